package io.nordanix.plugin.testrail;

import com.katalon.platform.api.controller.FolderController;
import com.katalon.platform.api.exception.ResourceException;
import com.katalon.platform.api.model.FolderEntity;
import com.katalon.platform.api.model.ProjectEntity;
import com.katalon.platform.api.service.ApplicationManager;
import com.katalon.platform.api.ui.TestExplorerActionService;

import io.nordanix.testrail.client.TestRailApi;
import io.nordanix.testrail.client.api.RequestExecutor;
import io.nordanix.testrail.client.api.impl.ApiUtils;
import io.nordanix.testrail.client.model.Suite;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.ModalContext;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.ProgressMonitorPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;

public class ImportExportDialog extends BaseDialog implements DataBindingHelper {

    protected Shell dialogShell;
    
    private Text sourcePathText;
    private Text folderIdText;
    
    private Label statusLabel;
    private Button runButton;
    private Button cancelButton;
    private ProgressMonitorPart progressMonitorPart;
    private Combo modeCombo;
    
    private static final String[] messages;

    static {
        // two encoded blocks of length-prefixed segments, each block with its own key
        String[] encoded = {"", ""};
        char[] firstLengths = {'\u0006', '\u0013'};
        int[] keys = {114, 33};
        int[] mask = {6, 109, 97, 74, 41, 113, 10};
        String[] decoded = new String[26];
        java.util.Arrays.fill(decoded, "");
        int count = 0;
        for (int block = 0; block < encoded.length; block++) {
            String a = encoded[block];
            int length = a.length();
            int segmentLength = firstLengths[block];
            int pos = -1;
            while (true) {
                pos++;
                if (pos >= length) break;
                char[] c = a.substring(pos, pos + segmentLength).toCharArray();
                for (int i = 0, l = c.length; i < l; i++) {
                    c[i] = (char) (c[i] ^ keys[block] ^ mask[i % 7]);
                }
                decoded[count++] = new String(c).intern();
                pos += segmentLength;
                if (pos >= length) {
                    break;
                }
                segmentLength = a.charAt(pos);
            }
        }
        messages = decoded;
    }
    
    public ImportExportDialog(Shell parent, int style) {

        super(parent, style);
        importExportPO = new KsImportExportPO();
        setText(messages[2]);
    }

    /**
     * Open the dialog.
     */
    public void showDialog() {
        
        createContents();
        dialogShell.open();
        dialogShell.layout();
        Display display = getParent().getDisplay();
        while (!dialogShell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
    }

    /**
     * Create contents of the dialog.
     */
    private void createContents() {
        
        dialogShell = new Shell(getParent(), getStyle() | SWT.BORDER | SWT.TITLE | SWT.APPLICATION_MODAL | SWT.CLOSE);
        dialogShell.setSize(1200, 600);
        dialogShell.setText(getText());
        dialogShell.setLayout(new GridLayout(1, false));
        
        Composite container = new Composite(dialogShell, SWT.NONE);
        GridLayout containerLayout = new GridLayout(2, true);
        containerLayout.verticalSpacing = 10;
        containerLayout.marginTop = 15;
        containerLayout.marginRight = 30;
        containerLayout.marginLeft = 30;
        container.setLayout(containerLayout);
        container.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));
        
