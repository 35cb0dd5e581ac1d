package io.nordanix.plugin.testrail;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * What the import and the export dialog share: the TestRail suite/section tree, its Refresh button and the error
 * reports.
 */
public abstract class BaseDialog extends Dialog implements DataBindingHelper {

    private static final Logger log = LoggerFactory.getLogger(BaseDialog.class);

    /** Separates the suite and section names of a path in the tree. */
    static final String PATH_SEPARATOR = "/";

    protected KsImportExportPO importExportPO;

    private Button refreshButton;

    protected BaseDialog(Shell parent, int style) {
        super(parent, style);
    }

    protected void bindBaseValues(DataBindingContext context) {
        bindEnabled(context, refreshButton, KsImportExportPO.class, importExportPO, "refreshEnabled");
    }

    /** The Refresh button: fetches the suites and sections from TestRail again and shows them in the tree. */
    protected Button createRefreshButton(Composite parent, KsImportExportPO po, TreeViewer viewer) {
        refreshButton = new Button(parent, SWT.NONE);
        refreshButton.setText("Refresh");
        refreshButton.addSelectionListener(new ImportRefreshListener(this, po, viewer));
        return refreshButton;
    }

    /** The tree of the cached TestRail suites and sections; the selected node's path is written into the text. */
    protected TreeViewer createSuitesTree(Composite parent, Text pathText) {
        TreeViewer viewer = new TreeViewer(parent, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        GridData data = new GridData(SWT.FILL, SWT.TOP, true, false);
        data.heightHint = 250;
        viewer.getTree().setLayoutData(data);
        viewer.setContentProvider(new KsTreeContentProvider());
        viewer.setLabelProvider(new TreeNodeLabelProvider());
        viewer.setInput(TestRailDataManager.getInstance().getTestRailsRootNodes().toArray(new KsTreeNode[0]));
        viewer.addSelectionChangedListener(event -> {
            KsTreeNode node = (KsTreeNode) ((IStructuredSelection) event.getSelection()).getFirstElement();
            pathText.setText(node == null ? "" : pathOf(node));
        });
        return viewer;
    }

    /** The names from the suite down to the node, joined by the separator. */
    static String pathOf(KsTreeNode node) {
        String name = new TreeNodeLabelProvider().getText(node);
        return node.getParent() == null ? name : pathOf(node.getParent()) + PATH_SEPARATOR + name;
    }

    protected void showError(InvocationTargetException e, String title, Shell shell) {
        Throwable cause = e.getTargetException() != null ? e.getTargetException() : e;
        log.error(title, cause);
        MessageDialog.openError(shell, title, cause.getMessage());
    }

    protected void handleInterruption(InterruptedException e, String message) {
        Thread.currentThread().interrupt();
        log.warn(message, e);
    }
}
