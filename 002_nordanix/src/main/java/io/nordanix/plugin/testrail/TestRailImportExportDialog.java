/*
 * Builds and runs a modal window for exporting test-case folders from the current project to a
 * suite destination, with an export and a re-export action. A `KsImportExportPO` holds the shared
 * state; data binding ties the widgets' text, enabled and visible state to its properties, so the
 * worker changes the UI only by setting those properties. `show` builds the widgets, binds them
 * and pumps events until the shell closes. The buttons hand control to `startImportExport`, which
 * checks its inputs and passes them to `runImportExport`; that method runs `SuiteExporter` under
 * `ModalContext` with the embedded progress monitor. All visible texts and bound property names
 * come from the `messages` table, which the static initializer fills.
 */
package io.nordanix.plugin.testrail;

import com.katalon.platform.api.controller.FolderController;
import com.katalon.platform.api.exception.ResourceException;
import com.katalon.platform.api.model.FolderEntity;
import com.katalon.platform.api.model.ProjectEntity;
import com.katalon.platform.api.service.ApplicationManager;

import io.nordanix.testrail.client.model.Suite;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.jface.operation.ModalContext;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.ProgressMonitorPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;

public class TestRailImportExportDialog extends BaseDialog implements DataBindingHelper {
    /**
     * Created by `createContents`, so it is null until `show` runs and is then used for the error
     * dialog, the foreground colour and as the event-loop exit test.
     */
    protected Shell shell;

    /**
     * Disabled for typing; only the folder tree's selection listener writes it, and the binding
     * carries that value into the presentation object.
     */
    private Text folderIdText;
    /**
     * Disabled as well; its text arrives through its binding and is also handed to
     * `createSuitesTree`.
     */
    private Text filterText;
    private Label statusLabel;
    private Button closeButton;
    private Button exportButton;
    private Button reExportButton;

    /**
     * Acts as the progress monitor for the forked export; its visibility is bound rather than set
     * directly.
     */
    private ProgressMonitorPart progressPart;

    /**
     * `messages` is filled by the static initializer before any instance exists, so indexing it
     * here is already valid.
     */
    public TestRailImportExportDialog(Shell parent, int style) {
        super(parent, style);
        this.importExportPO = new KsImportExportPO();
        setText(messages[22]);
    }

