/*
 * Declares one operation that builds a named Template for a project, given the API client.
 */
package io.nordanix.testrail.client;

import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Template;

public interface TemplateFactory {

  Template createTemplate(String templateName, Project project, TestRailApi api);
}
