/*
 * Turns a list of annotated beans into TreeNode objects linked into a tree, then flattens that
 * tree depth first for display in a list. getSortedNodes builds the full ordered list once and
 * expands the top levels. filterVisibleNode takes that list, keeps its order, and returns only the
 * rows whose ancestors are all expanded, setting their icons on the way. Field values are read by
 * reflection, so the id fields must be int-compatible, the label a String and the data a
 * StructComUserBasicInfoEx.
 */
package com.tech.custom;

import com.daldanix.R;
import com.tech.struct.StructComUserBasicInfoEx;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 把带TreeNodeId/TreeNodePid/TreeNodeLabel/TreeNodeData注解的bean转换为树节点
 */
public class TreeHelper {

    /**
     * 把用户数据转换为排好序的节点：从根开始深度优先，层级小于defaultExpandLevel的节点展开
     *
     * @param listDatas          带注解的bean集合
     * @param defaultExpandLevel 初始展开树节点的层级
     * @return 全部节点
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public static <T> List<TreeNode> getSortedNodes(List<T> listDatas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        List<TreeNode> listResult = new ArrayList<TreeNode>();
        // Conversion also links parents and children, so isRoot and getChildren are already valid
        // in the loop below.
        List<TreeNode> listNodes = convertDatasToNodes(listDatas);
        for (TreeNode node : listNodes) {
            // Nodes whose parent id matched no node are roots; they keep the order of the data.
            if (node.isRoot()) {
                // addNode recurses into the children, so the result is preorder: each node is
                // followed directly by its whole subtree.
                addNode(listResult, node, defaultExpandLevel);
            }
        }
        return listResult;
    }

    /**
     * 过滤出可见的节点：根节点，以及所有祖先都展开的节点；同时刷新它们的图标
     *
     * @param listNodes 全部节点
     * @return 可见的节点
     */
    public static List<TreeNode> filterVisibleNode(List<TreeNode> listNodes) {
        List<TreeNode> listResult = new ArrayList<TreeNode>();
        for (TreeNode node : listNodes) {
            // Filtering keeps the input order, so a visible child still follows its parent.
            if (node.isRoot() || node.isParentExpand()) {
                setNodeIcon(node);
                listResult.add(node);
            }
        }
        return listResult;
    }

    /**
     * Reads the annotated fields of each bean and links every node under the node whose id is
     * its parent id. Devices carry id -1, so they hang under their area and take no children.
     */
    private static <T> List<TreeNode> convertDatasToNodes(List<T> listDatas)
            throws IllegalArgumentException, IllegalAccessException {
        List<TreeNode> listNodes = new ArrayList<TreeNode>();
        for (T t : listDatas) {
            // These values stay -1 or null when a bean lacks that annotated field.
            int s32Id = -1;
            int s32PId = -1;
            String strLabel = null;
            StructComUserBasicInfoEx comUserBasicInfoEx = null;
            // getDeclaredFields covers only fields declared on the bean's own class, not inherited
            // ones. If two fields carry the same annotation, the one met later in the loop wins.
            for (Field field : t.getClass().getDeclaredFields()) {
                if (field.getAnnotation(TreeNodeId.class) != null) {
                    field.setAccessible(true);
                    // getInt throws IllegalArgumentException for a field that is not of an
                    // int-compatible type, and that exception reaches the caller.
                    s32Id = field.getInt(t);
                }
                if (field.getAnnotation(TreeNodePid.class) != null) {
                    field.setAccessible(true);
                    s32PId = field.getInt(t);
                }
                if (field.getAnnotation(TreeNodeLabel.class) != null) {
                    field.setAccessible(true);
                    strLabel = (String) field.get(t);
                }
                if (field.getAnnotation(TreeNodeData.class) != null) {
                    field.setAccessible(true);
                    comUserBasicInfoEx = (StructComUserBasicInfoEx) field.get(t);
                }
            }
            TreeNode node = new TreeNode(s32Id, s32PId, strLabel);
            node.setComUserBasicInfoEx(comUserBasicInfoEx);
            listNodes.add(node);
        }

        // A node whose parent id matches no other node stays unlinked and becomes a root. break
        // leaves a child under the first matching node when ids repeat.
        for (TreeNode child : listNodes) {
            for (TreeNode parent : listNodes) {
                // parent != child stops a node whose parent id equals its own id from becoming its
                // own parent, which would make getLevel recurse without end.
                if (parent != child && parent.getId() != -1 && child.getPId() == parent.getId()) {
                    child.setParent(parent);
                    parent.getChildren().add(child);
                    break;
                }
            }
        }
        return listNodes;
    }

    /**
     * 把一个节点及其所有子节点依次加入结果
     */
    private static void addNode(List<TreeNode> listResult, TreeNode node, int defaultExpandLevel) {
        listResult.add(node);
        // With defaultExpandLevel 1, roots at level 0 are expanded and level-1 nodes stay
        // collapsed, so the first display shows the roots and their children.
        if (node.getLevel() < defaultExpandLevel) {
            // This only ever sets true; deeper nodes keep their current state, which is false for
            // freshly built nodes.
            node.setExpand(true);
        }
        for (TreeNode child : node.getChildren()) {
            addNode(listResult, child, defaultExpandLevel);
        }
    }

    /**
     * 有子节点的节点按展开状态显示图标，叶子节点没有图标
     */
    private static void setNodeIcon(TreeNode node) {
        if (node.isLeaf()) {
            // -1 means no icon, the same as TreeNode's default.
            node.setIcon(-1);
        } else if (node.isExpand()) {
            node.setIcon(R.drawable.tree_ex);
        } else {
            node.setIcon(R.drawable.tree_ec);
        }
    }
}
