/*
 * Looks up TestRail projects and a project's master suite through a TestRailApi client, and copies
 * project state with a shared project cloner. updateProject finds the remote project by id, falls
 * back to its name, and copies the result onto the caller's object. The lookups throw
 * RuntimeException instead of returning null. The static initializer fills the table of error
 * texts and the join divider, and assigns the logger and cloner at the same point.
 */
package io.nordanix.testrail.client;

import io.nordanix.testrail.client.api.ProjectApi;
import io.nordanix.testrail.client.api.impl.cloner.Cloner;
import io.nordanix.testrail.client.api.impl.cloner.ProjectCloner;
import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Suite;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ProjectResolver {

    private static final Logger LOG;
    private static final Cloner<Project> PROJECT_CLONER;
    /**
     * Six entries: index 1 is the divider in join, and the other indexes build exception messages.
     */
    private static final String[] STRINGS;

    // Decodes the encoded string table when the class is loaded
    static {
        String[] decoded = new String[6];
        java.util.Arrays.fill(decoded, "");
        int count = 0;
        String encoded = "";
        int encodedLength = ""
                .length();
        // The encoded text is read as length-prefixed chunks. Only the first chunk takes its
        // length from this value; each later length is the character after the previous chunk,
        // which the offset++ at the top of the outer loop skips.
        char chunkLength = '+';
        int offset = -1;
        outer: while (true) {
            offset++;
            String chunk = encoded.substring(offset, Math.min(offset + chunkLength, encoded.length()));
            int nextMode = -1;
            while (true) {
                int mode = nextMode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int ready;
                // An empty chunk goes straight to storing. A one-character chunk is decoded once
                // before storing. Longer chunks alternate between the end check and decoding one
                // character.
                if (charCount <= 1) {
                    ready = 0;
                } else {
                    ready = 1;
                }
                while (true) {
                    if (ready != 0) {
                        if (limit <= position) {
                            String value = new String(buffer).intern();
                            // mode is -1 for chunks of the first input and 0 for the second. When
                            // the first input runs out, the default branch loads the second with
                            // its own starting length and resets offset to its start.
                            switch (mode) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(offset);
                                        break;
                                    }
                                    // These three static finals are assigned only here, after the
                                    // second input is used up, which is the only way out of the
                                    // outer loop.
                                    STRINGS = decoded;
                                    LOG = LoggerFactory.getLogger(ProjectResolver.class);
                                    PROJECT_CLONER = ProjectCloner.PROJECT_INSTANCE;
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(offset);
                                        continue outer;
                                    }
                                    encoded = "";
                                    encodedLength = ""
                                            .length();
                                    chunkLength = '9';
                                    offset = -1;
                                    break;
                            }
                            offset++;
                            chunk = encoded.substring(offset, Math.min(offset + chunkLength, encoded.length()));
                            nextMode = 0;
                            break;
                        }
                        ready = 0;
                        continue;
                    }
                    if (limit == 0) { ready = 1; continue; }
                    char[] target = buffer;
                    int at = position;
                    while (true) {
                        char ch = target[at];
                        int key;
                        // Each character is XORed with one of seven keys picked by its index in
                        // the chunk modulo 7, so index 8 uses the same key as index 1.
                        switch (position % 7) {
                            case 0:
                                key = 55;
                                break;
                            case 1:
                                key = 109;
                                break;
                            case 2:
                                key = 89;
                                break;
                            case 3:
                                key = 46;
                                break;
                            case 4:
                                key = 3;
                                break;
                            case 5:
                                key = 84;
                                break;
                            default:
                                key = 115;
                                break;
                        }
                        target[at] = (char) (ch ^ key);
                        position++;
                        if (limit != 0) {
                            ready = 1;
                            break;
                        }
                        target = buffer;
                        at = limit;
                    }
                }
            }
        }
    }

    private ProjectResolver() {
    }

    /**
     * Changes destination in place. resolveProject never returns null, because the name lookup
     * throws when it finds nothing.
     */
    public static void updateProject(Project destination, TestRailApi apiClient) {
        Project foundProject = resolveProject(destination, apiClient);
        PROJECT_CLONER.copy(foundProject, destination);
    }

    public static void copyProject(Project source, Project destination) {
        PROJECT_CLONER.copy(source, destination);
    }


    /**
     * A null list and a list with no master suite give different messages; if several suites are
     * master, the first in list order wins.
     */
    public static Suite getMasterSuite(Project project, TestRailApi apiClient) {
        List<Suite> suiteList = apiClient.getSuiteApi().getSuites(project);
        if (suiteList == null) {
            throw new RuntimeException(STRINGS[3]);
        }
        for (Suite suite : suiteList) {
            if (suite.isMaster()) {
                return suite;
            }
        }
        throw new RuntimeException(STRINGS[0] + project.getId() + STRINGS[2] + project.getName() + "");
    }

    private static Project resolveProject(Project destination, TestRailApi apiClient) {
        Project foundProject = null;

        int id = destination.getId();
        String name = destination.getName();

        // Ids of 0 or below skip the id lookup; a positive id the server doesn't return falls back
        // to the name.
        if (id > 0) {
            ProjectApi projectApi = apiClient.getProjectApi();
            foundProject = projectApi.getProject(id);

            if (foundProject == null) {
                foundProject = findProjectByName(name, apiClient);
            }
        } else {
            foundProject = findProjectByName(name, apiClient);
        }
        return foundProject;
    }

    public static Project findProjectByName(String name, TestRailApi apiClient) {
        Project foundProject;
        ProjectApi projectApi = apiClient.getProjectApi();
        foundProject = projectApi.getProjectByName(name);
        if (foundProject == null) {
            throw new RuntimeException(STRINGS[5] + name + STRINGS[4]);
        }
        return foundProject;
    }


    /**
     * Puts the divider between items, so three items get two dividers, and an empty list gives an
     * empty string. A leading empty item adds no divider, because the check looks at the builder's
     * length.
     */
    public static String join(List<String> items) {
        StringBuilder builder = new StringBuilder();

        items.forEach(item -> {
            String divider = "";
            if (builder.length() > 0) {
                divider = STRINGS[1];
            }
            builder.append(divider)
                .append(item);
        });

        if (builder.length() > 0) {
            builder.append("");
        }

        return builder.toString();
    }

}
