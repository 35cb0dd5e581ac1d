/*
 * Holds one case field definition as mapped by Gson from snake_case JSON keys: names, label, type,
 * active and include-all flags, template ids and per-context configs. getConfig picks the first
 * config whose context applies to a given project. Each nested Config pairs a Context (a global
 * flag or a project id list) with Options (required flag, default value, items). Context and
 * Options build their toString text from label strings that a static initializer decodes once per
 * class.
 */
package io.nordanix.testrail.client.api.impl.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CaseField {

    @SerializedName("system_name")
    private String systemName;
    @SerializedName("label")
    private String label;
    @SerializedName("name")
    private String name;
    @SerializedName("is_active")
    private boolean isActive;
    @SerializedName("include_all")
    private boolean includeAll;
    @SerializedName("type_id")
    private int typeId;
    /**
     * Starts empty, so either constructor yields a non-null list until setTemplateIds replaces it.
     */
    @SerializedName("template_ids")
    private List<Integer> templateIds = new ArrayList<>();
    /**
     * It has no SerializedName, so Gson matches it by the field name configs; an empty list makes
     * getConfig return null.
     */
    private List<Config> configs = new ArrayList<>();

    /**
     * Sets the identifying fields; both flags stay false and both lists stay empty.
     */
    public CaseField(String name, String label, String systemName, int typeId) {
        this.name = name;
        this.label = label;
        this.systemName = systemName;
        this.typeId = typeId;
    }

    public CaseField() {
    }

    /**
     * Returns the first config, in list order, whose context is global or lists projectId, or null
     * when configs is null or nothing matches. Example: with configs [context project_ids [3],
     * global context] and projectId 5, the first is skipped and the global one is returned; with
     * projectId 3, the first is returned.
     */
    public Config getConfig(int projectId) {
        return configs == null ? null : configs.stream()
                .filter(config -> {
                    final Context context = config.getContext();
                    // A global context matches every project without the id list being read.
                    if (context.isGlobal) {
                        return true;
                    } else if (context.projectIds == null) {
                        return false;
                    } else {
                        // projectId is boxed to Integer and compared with equals.
                        return context.projectIds.contains(projectId);
                    }
                }).findFirst().orElse(null);
    }

    // String section

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // boolean section

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public boolean isIncludeAll() {
        return includeAll;
    }

    public void setIncludeAll(boolean includeAll) {
        this.includeAll = includeAll;
    }

    // int section

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    // Other section

    public List<Integer> getTemplateIds() {
        return templateIds;
    }

    public void setTemplateIds(List<Integer> templateIds) {
        this.templateIds = templateIds;
    }

    public List<Config> getConfigs() {
        return configs;
    }

    public void setConfigs(List<Config> configs) {
        this.configs = configs;
    }

    /**
     * One setting of the field for a scope; getConfig chooses among these by their Context.
     */
    public static class Config {
        private Context context;
        private Options options;

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public Options getOptions() {
            return options;
        }

        public void setOptions(Options options) {
            this.options = options;
        }
    }

    /**
     * Scope of a config: all projects when isGlobal is true, otherwise only the ids in projectIds.
     */
    public static class Context {
        @SerializedName("is_global")
        private boolean isGlobal;
        @SerializedName("project_ids")
        private List<Integer> projectIds;

        public boolean isGlobal() {
            return isGlobal;
        }

        public void setGlobal(boolean global) {
            isGlobal = global;
        }

        public List<Integer> getProjectIds() {
            return projectIds;
        }

        public void setProjectIds(List<Integer> projectIds) {
            this.projectIds = projectIds;
        }

        /**
         * Two labels filled by the static initializer; toString puts index 1 before isGlobal and
         * index 0 before projectIds.
         */
        private final static String[] labels;

        // Decodes the labels used by toString()
        static {
            // Every slot is pre-filled, so toString never concatenates null for a slot the loop
            // leaves unset.
            String[] decoded = new String[2];
            java.util.Arrays.fill(decoded, "");
            int count = 0;
            String encoded = "";
            int encodedLength = "".length();
            // Length of the first chunk; after each chunk, the character that follows it gives the
            // next chunk's length.
            char chunkLength = '\r';
            // The increment at the top of each pass steps past the length character read at the
            // end of the previous pass, and moves from -1 to 0 on the first pass.
            int offset = -1;
            while (true) {
                offset++;
                if (offset >= encodedLength) break;
                char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
                int charIndex = 0;
                do {
                    int keyPart;
                    // Each character is XORed with 19 XOR a key part that cycles through seven
                    // values by its position within the chunk.
                    switch (charIndex % 7) {
                        case 0:
                            keyPart = 73;
                            break;
                        case 1:
                            keyPart = 52;
                            break;
                        case 2:
                            keyPart = 63;
                            break;
                        case 3:
                            keyPart = 66;
                            break;
                        case 4:
                            keyPart = 49;
                            break;
                        case 5:
                            keyPart = 111;
                            break;
                        default:
                            keyPart = 60;
                            break;
                    }
                    chars[charIndex] = (char) (chars[charIndex] ^ (19 ^ keyPart));
                    charIndex++;
                } while (charIndex < chars.length);
                // Interning makes equal labels share one String instance.
                decoded[count++] = new String(chars).intern();
                // Stops once the chunk reaches the end of the encoded text; otherwise the
                // character at the new offset sets the next chunk's length.
                if ((offset += chunkLength) >= encodedLength) {
                    break;
                }
                chunkLength = encoded.charAt(offset);
            }
            labels = decoded;
        }

        /**
         * Builds the text from labels[1], isGlobal, labels[0], projectIds and a closing brace; a
         * null projectIds prints as null.
         */
        @Override
        public String toString() {
            return "" +
                    labels[1] +
                    isGlobal +
                    labels[0] +
                    projectIds +
                    '}';
        }
    }

    /**
     * Entry settings of a config: whether a value is required, its default value and its items,
     * both kept as plain strings.
     */
    public static class Options {
        @SerializedName("is_required")
        private boolean isRequired;
        @SerializedName("default_value")
        private String defaultValue;
        @SerializedName("items")
        private String items;

        public boolean isRequired() {
            return isRequired;
        }

        public void setRequired(boolean required) {
            isRequired = required;
        }

        public String getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
        }

        public String getItems() {
            return items;
        }

        public void setItems(String items) {
            this.items = items;
        }

        /**
         * Three labels from the static initializer; toString puts index 0 before isRequired, index
         * 2 before defaultValue and index 1 before items.
         */
        private final static String[] labels;

        // Decodes the labels used by toString()
        static {
            // Uses the same chunk-and-XOR scheme as Context, with its own first chunk length,
            // seven key parts and mixing constant.
            String[] decoded = new String[3];
            java.util.Arrays.fill(decoded, "");
            int count = 0;
            String encoded = "";
            int encodedLength = "".length();
            char chunkLength = '\u0013';
            int offset = -1;
            while (true) {
                offset++;
                if (offset >= encodedLength) break;
                char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
                int charIndex = 0;
                do {
                    int keyPart;
                    switch (charIndex % 7) {
                        case 0:
                            keyPart = 108;
                            break;
                        case 1:
                            keyPart = 117;
                            break;
                        case 2:
                            keyPart = 41;
                            break;
                        case 3:
                            keyPart = 108;
                            break;
                        case 4:
                            keyPart = 7;
                            break;
                        case 5:
                            keyPart = 35;
                            break;
                        default:
                            keyPart = 68;
                            break;
                    }
                    chars[charIndex] = (char) (chars[charIndex] ^ (62 ^ keyPart));
                    charIndex++;
                } while (charIndex < chars.length);
                decoded[count++] = new String(chars).intern();
                if ((offset += chunkLength) >= encodedLength) {
                    break;
                }
                chunkLength = encoded.charAt(offset);
            }
            labels = decoded;
        }

        /**
         * Wraps defaultValue and items in single quotes; a null value prints as null between the
         * quotes.
         */
        @Override
        public String toString() {
            return "" +
                    labels[0] +
                    isRequired +
                    labels[2] +
                    defaultValue +
                    '\'' +
                    labels[1] +
                    items +
                    '\'' +
                    '}';
        }
    }
}
