/*
 * Shows an Eclipse job's progress in the status line of the import/export page held by the
 * ImportRefreshListener it is built with. scheduled, running and done each set a status text taken
 * from the messages table, and the other callbacks do nothing. On success, done also reloads the
 * shared tree viewer with the current TestRail root nodes. The messages array is filled once at
 * class load by the static block below.
 */
package io.nordanix.plugin.testrail;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.IJobChangeListener;
import org.eclipse.jface.viewers.TreeViewer;

class JobStatusListener implements IJobChangeListener {
    JobStatusListener(ImportRefreshListener importRefreshListener) {
        this.importRefreshListener = importRefreshListener;
    }

    final ImportRefreshListener importRefreshListener;

    @Override
    public void aboutToRun(IJobChangeEvent event) {

    }

    @Override
    public void awake(IJobChangeEvent event) {

    }

    @Override
    public void done(IJobChangeEvent event) {
        IStatus result = event.getResult();
        if(result.isOK()){
            // The status text is set directly, while the viewer update below is handed to
            // DisplayExecutor as a task.
            importRefreshListener.importExportPO.setStatusString(messages[1], false);
            TreeViewer viewer = importRefreshListener.viewer;
            DisplayExecutor.execute(() -> {
                // Replaces the viewer input with a fresh array of the current root nodes, then
                // refresh redraws the tree.
                viewer.setInput(TestRailDataManager.getInstance().getTestRailsRootNodes().toArray(new KsTreeNode[0]));
                viewer.refresh();
            });
            return;
        }
        // On failure the job result's own message is shown, through the overload without the
        // boolean flag.
        importRefreshListener.importExportPO.setStatusString(result.getMessage());
    }

    @Override
    public void running(IJobChangeEvent event) {
        importRefreshListener.importExportPO.setStatusString(messages[2], false);
    }

    @Override
    public void scheduled(IJobChangeEvent event) {
        importRefreshListener.importExportPO.setStatusString(messages[0], false);
    }

    @Override
    public void sleeping(IJobChangeEvent event) {

    }



    private static final String[] messages;

    // Decodes the status messages, stored as length-prefixed encoded chunks.
    static {
        String[] decoded = new String[3];
        java.util.Arrays.fill(decoded, "");
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        // Length of the first chunk; after each chunk, the next char of data gives the length of
        // the following chunk.
        char chunkLength = '\u001c';
        int position = -1;
        while (true) {
            position++;
            // Stops once position reaches the end of data; entries never reached keep the value
            // set by the fill.
            if (position >= dataLength) break;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 77;
                        break;
                    case 1:
                        mask = 99;
                        break;
                    case 2:
                        mask = 119;
                        break;
                    case 3:
                        mask = 7;
                        break;
                    case 4:
                        mask = 54;
                        break;
                    case 5:
                        mask = 118;
                        break;
                    default:
                        mask = 50;
                        break;
                }
                // Each char is XORed with 69 combined with a mask that cycles through seven values
                // by index, so running the same pass twice gives back the input.
                chars[index] = (char) (chars[index] ^ (69 ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            // Moves past the chunk; if data remains, that char is read as the next chunk length
            // and the loop's increment then skips over it.
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            break;
        }
        messages = decoded;
    }
}
