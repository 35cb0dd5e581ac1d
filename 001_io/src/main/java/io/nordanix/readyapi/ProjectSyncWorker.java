/*
 * Carries out one project sync for a ProjectSyncAction. It resolves the local project and stops
 * with a log entry if the plugin is not enabled for it. Otherwise it reads the server URL, user,
 * password and remote project name from project properties, opens a connection and finds the
 * remote project by name. It then builds the remote setup with the template name and lets the
 * action map the selected item onto it. Finally it runs the result with path-based sections in
 * create-or-update mode and saves the local project.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.project.Project;

import io.nordanix.testrail.client.ExecutionContext;
import io.nordanix.testrail.client.ProjectResolver;
import io.nordanix.testrail.client.SectionMode;
import io.nordanix.testrail.client.UpdateMode;

class ProjectSyncWorker extends ProgressWorker {

    final ProjectSyncAction action;
    private final TestModelItem modelItem;
    /**
     * Seven texts built once in the static block and joined into the two log messages of doWork.
     */
    private static final String[] MESSAGES;

    static {
        String[] decoded = new String[7];
        java.util.Arrays.fill(decoded, "");
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // Length of the first part; each later length comes from the character that follows a
        // part.
        char partLength = '\b';
        int position = -1;
        boolean secondPart = false;
        // each part is preceded by its length; characters are xor-ed with a key repeating every seven characters
        while (true) {
            position++;
            if (position >= packedLength) break;
            char[] chars = packed.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 87;
                        break;
                    case 1:
                        key = 39;
                        break;
                    case 2:
                        key = 42;
                        break;
                    case 3:
                        key = 61;
                        break;
                    case 4:
                        key = 109;
                        break;
                    case 5:
                        key = 13;
                        break;
                    default:
                        key = 42;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += partLength;
            if (position < packedLength) {
                partLength = packed.charAt(position);
                continue;
            }
            // Reaching the end of the second packed string ends the loop; after the first, the
            // loop restarts on the second with that string's own first length.
            if (secondPart) {
                break;
            }
            secondPart = true;
            packed = "";
            packedLength = packed.length();
            partLength = '\r';
            position = -1;
        }
        MESSAGES = decoded;
    }

    public ProjectSyncWorker(ProjectSyncAction action, TestModelItem modelItem,
                      ProgressDialog progressDialog, SyncMode syncMode) {
        super(progressDialog, syncMode);
        this.action = action;
        this.modelItem = modelItem;
    }

    @Override
    protected void doWork() throws Exception {
        Project project = action.resolveProject(modelItem);
        if (!BuildInfo.isPluginEnabled(project)) {
            // The log line names the project and the property that enables the plugin; nothing
            // else is done for this project.
            ProjectSyncAction.LOG2.info(MESSAGES[3] + project.getName() + MESSAGES[5] + ProjectProperty.TR_NORDANIX_PLUGIN.getPropertyName() + MESSAGES[2] + MESSAGES[4] + MESSAGES[1]);
            return;
        }
        var TR_URL = BuildInfo.getProperty(project, ProjectProperty.TR_URL);
        var TR_USER = BuildInfo.getProperty(project, ProjectProperty.TR_USER);
        var TR_PROJECT = BuildInfo.getProperty(project, ProjectProperty.TR_PROJECT);
        ProjectSyncAction.LOG2.info(MESSAGES[6] + TR_URL
                + MESSAGES[0] + TR_USER);
        // The password is read after the log line and is never part of it.
        var TR_PASSWORD = BuildInfo.getProperty(project, ProjectProperty.TR_PASSWORD);
        // Try-with-resources closes the connection whether the run completes or throws.
        try (var connection = action.clientFactory.create(TR_URL, TR_USER, TR_PASSWORD)) {
            var trClient = action.apiFactory.createClient(connection);
            var foundProject = ProjectResolver.findProjectByName(TR_PROJECT, trClient);
            // The template name is read straight from the project property, not through
            // BuildInfo.getProperty like the other settings.
            var TR_TEMPLATE_NAME = project.getPropertyValue(ProjectProperty.TR_TEMPLATE_NAME.getPropertyName());
            var remoteProject = action.setupFactory.create(foundProject, TR_TEMPLATE_NAME, trClient);
            var syncedProject = action.syncProject(modelItem, remoteProject);
            var remoteRequest = new ExecutionContext(SectionMode.PATH,
                    UpdateMode.CREATE_UPDATE, null);
            var apiRequest = action.runnerFactory.create(trClient, remoteRequest);
            apiRequest.run(syncedProject);
            // Reached only when the run returns normally, so after a failed upload any local
            // changes made by syncProject are not saved here.
            project.save();
        }
    }
}
