/*
 * On selection, asks the data manager to refresh all cached TestRail data, with a
 * SyncJobChangeListener built on this listener; page and folder stay package-private so that
 * listener can reach them.
 */
package io.nordanix.plugin.testrail;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TabFolder;

class SettingsRefreshListener extends SelectionAdapter {

  final TestRailSettingsPage page;
  final TabFolder folder;

  SettingsRefreshListener(TestRailSettingsPage page, TabFolder folder) {
    this.page = page;
    this.folder = folder;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    TestRailDataManager.getInstance().refreshCache(TestRailDataManager.REFRESH_MODE_ALL, new SyncJobChangeListener(this));
  }
}
