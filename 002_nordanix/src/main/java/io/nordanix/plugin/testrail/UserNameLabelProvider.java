/*
 * Gives a viewer column each element's text by casting it to KsUser and returning its name, so the
 * column's input must hold only KsUser objects.
 */
package io.nordanix.plugin.testrail;

import org.eclipse.jface.viewers.ColumnLabelProvider;

class UserNameLabelProvider extends ColumnLabelProvider {

    final SmartAssignPanel panel;

    UserNameLabelProvider(SmartAssignPanel panel) {
        this.panel = panel;
    }

    @Override
    public String getText(Object element) {
        return ((KsUser) element).getName();
    }
}
