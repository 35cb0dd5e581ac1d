/*
 * Holds a project with its case fields, extra fields, case types, priorities, template and users,
 * and can't be changed after construction. The static initializer fills a string table first, then
 * uses it to build three default and three optional field descriptors. The constructor rejects any
 * null argument with a message from that table. It puts the defaults before the caller's fields
 * and the optional fields before the caller's extra fields.
 */
package io.nordanix.testrail.client;

import io.nordanix.testrail.client.api.impl.model.CaseField;
import io.nordanix.testrail.client.model.CaseType;
import io.nordanix.testrail.client.model.Priority;
import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Template;
import io.nordanix.testrail.client.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class ProjectSetup {
    /**
     * Nineteen entries: indexes 0, 4, 7, 9 to 16 and 18 give the built-in field ids and names, and
     * indexes 1 to 3, 5, 6, 8 and 17 are the null-check messages.
     */
    private static final String[] STRINGS;
    private final Project project;
    private final List<CaseFieldDescriptor> fields;
    private final List<CaseType> caseTypes;
    private final List<Priority> priorities;
    private final Template template;
    private final List<CaseFieldDescriptor> extraFields;
    private final List<User> users;


    /**
     * Placed before every instance's fields: two string fields, then one integer field.
     */
    private static final List<CaseFieldDescriptor> DEFAULT_FIELDS;

    /**
     * Placed before every instance's extra fields; all three are string fields.
     */
    private static final List<CaseFieldDescriptor> OPTIONAL_FIELDS;

    // Decodes the encoded string table and builds the built-in field lists
    static {
        String[] decoded = new String[19];
        java.util.Arrays.fill(decoded, "");
        int count = 0;
        String encoded = "";
        int encodedLength = ""
                .length();
        // The encoded text is read as chunks, each sized by the character just before it. Only the
        // first chunk takes its size from this value.
        char chunkLength = '\b';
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
                if (charCount <= 1) {
                    ready = 0;
                } else {
                    ready = 1;
                }
                while (true) {
                    if (ready != 0) {
                        if (limit <= position) {
                            String value = new String(buffer).intern();
                            // The default branch handles chunks of the first input and switches to
                            // the second input, with a new starting size, when the first runs out.
                            // Case 0 handles the second input and, at its end, publishes the table
                            // and builds the field lists.
                            switch (mode) {
                                case 0:
                                    {
                                        decoded[count++] = value;
                                        if ((offset += chunkLength) < encodedLength) {
                                            chunkLength = encoded.charAt(offset);
                                            break;
                                        }
                                        STRINGS = decoded;
                                        // The field lists are built only after STRINGS is
                                        // assigned, because createField gets its arguments from
                                        // it. unmodifiableList keeps these shared defaults
                                        // read-only for every instance.
                                        CaseFieldDescriptor[] defaults = new CaseFieldDescriptor[3];
                                        defaults[0] = createField(STRINGS[13], STRINGS[14], FieldType.STRING);
                                        defaults[1] = createField(STRINGS[7], STRINGS[0], FieldType.STRING);
                                        defaults[2] = createField(STRINGS[10], STRINGS[12], FieldType.INTEGER);
                                        DEFAULT_FIELDS = Collections.unmodifiableList(Arrays.asList(defaults));
                                        OPTIONAL_FIELDS = Collections.unmodifiableList(Arrays.asList(new CaseFieldDescriptor[]{
                                                createField(STRINGS[18], STRINGS[11], FieldType.STRING),
                                                createField(STRINGS[9], STRINGS[4], FieldType.STRING),
                                                createField(STRINGS[16], STRINGS[15], FieldType.STRING)}));
                                        break outer;
                                    }
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(offset);
                                        continue outer;
                                    }
                                    encoded = "";
                                    encodedLength = "".length();
                                    chunkLength = '\u0018';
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
                        // The key depends on the character's index in its chunk modulo 7. XOR with
                        // the same key gives back the original, so each chunk is decoded on its
                        // own.
                        switch (position % 7) {
                            case 0:
                                key = 20;
                                break;
                            case 1:
                                key = 21;
                                break;
                            case 2:
                                key = 56;
                                break;
                            case 3:
                                key = 89;
                                break;
                            case 4:
                                key = 83;
                                break;
                            case 5:
                                key = 61;
                                break;
                            default:
                                key = 108;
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

    /**
     * Every built-in descriptor gets its own CaseField.Options object made by the no-argument
     * constructor.
     */
    private static CaseFieldDescriptor createField(String id, String name, FieldType type) {
        return new CaseFieldDescriptor(id, name, type, new CaseField.Options());
    }

    public ProjectSetup(Project project,
                        List<CaseFieldDescriptor> fields,
                        List<CaseFieldDescriptor> extraFields,
                        List<CaseType> caseTypes,
                        List<Priority> priorities,
                        Template template,
                        List<User> users) {
        this.project = Objects.requireNonNull(project, STRINGS[5]);
        // The merged lists are new copies with the built-ins first: passing two fields gives
        // getFields five entries, the three defaults and then the two given ones.
        this.fields = mergeLists(DEFAULT_FIELDS, Objects.requireNonNull(fields, STRINGS[8]));
        this.extraFields = mergeLists(OPTIONAL_FIELDS, Objects.requireNonNull(extraFields, STRINGS[6]));
        // caseTypes and priorities are wrapped, not copied, so later changes to the caller's lists
        // show through these read-only views. users is kept as passed and can still be changed.
        this.caseTypes = Collections.unmodifiableList(Objects.requireNonNull(caseTypes, STRINGS[1]));
        this.priorities = Collections.unmodifiableList(Objects.requireNonNull(priorities, STRINGS[3]));
        this.template = Objects.requireNonNull(template, STRINGS[2]);
        this.users = Objects.requireNonNull(users, STRINGS[17]);
    }

    /**
     * Keeps the order of both lists and any duplicates. The result is a snapshot taken at
     * construction time and can't be modified.
     */
    private <T> List<T> mergeLists(List<T> list1, List<T> list2) {
        List<T> list = new ArrayList<>(list1);
        list.addAll(list2);
        return Collections.unmodifiableList(list);
    }

    public Project getProject() {
        return project;
    }

    public Template getTemplate() {
        return template;
    }

    public List<CaseFieldDescriptor> getFields() {
        return fields;
    }

    public List<CaseFieldDescriptor> getExtraFields() {
        return extraFields;
    }

    public List<CaseType> getCaseTypes() {
        return caseTypes;
    }

    public List<Priority> getPriorities() {
        return priorities;
    }

    public List<User> getUsers() {
        return users;
    }
}
