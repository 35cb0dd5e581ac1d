package io.nordanix.readyapi;

import io.nordanix.license.License;
import io.nordanix.readyapi.license.AbstractLicenseLogger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The outcome of the licence check at the plug-in's start: a failure is reported, a valid licence may warn of its expiry. */
class LicenseCallback extends AbstractLicenseLogger {
    private static final Logger logger = LoggerFactory.getLogger(LicenseCallback.class);
    private final NordanixPluginConfig config;

    LicenseCallback(NordanixPluginConfig config) {
        this.config = config;
    }

    @Override
    public void onLicenseSucceed(License license) {
        logger.info("Licence of {} valid until {}", license.getCustomerName(), license.getExpirationDate());
        config.showWarningDialogIfNeeded(license);
    }
}
