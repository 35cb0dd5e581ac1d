/*
 * Base for actions that run a job in a SwingWorker behind a progress dialog, guarded by a license
 * check. perform initializes BuildInfo and hands a LicensedPerformTask to the LicenseChecker.
 * runWithLicense gets a worker from the subclass through createWorker. It runs that worker on the
 * calling thread when there is no dialog, and otherwise in the background with the dialog shown.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

import io.nordanix.ConnectionConfig;
import io.nordanix.LicenseLoader;
import io.nordanix.license.License;
import io.nordanix.readyapi.license.FileSystemLicenseSource;
import io.nordanix.readyapi.license.LicenseChecker;

import javax.swing.SwingWorker;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class TestModelItemAction<T extends TestModelItem> extends AbstractSoapUIAction<T> {

	static final Logger LOG = LoggerFactory.getLogger(TestModelItemAction.class);
	/**
	 * Created once per action, so the dialog is built on first use and reused by later runs.
	 */
	private final LazyInitializer<ProgressDialog> dialogInitializer;
	private final LicenseChecker licenseGuard = new LicenseChecker(new FileSystemLicenseSource(new LicenseLoader(new ConnectionConfig(null))));

	public TestModelItemAction(String name, String description, String progressBarLabel) {
		super(name, description);
		dialogInitializer = new ProgressDialogInitializer(this, progressBarLabel);
	}

	@Override
	public void perform(T modelItem, Object param) {
		BuildInfo.ensureInitialized();
		
		licenseGuard.checkLicense(new LicensedPerformTask(this, modelItem));
	}

	public static boolean bypassed = false;
	
	protected void runWithLicense(License license, T modelItem) {
		var worker = createWorker(modelItem);
		var dialog = getProgressDialog();
		if (dialog == null) {
			worker.run(); // no display: the job runs here, to its end
			return;
		}
		// Registered before execute so the DONE state cannot be missed; when the worker finishes,
		// the dialog is disposed.
		worker.addPropertyChangeListener(
			event -> {
			if (SwingWorker.StateValue.DONE.equals(event.getNewValue())) {
			 	dialog.dispose();
			}
		});
		dialog.addWindowListener(new WorkerWindowListener(worker));
		worker.execute();
		UISupport.showDialog(dialog);
	}

	protected abstract SwingWorker<Void, Void> createWorker(T modelItem);

	protected ProgressDialog getProgressDialog() {
		try {
			return dialogInitializer.get();
		} catch (ConcurrentException e) {
			// Wraps the checked ConcurrentException so callers need not handle it.
			throw new RuntimeException(e.getMessage(), e);
		}
	}

}
