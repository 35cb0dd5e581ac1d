/*
 * Base for background jobs: a subclass puts its job in doWork, which runs off the event thread,
 * and it can use the shared progressDialog and syncMode.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.support.UISupport;

import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Runs a job behind its progress dialog; a failure is logged and shown. */
abstract class ProgressWorker extends SwingWorker<Void, Void> {

    private static final Logger log = LoggerFactory.getLogger(ProgressWorker.class);

    protected final ProgressDialog progressDialog;
    protected final SyncMode syncMode;

    ProgressWorker(ProgressDialog progressDialog, SyncMode syncMode) {
        this.progressDialog = progressDialog;
        this.syncMode = syncMode;
    }

    protected abstract void doWork() throws Exception;

    @Override
    protected Void doInBackground() {
        try {
            // Any exception is caught here, logged with its stack trace and shown by its message,
            // so the worker still ends normally and get() returns null.
            doWork();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            UISupport.showErrorMessage(e.getMessage());
        }
        return null;
    }
}