        Composite projectHolder = new Composite(container, SWT.NONE);
        GridLayout projectHolderLayout = new GridLayout(2, false);
        projectHolderLayout.horizontalSpacing = 8;
        projectHolderLayout.verticalSpacing = 8;
        projectHolder.setLayout(projectHolderLayout);
        projectHolder.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false, 1, 1));
        
        Label projectLabel = new Label(projectHolder, SWT.NONE);
        projectLabel.setBounds(0, 0, 60, 20);
        projectLabel.setText(messages[5]);
        
        Text projectTextfield=new Text(projectHolder,SWT.BORDER);
        projectTextfield.setEnabled(false);
        projectTextfield.setBounds(0, 0, 100, 20);
        GridData projectName = new GridData(GridData.FILL, SWT.CENTER, true, false, 1, 1);
        projectName.horizontalIndent=5;
        projectTextfield.setLayoutData(projectName);

        projectTextfield.setText(StringUtils
                .defaultString(TestRailDataManager.getInstance().getProjectConfigPO().getProjectName(),""));
        
        Composite modeHolder = new Composite(container, SWT.NONE);
        GridLayout modeHolderLayout = new GridLayout(2, false);
        modeHolderLayout.horizontalSpacing = 8;
        modeHolderLayout.verticalSpacing = 8;
        modeHolder.setLayout(modeHolderLayout);
        modeHolder.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false, 1, 1));
        
        Label modeLabel = new Label(modeHolder, SWT.NONE);
        modeLabel.setBounds(0, 0, 60, 20);
        modeLabel.setText(messages[12]);
        
        modeCombo=new Combo(modeHolder, SWT.BORDER | SWT.READ_ONLY | SWT.DROP_DOWN);
        GridData modeCombolayoutData = new GridData(GridData.FILL, SWT.CENTER, true, false, 1, 1);
        modeCombolayoutData.horizontalIndent=5;
        modeCombo.setLayoutData(modeCombolayoutData);
        modeCombo.setItems(new String[] {messages[16],messages[18]});
        modeCombo.select(0);
                
        Composite sourceHolder = new Composite(container, SWT.NONE);
        GridLayout sourceHolderLayout = new GridLayout(1, false);
        sourceHolderLayout.horizontalSpacing = 8;
        sourceHolderLayout.verticalSpacing = 8;
        sourceHolder.setLayout(sourceHolderLayout);
        sourceHolder.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
        sourceHolder.setBounds(0, 0, 400, 200);
        
        Label sourceLabel = new Label(sourceHolder, SWT.NONE);
        sourceLabel.setBounds(0, 0, 60, 20);
        sourceLabel.setText(messages[25]);
        
        sourcePathText=new Text(sourceHolder,SWT.BORDER);
        sourcePathText.setEnabled(false);
        GridData sourcePathTextLayoutData = new GridData(GridData.FILL, SWT.CENTER, true, false, 1, 1);
        sourcePathTextLayoutData.horizontalIndent=5;
        sourcePathText.setLayoutData(sourcePathTextLayoutData);
        sourcePathText.setBounds(0, 0, 100, 20);
                
        Composite sourceTreeHolder = new Composite(sourceHolder, SWT.NONE);
        GridLayout sourceTreeLayout = new GridLayout(1, false);
        sourceTreeLayout.marginWidth = 5;
        sourceTreeLayout.horizontalSpacing = 0;
        sourceTreeHolder.setLayout(sourceTreeLayout);
        sourceTreeHolder.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false, 1, 1));
        
        TreeViewer sourceTreeViewer = createSuitesTree(sourceTreeHolder, sourcePathText);
        
        Composite destHolder = new Composite(container, SWT.NONE);
        GridLayout destHolderLayout = new GridLayout(1, false);
        destHolderLayout.horizontalSpacing = 8;
        destHolderLayout.verticalSpacing = 8;
        destHolder.setLayout(destHolderLayout);
        destHolder.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false, 1, 1));
        destHolder.setBounds(0, 0, 400, 100);
        
        Label folderLabel = new Label(destHolder, SWT.NONE);
        folderLabel.setBounds(0, 0, 60, 20);
        folderLabel.setText(messages[21]);
                
        folderIdText=new Text(destHolder,SWT.BORDER);
        folderIdText.setEnabled(false);
        GridData destPathTextLayoutData = new GridData(GridData.FILL, SWT.CENTER, true, false, 1, 1);
        destPathTextLayoutData.horizontalIndent=5;
        folderIdText.setLayoutData(destPathTextLayoutData);
        folderIdText.setBounds(0, 0, 100, 20);
        
        Composite folderTreeHolder = new Composite(destHolder, SWT.NONE);
        GridLayout folderTreeLayout = new GridLayout(1, false);
        folderTreeLayout.marginWidth = 5;
        folderTreeLayout.horizontalSpacing = 0;
        folderTreeHolder.setLayout(folderTreeLayout);
        folderTreeHolder.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false, 2, 1));
        
        TreeViewer folderTree = new TreeViewer(folderTreeHolder, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        Tree testObjsTree = folderTree.getTree();
        GridData gridData = new GridData(GridData.FILL, SWT.TOP, true, false);
        gridData.heightHint = 250;
        testObjsTree.setLayoutData(gridData);
        folderTree.setContentProvider(new FolderTreeContentProvider());
        folderTree.setLabelProvider(new FolderLabelProvider());
        
        try {
            ProjectEntity currentProject = ApplicationManager.getInstance().getProjectManager().getCurrentProject();
            FolderController folderController = ApplicationManager.getInstance()
                    .getControllerManager()
                    .getController(FolderController.class);
            FolderEntity rootFolderEntity = folderController.getFolder(currentProject, messages[7]);
            folderTree.setInput(new FolderEntity[] {rootFolderEntity});
        } catch (ResourceException x) {
            MessageDialog.openError(getParent(), getText(), x.getMessage());
        }
        
        folderTree.addSelectionChangedListener(x -> {
                IStructuredSelection selectedNode = (IStructuredSelection) x.getSelection();
                if (selectedNode.getFirstElement() != null) {
                    FolderEntity folder = (FolderEntity) selectedNode.getFirstElement();
                    folderIdText.setText(folder.getId());
                }
                else {
                    folderIdText.setText("");
                }
            });
        
        progressMonitorPart = new ProgressMonitorPart(container, new GridLayout());
        progressMonitorPart.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 2, 1));
        progressMonitorPart.setForeground(DisplayExecutor.getProgressColor());
        progressMonitorPart.setVisible(false);

        statusLabel = new Label(container, SWT.WRAP);
        GridData gd_statusLabel = new GridData(GridData.FILL, SWT.TOP, false, false, 2, 1);
        statusLabel.setLayoutData(gd_statusLabel);

        Label lineSeperate = new Label(dialogShell, SWT.SEPARATOR | SWT.HORIZONTAL);
        lineSeperate.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));

        Composite buttonBar = new Composite(dialogShell, SWT.NONE);
        
        FillLayout fillLayout = new FillLayout(SWT.HORIZONTAL);
        fillLayout.marginWidth = 30;
        fillLayout.marginHeight = 15;
        fillLayout.spacing = 4;
        
        buttonBar.setLayout(fillLayout);
        buttonBar.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
        
        createRefreshButton(buttonBar, importExportPO, sourceTreeViewer);
        
        runButton = new Button(buttonBar, SWT.NONE);
        runButton.setText(messages[8]);
        runButton.addSelectionListener(new RunActionListener(this));

        cancelButton = new Button(buttonBar, SWT.NONE);
        cancelButton.setText(messages[0]);
        cancelButton.addSelectionListener(new CloseButtonListener(this));

        dialogShell.setLocation(getParent().getSize().x / 2 - dialogShell.getSize().x / 2,
                getParent().getSize().y / 2 - dialogShell.getSize().y / 2);

        initDataBindings();
    }

    
    protected void initDataBindings() {
        
        DataBindingContext context = new DataBindingContext();
        
        super.bindBaseValues(context);
        
        bindText(context, sourcePathText, KsImportExportPO.class, importExportPO, messages[11]);

        bindText(context, folderIdText, KsImportExportPO.class, importExportPO, messages[13]);
        
        bindEnabled(context, runButton, KsImportExportPO.class, importExportPO, messages[14]);  

        bindEnabled(context, cancelButton, KsImportExportPO.class, importExportPO, messages[24]);

        bindVisible(context, progressMonitorPart, KsImportExportPO.class, importExportPO, messages[3]);
        
        bindVisible(context, statusLabel, KsImportExportPO.class, importExportPO, messages[4]);

        importExportPO.addPropertyChangeListener(messages[19], ev -> DisplayExecutor.execute(()->{
            String statusString = importExportPO.getStatusString();
            boolean errorMessage=importExportPO.isError();
            statusLabel.setForeground(errorMessage?DisplayExecutor.getErrorColor():dialogShell.getForeground());
            statusLabel.setText(errorMessage?messages[6]+statusString:statusString);
            statusLabel.getParent().layout();
        }));
    }

    final void startImport() {
        
        String projectName = TestRailDataManager.getInstance().getProjectConfigPO().getProjectName();
        
        if (StringUtils.isBlank(projectName)) {
            importExportPO.setStatusString(messages[22]);
            return;
        }
        
        if (StringUtils.isNoneEmpty(importExportPO.getSrcPath(),importExportPO.getDestPath()) == false) {
            importExportPO.setStatusString(messages[1]);
            return;
        }
        
        importExportPO.setRefreshEnabled(false);
        importExportPO.setCancelEnabled(false);
        importExportPO.setImportExportEnabled(false);
        importExportPO.setProgressBarVisible(true);
        importExportPO.setStatusString("", false);
        
        String sourcePath=StringUtils.appendIfMissing(importExportPO.getSrcPath(), "");
        String[] sourcePathTokens=sourcePath.split("");
        Suite suite=CaseRepository.getSuites().stream()
                        .filter(x->x.getName().equals(sourcePathTokens[0]))
                        .findAny().orElse(null);
        
        String path=StringUtils.stripStart(sourcePath.substring(sourcePath.indexOf("")),"");
        ImportStrategy strategy=modeCombo.getSelectionIndex()==0?UpdateStrategy.THE_INSTANCE:CreateStrategy.THE_INSTANCE;
        runImport(suite,path,StringUtils.stripStart(StringUtils.stripStart(importExportPO
                .getDestPath(),messages[7]),""),strategy);
        
    }

    private void runImport(Suite suite,String path,String targetFolder,ImportStrategy strategy) {
        
        try {
            ModalContext.run(monitor -> {
                try (RequestExecutor testRailHttpClient = TestRailDataManager.getInstance()
                        .getTestRailClient()){
                    
                    if (testRailHttpClient == null) {
                        throw new RuntimeException(messages[15]);
                    }
                    
                    monitor.beginTask(messages[10], IProgressMonitor.UNKNOWN);
                    TestRailApi testRailService = ApiUtils.THE_INSTANCE.createClient(testRailHttpClient);
                    TestRailImporter importer=new TestRailImporter(testRailService, strategy);
                    int id = importer.importCases(monitor,suite,path,targetFolder);
                    monitor.done();
                    
                    FolderController folderController = ApplicationManager.getInstance()
                            .getControllerManager()
                            .getController(FolderController.class);
                    ProjectEntity currentProject = ApplicationManager.getInstance().getProjectManager().getCurrentProject();
                    TestExplorerActionService uiExplorerService = ApplicationManager.getInstance()
                            .getUIServiceManager()
                            .getService(TestExplorerActionService.class);

                    FolderEntity rootFolderEntity = folderController.getFolder(currentProject, messages[9]);
                    uiExplorerService.refreshFolder(currentProject, rootFolderEntity);
                    
                    importExportPO.setStatusString(id+messages[17],false);
                    
                } catch(Exception ex) {
                   throw new RuntimeException(ex);
                } finally {
                    importExportPO.setProgressBarVisible(false);
                    importExportPO.setImportExportEnabled(true);
                    importExportPO.setCancelEnabled(true);
                    importExportPO.setRefreshEnabled(true);
                }
            }, true, progressMonitorPart, getParent().getDisplay());
        } catch (InvocationTargetException e) {
            showError(e, messages[20], dialogShell);
        } catch (InterruptedException e) {
            handleInterruption(e, messages[23]);
        }
    }
}
