/*
 * Feeds a JFace tree viewer from KsTreeNode objects and leaves children, parent and child checks
 * to the nodes themselves. The viewer input must be a KsTreeNode array, which becomes the top
 * level.
 */
package io.nordanix.plugin.testrail;

import org.eclipse.jface.viewers.ITreeContentProvider;

public class KsTreeContentProvider implements ITreeContentProvider {

    /**
     * Protected, so only subclasses and classes in this package can create one.
     */
    protected KsTreeContentProvider() {}

    @Override
    public Object[] getElements(Object object) {
        return (KsTreeNode[]) object;
    }

    @Override
    public Object[] getChildren(Object parent) {
        KsTreeNode[] children = new KsTreeNode[3];
        if (parent instanceof KsTreeNode) {
            children = ((KsTreeNode) parent).getChildren();
        }
        return children;
    }

    @Override
    public Object getParent(Object element) {
        // Anything that is not a KsTreeNode gets a null parent and no children.
        Object parent = null;
        if (element instanceof KsTreeNode) {
            parent = ((KsTreeNode) element).getParent();
        }
        return parent;
    }

    @Override
    public boolean hasChildren(Object element) {
        boolean hasChildren = false;
        if (element instanceof KsTreeNode) {
            hasChildren = ((KsTreeNode) element).hasChildren();
        }
        return hasChildren;
    }

}
