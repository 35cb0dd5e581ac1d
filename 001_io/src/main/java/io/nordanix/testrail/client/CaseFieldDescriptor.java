/*
 * Holds the metadata of one case field: system name, label, field type and options, with the
 * default value and required flag read from the options. Equality and hashing use only system
 * name, label and type, so two descriptors that differ only in options count as equal.
 */
package io.nordanix.testrail.client;

import io.nordanix.testrail.client.api.impl.model.CaseField;

public class CaseFieldDescriptor {

    private final String systemName;
    private final String label;
    private final FieldType type;
    private final CaseField.Options options;

    public CaseFieldDescriptor(final String systemName, final String label, final FieldType type, final CaseField.Options options) {
        this.systemName = systemName;
        this.label = label;
        this.type = type;
        this.options = options;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Reads the default through the options object; the constructor accepts a null options value,
     * and in that case this call throws NullPointerException, as does isRequired.
     */
    public String getDefaultValue() {
        return options.getDefaultValue();
    }

    public boolean isRequired() {
        return options.isRequired();
    }

    public FieldType getType() {
        return type;
    }

    public CaseField.Options getOptions() {
        return options;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier scheme over label, systemName and type, with a null field
        // adding 0. Options are left out, matching equals, so equal descriptors always hash alike.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((label == null) ? 0 : label.hashCode());
        result = prime * result + ((systemName == null) ? 0 : systemName.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        CaseFieldDescriptor other = (CaseFieldDescriptor) obj;
        if (label == null) {
            if (other.label != null) {
                return false;
            }
        } else if (!label.equals(other.label)) {
            return false;
        }
        if (systemName == null) {
            if (other.systemName != null) {
                return false;
            }
        } else if (!systemName.equals(other.systemName)) {
            return false;
        }
        // Type is compared with != rather than equals, so two types match only when they are the
        // same instance.
        if (type != other.type) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Unlike equals and hashCode, the text includes the options.
        return new StringBuilder()
                .append("").append(systemName).append('\'')
                .append("").append(label).append('\'')
                .append("").append(type)
                .append("").append(options)
                .append('}').toString();
    }
}
