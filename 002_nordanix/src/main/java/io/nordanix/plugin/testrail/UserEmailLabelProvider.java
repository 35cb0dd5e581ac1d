/*
 * Column label provider that shows each row's email. Every element must be a KsUser, because
 * getText casts without checking.
 */
package io.nordanix.plugin.testrail;

import org.eclipse.jface.viewers.ColumnLabelProvider;

class UserEmailLabelProvider extends ColumnLabelProvider {

    final SmartAssignPanel panel;

    UserEmailLabelProvider(SmartAssignPanel panel) {
         this.panel = panel;
    }

    @Override
    public String getText(Object element) {
        return ((KsUser) element).getEmail();
    }

}
