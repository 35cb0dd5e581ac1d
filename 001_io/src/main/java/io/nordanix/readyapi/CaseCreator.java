package io.nordanix.readyapi;

import io.nordanix.testrail.client.api.RequestExecutor;

/**
 * Takes a title, template and type, and returns a request executor, not a finished case.
 */
public interface CaseCreator {
// -------------------------- OTHER METHODS --------------------------

    RequestExecutor create(final String title, String template, String type);

}
