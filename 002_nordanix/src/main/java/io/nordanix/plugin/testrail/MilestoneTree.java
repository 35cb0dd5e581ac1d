/*
 * Turns a list of milestones into a two-level tree of NamedTreeNode roots and lists each node's
 * name as a path. Every top-level milestone becomes a root and each of its direct sub-milestones a
 * child of it; deeper levels are not read. listPaths walks the roots depth-first, so each parent
 * comes before its children.
 */
package io.nordanix.plugin.testrail;

import io.nordanix.testrail.client.model.Milestone;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class MilestoneTree {

    private final List<NamedTreeNode> roots;
    public MilestoneTree(List<? extends Milestone> milestones) {
        roots = new ArrayList<NamedTreeNode>();
        // A null or empty list leaves roots empty, so listPaths then returns an empty list.
        if(CollectionUtils.isEmpty(milestones)){
            return;
        }
        for(Milestone milestone : milestones){
            // Ids are widened to long for the node, and roots get a null parent.
            NamedTreeNode parent = new NamedTreeNode((long)milestone.getId(), milestone.getName(), null);
            for(Milestone child : milestone.getMilestones()){
                NamedTreeNode childNode = new NamedTreeNode((long) child.getId(), child.getName(), parent);
                parent.addChild(childNode);
            }
            roots.add(parent);
        }
    }

    public List<String> listPaths(){
        List<String> paths = new ArrayList<String>();
        for(NamedTreeNode node : roots) {
            collectPaths(node, "", paths);
        }
        return paths;
    }

    private void collectPaths(NamedTreeNode node, String prefix, List<String> paths) {
        // For root A with child B this yields A, then AB, since the child's prefix is currentPath
        // plus an empty string.
        String currentPath = prefix + node.getName();
        paths.add(currentPath);
        for(NamedTreeNode child : node.getChildList()){
            collectPaths(child, currentPath + "", paths);
        }

    }
}
