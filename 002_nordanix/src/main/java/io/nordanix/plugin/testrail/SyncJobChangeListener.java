/*
 * Reports a sync job's progress on the owner's page. scheduled and running each show a fixed
 * status text. When the job's result is OK, done shows a success text and posts a KeyUp event to
 * the owner's tab folder; otherwise it shows the job's own message as an error. The texts come
 * from the statusMessages table, which the class initializer fills once.
 */
package io.nordanix.plugin.testrail;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TabFolder;

class SyncJobChangeListener extends JobChangeAdapter {

    final SettingsRefreshListener owner;
    SyncJobChangeListener(final SettingsRefreshListener owner){
        super();
        this.owner = owner;
    }

    /**
     * Three slots: running uses index 0, scheduled uses 1 and a successful done uses 2. They come
     * from one block that starts with a segment length of 22 and XORs with the key cycle combined
     * with 32.
     */
    final static private String[] statusMessages;
    // decodes the status texts from length-prefixed segments XORed with a fixed key
    static {
        String[] statusStrings = new String[3];
        java.util.Arrays.fill(statusStrings, "");
        String statusMessagesLabel = "";
        int statusMessagesTmpIdx = 0;
        int statusMessagesCount = statusMessagesLabel.length();
        int statusMessagesStartIdx = -1;
        int statusMessagesKeySize = 22;
        do{
            if (statusMessagesStartIdx + 1 >= statusMessagesCount) break;
            String statusMessagesSubstr = statusMessagesLabel.substring(++statusMessagesStartIdx, statusMessagesStartIdx+statusMessagesKeySize);
            char[] statusMessagesCharArr = statusMessagesSubstr.toCharArray();
            for(int statusMessagesCharArrIdx = 0; statusMessagesCharArrIdx < statusMessagesCharArr.length; statusMessagesCharArrIdx++ ) {
                int intKey = 0;
                switch(statusMessagesCharArrIdx % 7) {
                    case 0 -> intKey = (2);
                    case 1 -> intKey = (124);
                    case 2 -> intKey = (41);
                    case 3 -> intKey = (46);
                    case 4 -> intKey = (29);
                    case 5 -> intKey = (126);
                    case 6 -> intKey = (54);
                }
                statusMessagesCharArr[statusMessagesCharArrIdx] ^= intKey ^ 32;
            }
            statusStrings[statusMessagesTmpIdx++] = new String(statusMessagesCharArr).intern();
            statusMessagesStartIdx += statusMessagesKeySize;
            statusMessagesKeySize = statusMessagesStartIdx < statusMessagesCount
                    ? ((int) statusMessagesLabel.charAt(statusMessagesStartIdx)) : '\0';
        } while(statusMessagesStartIdx < statusMessagesCount);
        statusMessages = statusStrings;
    }
    public void done(IJobChangeEvent event) {
        IStatus status = event.getResult();
        // Any non-OK result, cancellation included, takes the error path and shows the status's
        // own message, and the folder is then not notified.
        if (status.isOK()) {
            owner.page.showStatus(statusMessages[2], false);
            TabFolder folder = owner.folder;
            // The folder reference is read before the lambda. The KeyUp event goes through
            // DisplayExecutor rather than being sent directly from the job's thread.
            DisplayExecutor.runOnDisplay(() -> folder.notifyListeners(SWT.KeyUp, new Event()));
            return;
        }
        owner.page.showStatus(status.getMessage(), true);
    }

    public void running(IJobChangeEvent event) {
        owner.page.showStatus(statusMessages[0], false);
    }

    public void scheduled(IJobChangeEvent event) {
        owner.page.showStatus( statusMessages[1], false);
    }
}
