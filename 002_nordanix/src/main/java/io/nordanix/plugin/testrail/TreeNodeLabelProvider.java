/*
 * Labels tree elements. For a KsTreeNode it shows the name of the node's value, which must
 * implement HasName or the cast fails. Other elements fall back to LabelProvider's default text.
 */
package io.nordanix.plugin.testrail;

import io.nordanix.testrail.client.model.HasName;

import org.eclipse.jface.viewers.LabelProvider;

public class TreeNodeLabelProvider extends LabelProvider {

    protected TreeNodeLabelProvider() {

    }

    @Override
    public String getText(Object element) {
        if (element instanceof KsTreeNode) {
            return ((HasName) ((KsTreeNode) element).getValue()).getName();
        }
        return super.getText(element);
    }

}
