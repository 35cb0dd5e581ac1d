package io.nordanix.readyapi;

import com.eviware.soapui.model.TestModelItem;

import io.nordanix.license.License;
import io.nordanix.readyapi.license.AbstractLicenseLogger;

/** Runs an action's job once the licence check lets it; a failure is reported instead. */
class LicensedPerformTask<T extends TestModelItem> extends AbstractLicenseLogger {
    private final TestModelItemAction<T> action;
    private final T modelItem;

    LicensedPerformTask(TestModelItemAction<T> action, T modelItem) {
        this.action = action;
        this.modelItem = modelItem;
    }

    @Override
    public void onLicenseSucceed(License license) {
        action.runWithLicense(license, modelItem);
    }
}
