/*
 * A mutable value object describing an exported item by id, type, name and optional label. equals
 * and hashCode both use all four fields, so an item must not be changed through its setters while
 * it sits in a hash-based collection. ProjectSynchronizer matches items by id alone rather than
 * through equals.
 */
package io.nordanix.readyapi;

public class ExportItem {

    private String id;
    private Category type;
    private String name;
    private String label;

    /**
     * Copies the four field references, so the copy equals the source until one of them is
     * changed.
     */
    public ExportItem(ExportItem item) {
        this(item.getId(), item.getType(), item.getName(), item.getLabel());
    }

    public ExportItem(String id, Category type, String name, String label) {
        this(id, type, name);
        this.label = label;
    }

    /**
     * The label stays null here, which equals and hashCode treat as a value of its own.
     */
    public ExportItem(String id, Category type, String name) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Category getType() {
        return type;
    }

    public void setType(Category type) {
        this.type = type;
    }


    /**
     * Each null field adds 0 to the hash. With all four fields null the steps give 31, 961, 29791
     * and finally 923521.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((label == null) ? 0 : label.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        return result;
    }

    /**
     * The instanceof check lets a subclass instance equal an ExportItem when its fields match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof ExportItem))
            return false;
        ExportItem other = (ExportItem) obj;
        if (label == null) {
            if (other.label != null)
                return false;
        } else if (!label.equals(other.label))
            return false;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        // Type is compared by reference with !=, not with equals.
        if (type != other.type)
            return false;
        return true;
    }
}
