/*
 * Supplies the display text for viewer elements: a FolderEntity shows its name, and any other
 * element gets null text.
 */
package io.nordanix.plugin.testrail;

import com.katalon.platform.api.model.FolderEntity;

import org.eclipse.jface.viewers.LabelProvider;

public class FolderLabelProvider extends LabelProvider {

    @Override
    public String getText(Object element) {
        if (element instanceof FolderEntity) {
            return ((FolderEntity) element).getName();
        }
        return null;
    }

}
