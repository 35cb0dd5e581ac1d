/*
 * Creates a TestModelItemAction's ProgressDialog lazily through LazyInitializer, labelled with the
 * given progress text, and yields null instead when no display is available.
 */
package io.nordanix.readyapi;

import java.awt.GraphicsEnvironment;

import org.apache.commons.lang3.concurrent.LazyInitializer;

class ProgressDialogInitializer extends LazyInitializer<ProgressDialog> {

    final String progressBarLabel;
    final TestModelItemAction action;

    ProgressDialogInitializer(TestModelItemAction action, String progressBarLabel) {
        this.action = action;
        this.progressBarLabel = progressBarLabel;
    }

    @Override
    protected ProgressDialog initialize() {
        if (GraphicsEnvironment.isHeadless()) {
            return null; // no display: the job runs without a dialog (TestModelItemAction.runWithLicense)
        }
        return new ProgressDialog(progressBarLabel);
    }
}
