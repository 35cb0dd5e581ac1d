package io.nordanix.readyapi;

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
        return new ProgressDialog(progressBarLabel);
    }
}
