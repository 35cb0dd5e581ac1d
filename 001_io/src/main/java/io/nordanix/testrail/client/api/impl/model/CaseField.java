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

    @SerializedName("template_ids")
    private List<Integer> templateIds = new ArrayList<>();

    private List<Config> configs = new ArrayList<>();

    public CaseField() {
    }

    public CaseField(String name, String label, String systemName, int typeId) {
        this.name = name;
        this.label = label;
        this.systemName = systemName;
        this.typeId = typeId;
    }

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

    public static class Context {

        @SerializedName("is_global")
        private boolean isGlobal;

        @SerializedName("project_ids")
        private List<Integer> projectIds;

        private static final String[] STRINGS;

        // Decodes the XOR-encoded string table: length-prefixed chunks, key cycling over 7 values
        static {
            String[] strings = new String[2];
            int index = 0;
            String encoded = "";
            int length = "".length();
            char chunkLength = '\r';
            int offset = -1;
            while (true) {
                offset++;
                char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    int key;
                    switch (i % 7) {
                        case 0:
                            key = 106;
                            break;
                        case 1:
                            key = 84;
                            break;
                        case 2:
                            key = 81;
                            break;
                        case 3:
                            key = 93;
                            break;
                        case 4:
                            key = 17;
                            break;
                        case 5:
                            key = 112;
                            break;
                        default:
                            key = 6;
                            break;
                    }
                    chars[i] = (char) (chars[i] ^ key);
                }
                strings[index++] = new String(chars).intern();
                if ((offset += chunkLength) < length) {
                    chunkLength = encoded.charAt(offset);
                    continue;
                }
                break;
            }
            STRINGS = strings;
        }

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

        @Override
        public String toString() {
            return STRINGS[1] +
                   isGlobal +
                   STRINGS[0] + projectIds +
                   '}';
        }
    }

    public static class Options {
        @SerializedName("is_required")
        private boolean isRequired;

        @SerializedName("default_value")
        private String defaultValue;

        @SerializedName("items")
        private String items;

        private static final String[] STRINGS;

        // Decodes the XOR-encoded string table: length-prefixed chunks, key cycling over 7 values
        static {
            String[] strings = new String[3];
            int index = 0;
            String encoded = "";
            int length = "".length();
            char chunkLength = '\u0010';
            int offset = -1;
            while (true) {
                offset++;
                char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    int key;
                    switch (i % 7) {
                        case 0:
                            key = 102;
                            break;
                        case 1:
                            key = 45;
                            break;
                        case 2:
                            key = 64;
                            break;
                        case 3:
                            key = 80;
                            break;
                        case 4:
                            key = 74;
                            break;
                        case 5:
                            key = 91;
                            break;
                        default:
                            key = 95;
                            break;
                    }
                    chars[i] = (char) (chars[i] ^ key);
                }
                strings[index++] = new String(chars).intern();
                if ((offset += chunkLength) < length) {
                    chunkLength = encoded.charAt(offset);
                    continue;
                }
                break;
            }
            STRINGS = strings;
        }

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

        @Override
        public String toString() {
            return STRINGS[1] +
                   isRequired +
                   STRINGS[0] + defaultValue + '\'' +
                   STRINGS[2] + items + '\'' +
                   '}';
        }
    }


    public Config getConfig(int projectId) {
        if (configs == null) return null;
        return configs.stream()
                .filter(config -> {
                    Context context1 = config.getContext();
                    if (context1.isGlobal) {
                        return true;
                    }
                    if (context1.projectIds == null) {
                        return false;
                    }
                    return context1.projectIds.contains(projectId);
                })
                .findFirst().orElse(null);
    }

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

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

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
}
