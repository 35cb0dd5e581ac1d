/*
 * A JFace tree node whose stored value is a Long id, with a changeable display name and a child
 * list of the same node type that is created on first access. getChildren, addChild and
 * hasChildren all go through getChildList, so they work on one shared list.
 */
package io.nordanix.plugin.testrail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.TreeNode;

public class NamedTreeNode extends TreeNode {

    private String name;

    private List<NamedTreeNode> children;

    /**
     * Only records the parent; the new node is not added to the parent's children, so callers must
     * also call addChild on the parent to link downward.
     */
    public NamedTreeNode(Long id, String name, NamedTreeNode parent) {
        super(id);
        this.name = name;
        this.setParent(parent);
    }

    public Long getId() {
        return (Long) this.getValue();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public TreeNode[] getChildren() {
        return this.getChildList().toArray(new NamedTreeNode[0]);
    }

    @Override
    public void setChildren(TreeNode[] children) {
        // The array's runtime type must be NamedTreeNode[] for the cast to succeed; the stored
        // list is then a fixed-size view backed by that array.
        this.children = Arrays.asList((NamedTreeNode[]) children);
    }

    public void addChild(NamedTreeNode child) {
        this.getChildList().add(child);
    }

    public List<NamedTreeNode> getChildList() {
        try {
            if (this.children == null) {
                this.children = new ArrayList<>();
            }
        } catch (ApiException ex) {
            throw wrapException(ex);
        }
        return this.children;
    }

    @Override
    public boolean hasChildren() {
        try {
            return this.getChildList().size() > 0;
        } catch (ApiException ex) {
            throw wrapException(ex);
        }
    }

    private static ApiException wrapException(ApiException e) {
        return e;
    }

}
