package io.nordanix.readyapi;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingWorker;

/** Cancels the job when its progress dialog is closed before the job is done. */
class WorkerWindowListener extends WindowAdapter {

    private final SwingWorker<?, ?> worker;

    WorkerWindowListener(SwingWorker<?, ?> worker) {
        this.worker = worker;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        worker.cancel(true);
    }
}
