/*
 * When a watched job finishes, whatever its result, posts an SWT KeyUp event to the owning
 * ProjectSelectListener's parent composite. It hands the call to DisplayExecutor.runOnDisplay
 * rather than notifying from the job's thread.
 */
package io.nordanix.plugin.testrail;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

class ParentNotifyingJobListener extends JobChangeAdapter {


    final ProjectSelectListener owner;
    ParentNotifyingJobListener(final ProjectSelectListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void done(IJobChangeEvent event) {
        Composite composite = owner.parent;
        DisplayExecutor.runOnDisplay(() -> composite.notifyListeners(SWT.KeyUp, new Event()));
    }
}