    public void show() {
        // Read once before the loop, so a change of the preference while the window is open has no
        // effect on this call.
        final boolean headless = PreferencePanel.isHeadless();

        createContents();
        shell.open();
        shell.layout();
        Display display = getParent().getDisplay();
        // Standard SWT modal loop: dispatch pending events and sleep when none are queued, until
        // the shell is disposed. In headless mode the loop returns after the first idle sleep
        // instead of waiting for the user to close the window.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
                if (headless) {
                    break;
                }
            }
        }
    }

    /**
     * Create contents of the dialog.
     */
    private void createContents() {
        // Application-modal with border, title and close box, combined with whatever style bits
        // the caller passed to the constructor.
        shell = new Shell(getParent(),
                getStyle() |
                        SWT.BORDER |
                        SWT.TITLE |
                        SWT.APPLICATION_MODAL |
                        SWT.CLOSE);
        shell.setSize(1200, 600);
        shell.setText(getText());
        shell.setLayout(new GridLayout(1, false));

        Composite composite = new Composite(shell, SWT.NONE);
        // Two equal-width columns; each child takes one cell in order, unless it spans more.
        GridLayout glComposite = new GridLayout(2, true);
        glComposite.verticalSpacing = 10;
        glComposite.marginTop = 15;
        glComposite.marginRight = 30;
        glComposite.marginLeft = 30;
        composite.setLayout(glComposite);
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

        // project name
        Composite pnameComp = new Composite(composite, SWT.NONE);
        GridLayout glPnameComp = new GridLayout(2, false);
        glPnameComp.horizontalSpacing = 8;
        glPnameComp.verticalSpacing = 8;
        pnameComp.setLayout(glPnameComp);
        pnameComp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        pnameComp.setBounds(0, 0, 600, 64);

        Label pnameLabel = new Label(pnameComp, SWT.NONE);
        pnameLabel.setBounds(0, 0, 60, 20);
        pnameLabel.setText(messages[18]);

        Text pnameSrcText = new Text(pnameComp, SWT.BORDER);
        pnameSrcText.setEnabled(false);
        GridData gdPnameSrcTxt = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gdPnameSrcTxt.horizontalIndent = 5;
        pnameSrcText.setLayoutData(gdPnameSrcTxt);
        pnameSrcText.setText(StringUtils.defaultString(
                TestRailDataManager.getInstance().getProjectConfigPO().getProjectName(), ""));

        // empty
        new Composite(composite, SWT.NONE);

        // folder id
        Composite folderIdComp = new Composite(composite, SWT.NONE);
        GridLayout glFolderIdComp = new GridLayout(1, false);
        glFolderIdComp.horizontalSpacing = 8;
        glFolderIdComp.verticalSpacing = 8;
        folderIdComp.setLayout(glFolderIdComp);
        folderIdComp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        folderIdComp.setBounds(0, 0, 400, 100);

        Label folderIdLabel = new Label(folderIdComp, SWT.NONE);
        folderIdLabel.setBounds(0, 0, 60, 20);
        folderIdLabel.setText(messages[20]);

        folderIdText = new Text(folderIdComp, SWT.BORDER);
        folderIdText.setEnabled(false);
        GridData gdFolderIdText = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gdFolderIdText.horizontalIndent = 5;
        folderIdText.setLayoutData(gdFolderIdText);
        folderIdText.setBounds(0, 0, 100, 20);

        // src path tree
        Composite srcPathComp = new Composite(folderIdComp, SWT.NONE);
        GridLayout glSrcPathComp = new GridLayout(1, false);
        glSrcPathComp.marginWidth = 5;
        glSrcPathComp.horizontalSpacing = 0;
        srcPathComp.setLayout(glSrcPathComp);
        srcPathComp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // Shows the project's folder hierarchy so the user can pick a source folder; each
        // selection updates the folder-id field.
        final TreeViewer treeViewer = new TreeViewer(srcPathComp, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
        Tree tree = treeViewer.getTree();
        GridData gdTree = new GridData(SWT.FILL, SWT.TOP, true, false);
        gdTree.heightHint = 250;
        tree.setLayoutData(gdTree);
        treeViewer.setContentProvider(new FolderTreeContentProvider());
        treeViewer.setLabelProvider(new FolderLabelProvider());
        // The tree's input is a one-element array holding the folder found at the path in
        // `messages[6]`. If that lookup throws, no input is set.
        try {
            ProjectEntity currentProject = ApplicationManager.getInstance().getProjectManager().getCurrentProject();
            FolderEntity testCasesRoot = ApplicationManager.getInstance().getControllerManager().getController(FolderController.class)
                    .getFolder(currentProject, messages[6]);
            treeViewer.setInput(new FolderEntity[]{testCasesRoot});
        } catch (ResourceException e) {
            // the tree stays empty
        }
        // Takes only the first selected element and assumes it is a `FolderEntity`; clearing the
        // selection empties the field, which the binding also pushes into the model.
        treeViewer.addSelectionChangedListener(event -> {
            IStructuredSelection selection = (IStructuredSelection) event.getSelection();
            if (selection.getFirstElement() != null) {
                FolderEntity folder = (FolderEntity) selection.getFirstElement();
                folderIdText.setText(folder.getId());
            } else {
                folderIdText.setText("");
            }
        });

        // dst path tree
        Composite dstPathComp = new Composite(composite, SWT.NONE);
        GridLayout glDstPathComp = new GridLayout(1, false);
        glDstPathComp.horizontalSpacing = 8;
        glDstPathComp.verticalSpacing = 8;
        dstPathComp.setLayout(glDstPathComp);
        // Unlike the source block, this cell does not grab extra horizontal space.
        dstPathComp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        dstPathComp.setBounds(0, 0, 400, 200);

        Label filterLabel = new Label(dstPathComp, SWT.NONE);
        filterLabel.setBounds(0, 0, 60, 20);
        filterLabel.setText(messages[15]);

        filterText = new Text(dstPathComp, SWT.BORDER);
        filterText.setEnabled(false);
        GridData gdDstSrcTxt = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gdDstSrcTxt.horizontalIndent = 5;
        filterText.setLayoutData(gdDstSrcTxt);
        filterText.setBounds(0, 0, 100, 20);

        Composite treeComposite = new Composite(dstPathComp, SWT.NONE);
        GridLayout gridLayoutCompTree = new GridLayout(1, false);
        gridLayoutCompTree.marginWidth = 5;
        gridLayoutCompTree.horizontalSpacing = 0;
        treeComposite.setLayout(gridLayoutCompTree);
        treeComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        // Returns the viewer that the refresh button reloads; `filterText` is passed in so the
        // helper can use the same field.
        final TreeViewer suitesTree = createSuitesTree(treeComposite, filterText);

        // progress
        progressPart = new ProgressMonitorPart(composite, new GridLayout());
        progressPart.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));
        progressPart.setForeground(DisplayExecutor.getProgressColor());
        progressPart.setVisible(false);

        // status text
        statusLabel = new Label(composite, SWT.LEFT | SWT.WRAP);
        GridData gdStatusLabel = new GridData(SWT.FILL, SWT.TOP, true, false, 2, 1);
        statusLabel.setLayoutData(gdStatusLabel);

        // separator
        new Label(shell, SWT.SEPARATOR | SWT.HORIZONTAL)
                .setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));

        // bottom buttons
        Composite btnsCompisite = new Composite(shell, SWT.NONE);
        FillLayout fillBtns = new FillLayout(SWT.HORIZONTAL);
        fillBtns.marginWidth = 30;
        fillBtns.marginHeight = 15;
        fillBtns.spacing = 4;
        btnsCompisite.setLayout(fillBtns);
        btnsCompisite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));

        // Created first, so under the horizontal fill layout the refresh button sits leftmost,
        // followed by close, export and re-export.
        createRefreshButton(btnsCompisite, importExportPO, suitesTree);

        // close
        closeButton = new Button(btnsCompisite, SWT.NONE);
        closeButton.setText(messages[7]);
        closeButton.addSelectionListener(new CloseSelectionListener(this));

        // export
        exportButton = new Button(btnsCompisite, SWT.NONE);
        exportButton.setText(messages[3]);
        exportButton.addSelectionListener(new ExportSelectionListener(this));

        // re-export
        reExportButton = new Button(btnsCompisite, SWT.NONE);
        reExportButton.setText(messages[16]);
        reExportButton.addSelectionListener(new ReExportSelectionListener(this));

        // Centres the window inside the parent's size only, ignoring the parent's position. For
        // example, a 1600×900 parent and the 1200×600 shell give the point (200, 150).
        shell.setLocation(getParent().getSize().x / 2 - shell.getSize().x / 2,
                getParent().getSize().y / 2 - shell.getSize().y / 2);

        // Must stay last: every bound widget has to exist before `bindControls` runs.
        bindControls();
    }

    /**
     * Binds each widget to the presentation-object property whose name is held in `messages`,
     * after the base class has added its own bindings to the same context.
     */
    protected void bindControls() {
        DataBindingContext dbc = new DataBindingContext();
        super.bindBaseValues(dbc);

        bindText(dbc, folderIdText, KsImportExportPO.class, importExportPO, messages[23]);
        bindText(dbc, filterText, KsImportExportPO.class, importExportPO, messages[1]);

        bindEnabled(dbc, closeButton, KsImportExportPO.class, importExportPO, messages[4]);
        bindEnabled(dbc, exportButton, KsImportExportPO.class, importExportPO, messages[8]);
        bindEnabled(dbc, reExportButton, KsImportExportPO.class, importExportPO, messages[10]);

        bindVisible(dbc, progressPart, KsImportExportPO.class, importExportPO, messages[0]);
        bindVisible(dbc, statusLabel, KsImportExportPO.class, importExportPO, messages[11]);

        // Status changes can come from the export worker thread, so the update is passed through
        // `DisplayExecutor` instead of touching widgets directly. An error status is drawn in the
        // error colour with the `messages[5]` prefix; otherwise it uses the shell's foreground.
        importExportPO.addPropertyChangeListener(messages[13], event -> DisplayExecutor.execute(() -> {
            String string = importExportPO.getStatusString();
            boolean isError = importExportPO.isError();

            statusLabel.setForeground(isError ? DisplayExecutor.getErrorColor() : shell.getForeground());
            statusLabel.setText(isError ? messages[5] + string : string);

            // re-layout after the text changed
            statusLabel.getParent().layout();
            statusLabel.update();
        }));
    }

    /**
     * Rejects a blank project name, then a source or destination path that is null or empty. Each
     * check writes a status message and returns without starting anything.
     */
    void startImportExport(boolean reExport) {
        // validate project
        String projectName = TestRailDataManager.getInstance().getProjectConfigPO().getProjectName();

        if (StringUtils.isBlank(projectName)) {
            importExportPO.setStatusString(messages[12]);
            return;
        }

        // `isNoneEmpty` is true only when both values are non-null and non-empty, so the check
        // fails if either path is missing.
        if (!StringUtils.isNoneEmpty(importExportPO.getSrcPath(), importExportPO.getDestPath())) {
            importExportPO.setStatusString(messages[2]);
            return;
        }

        ProjectEntity projectEntity = ApplicationManager.getInstance().getProjectManager().getCurrentProject();
        FolderController folderController = ApplicationManager.getInstance().getControllerManager().getController(FolderController.class);

        // The source path is resolved to a folder entity. The destination path is split: its first
        // piece names a prototype suite, and the rest, with leading characters stripped, is the
        // path under that suite. If that rest is blank, the fallback in `messages[19]` is used.
        try {
            FolderEntity srcFolder = folderController.getFolder(projectEntity, importExportPO.getSrcPath());
            String destPath = StringUtils.appendIfMissing(importExportPO.getDestPath(), "");
            String syncParentPath = destPath.split("")[0];
            Suite destSuiteProto = new KsSuite();
            destSuiteProto.setName(syncParentPath);

            String destSuitePathSimple = destPath.substring(destPath.indexOf(""));
            destSuitePathSimple = StringUtils.stripStart(destSuitePathSimple, "");
            destSuitePathSimple = StringUtils.isBlank(destSuitePathSimple) ?
                    messages[19] : destSuitePathSimple;

            runImportExport(reExport, srcFolder, destSuitePathSimple, destSuiteProto);
        } catch (ResourceException e) {
            // A failed folder lookup reaches the user only through the status label.
            importExportPO.setStatusString(e.getMessage());
        }
    }

    /**
     * With `fork` true, `ModalContext` runs the runnable away from the UI thread and keeps
     * `progressPart` as its monitor while the display keeps handling events.
     */
    private void runImportExport(boolean reExport, FolderEntity srcFolder, String destSuitePathSimple, Suite destSuiteProto) {
        try {
            ModalContext.run(monitor -> {
                try {
                    // Hides nothing yet: this shows the progress bar and turns the action buttons
                    // off through the model, so a second export cannot start while one runs.
                    importExportPO.setProgressBarVisible(true);
                    importExportPO.setImportExportEnabled(false);
                    importExportPO.setCancelEnabled(false);
                    importExportPO.setReExportEnabled(false);
                    importExportPO.setRefreshEnabled(false);

                    SuiteExporter exporter = new SuiteExporter();

                    // Returns the number of test cases exported, which goes into the monitor's
                    // final task name.
                    int exportedTcCount = exporter.export(monitor, srcFolder, destSuiteProto, destSuitePathSimple, reExport, importExportPO);

                    monitor.setTaskName(messages[9] + exportedTcCount + messages[17]);

                    monitor.done();
                } catch (Exception ex) {
                    // Checked exceptions cannot leave the lambda, so they are wrapped;
                    // `ModalContext` hands the failure back as `InvocationTargetException`.
                    throw new RuntimeException(ex);
                } finally {
                    // Runs on success and on failure alike, so the progress bar is hidden and the
                    // controls are re-enabled in every case.
                    importExportPO.setProgressBarVisible(false);
                    importExportPO.setImportExportEnabled(true);
                    importExportPO.setCancelEnabled(true);
                    importExportPO.setReExportEnabled(true);
                    importExportPO.setRefreshEnabled(true);
                }
            }, true, progressPart, getParent().getDisplay());
        } catch (InvocationTargetException e) {
            // Reports the wrapped failure in an error dialog owned by this shell.
            showError(e, messages[21], shell);
        } catch (InterruptedException e) {
            handleInterruption(e, messages[14]);
        }
    }

    /**
     * Assigned only at the end of the static initializer; every UI text and bound property name in
     * this class is read from it by index.
     */
    private static final String[] messages;

    static {
        // Holds 24 entries pre-filled with empty strings, so any index not reached by the loop
        // below still returns a non-null value.
        String[] decoded = new String[24];
        java.util.Arrays.fill(decoded, "");
        int count = 0;
        String source = "";
        int sourceLength = ""
                .length();
        // Length of the first chunk; each later length is read from the source character that
        // directly follows the chunk just processed.
        char chunkLength = '\u0012';
        int offset = -1;
        outer: while (true) {
            int seed = 30;
            offset++;
            String chunk = source.substring(offset, Math.min(offset + chunkLength, source.length()));
            // −1 marks the first source; the code switches to 0 after moving on to the second
            // source, which changes what happens once it runs out.
            int stage = -1;
            while (true) {
                int currentStage = stage;
                int stageCopy = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int charIndex = 0;
                int limit = charCount;
                char[] buffer = chars;
                int seedCopy = seed;
                int decodedFlag;
                // A chunk of zero length skips the transform and is stored at once. Any other
                // chunk goes through the per-character loop until every character has been
                // handled.
                if (charCount <= 1) {
                    decodedFlag = 0;
                } else {
                    decodedFlag = 1;
                }
                if (charCount == 0) decodedFlag = 1;
                while (true) {
                    if (decodedFlag != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int seedValue = seedCopy;
                        limit = limitCopy;
                        // Reached when every character of the chunk has been transformed; the
                        // result is interned and stored at the next free index.
                        if (limitCopy <= charIndex) {
                            String text = new String(buffer).intern();
                            int limitValue = limit;
                            // In the first stage the loop keeps going with the next chunk, or
                            // moves to the second source with seed 25 once the first runs out. In
                            // stage 0, running out of source publishes the table and leaves the
                            // initializer.
                            switch (currentStage) {
                                case 0:
                                    decoded[count++] = text;
                                    if ((offset += chunkLength) < sourceLength) {
                                        chunkLength = source.charAt(offset);
                                        break;
                                    }
                                    messages = decoded;
                                    break outer;
                                default:
                                    decoded[count++] = text;
                                    if ((offset += chunkLength) < sourceLength) {
                                        chunkLength = source.charAt(offset);
                                        continue outer;
                                    }
                                    source = "";
                                    sourceLength = ""
                                            .length();
                                    chunkLength = ' ';
                                    offset = -1;
                                    break;
                            }
                            seed = 25;
                            offset++;
                            chunk = source.substring(offset, Math.min(offset + chunkLength, source.length()));
                            stage = 0;
                            break;
                        }
                        decodedFlag = 0;
                        continue;
                    }
                    int mask = seedCopy;
                    char[] target = buffer;
                    int position = charIndex;
                    while (true) {
                        char[] targetChars = target;
                        int targetIndex = position;
                        int maskValue = mask;
                        char original = target[position];
                        int keyByte;
                        // The key part cycles every seven positions of the chunk and is combined
                        // with the current seed.
                        switch (charIndex % 7) {
                            case 0:
                                keyByte = 106;
                                break;
                            case 1:
                                keyByte = 111;
                                break;
                            case 2:
                                keyByte = 101;
                                break;
                            case 3:
                                keyByte = 82;
                                break;
                            case 4:
                                keyByte = 127;
                                break;
                            case 5:
                                keyByte = 18;
                                break;
                            default:
                                keyByte = 75;
                                break;
                        }
                        // XOR with the same value twice restores the character, so each one is
                        // transformed exactly once in place.
                        targetChars[targetIndex] = (char) (original ^ (maskValue ^ keyByte));
                        charIndex++;
                        // With a nonzero seed, each pass changes one character and then returns to
                        // the end-of-chunk check above.
                        if (seedCopy != 0) {
                            decodedFlag = 1;
                            break;
                        }
                        mask = seedCopy;
                        target = buffer;
                        position = seedCopy;
                    }
                }
            }
        }
    }
}
