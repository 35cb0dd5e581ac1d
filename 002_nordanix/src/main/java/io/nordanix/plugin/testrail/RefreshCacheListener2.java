package io.nordanix.plugin.testrail;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TabFolder;

class RefreshCacheListener2 extends SelectionAdapter {

  final TestRailSettingsPage page;
  final TabFolder folder;

  RefreshCacheListener2(TestRailSettingsPage page, TabFolder folder) {
    this.page = page;
    this.folder = folder;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    TestRailDataManager.getInstance().refreshCache(3, new SyncJobChangeListener(this));
  }
}
