/*
 * Tree node for a suite and section hierarchy. It works both as a JFace TreeNode for viewers and
 * as a structure Gson can serialize. A node holds either a KsSuite or a KsSection, and getValue
 * prefers the suite. Children and parent are kept in typed fields and also passed on to the
 * TreeNode superclass. Only suite, section and children carry @Expose, so the parent link is not
 * part of the Expose-only JSON.
 */
package io.nordanix.plugin.testrail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.eclipse.jface.viewers.TreeNode;

public class KsTreeNode extends TreeNode implements Serializable {

	private KsTreeNode parent;
	@SerializedName(value = "suite")
	@Expose
	private KsSuite suite;
	@SerializedName(value = "section")
	@Expose
	private KsSection section;
	@SerializedName(value = "children")
	@Expose
	private KsTreeNode[] children;

	/**
	 * No-argument constructor usable by Gson. In that case the value comes only from the suite or
	 * section fields.
	 */
	public KsTreeNode() {
		super(null);
	}

	public KsTreeNode(Object value) {
		super(value);
		// Any value that is not a KsSuite is cast to KsSection, so another type throws
		// ClassCastException. A null value leaves both fields null.
		if (value instanceof KsSuite) {
			suite = (KsSuite) value;
		} else {
			section = (KsSection) value;
		}
	}

	@Override
	public Object getValue() {
		return (suite != null)?suite:section;
	}

	public void setValue(Object value) {
		if (value instanceof KsSuite) {
			suite = (KsSuite) value;
		} else {
			section = (KsSection) value;
		}
	}

	@Override
	public KsTreeNode[] getChildren() {
		return children;
	}

	@Override
	public void setChildren(TreeNode[] children) {
		// The cast needs an array created as KsTreeNode[]. A plain TreeNode[] throws
		// ClassCastException even if all its elements are KsTreeNode.
		this.children = (KsTreeNode[]) children;
        super.setChildren(children);
	}
	
	@Override
	public KsTreeNode getParent() {
		return parent;
	}

    @Override
    public void setParent(TreeNode parent) {
        this.parent = (KsTreeNode) parent;
        super.setParent(parent);
    }

	/**
	 * A null array and an empty array both count as having no children.
	 */
	public boolean hasChildren() {
		return children != null && children.length > 0;
	}

}
