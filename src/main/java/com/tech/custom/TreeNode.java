/*
 * Holds one row of the tree list: its ids and name, its expand and icon state, and links to its
 * parent and children. TreeHelper fills the links and the attached data after construction.
 * getLevel, isRoot, isParentExpand and isLeaf work out their answers from those links on every
 * call, so changing a link changes their results at once.
 */
package com.tech.custom;

import com.tech.struct.StructComUserBasicInfoEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表的一个节点，由TreeHelper从带注解的bean生成
 */
public class TreeNode {
    private int m_s32Id;
    /**
     * 父节点的id
     */
    private int m_s32PId;
    private String m_strName;
    /**
     * 图标资源id，小于等于0表示没有图标
     */
    private int m_s32Icon = -1;
    /**
     * 是否展开；只改本节点，子节点的展开状态保持不变
     */
    private boolean m_bIsExpand = false;
    private TreeNode m_parent;
    /**
     * getChildren hands out this same list, and TreeHelper adds children through it.
     */
    private List<TreeNode> m_listChildren = new ArrayList<TreeNode>();
    /**
     * 节点附带的用户数据，区域节点可能为null
     */
    private StructComUserBasicInfoEx m_comUserBasicInfoEx;

    public TreeNode(int s32Id, int s32PId, String strName) {
        m_s32Id = s32Id;
        m_s32PId = s32PId;
        m_strName = strName;
    }

    public int getId() {
        return m_s32Id;
    }

    public int getPId() {
        return m_s32PId;
    }

    public String getName() {
        return m_strName;
    }

    /**
     * Roots are level 0; each node is one level below its parent.
     */
    public int getLevel() {
        // Walks up the parent chain on every call; a node two steps below a root returns 2.
        return m_parent == null ? 0 : m_parent.getLevel() + 1;
    }

    public int getIcon() {
        return m_s32Icon;
    }

    public void setIcon(int s32Icon) {
        m_s32Icon = s32Icon;
    }

    public boolean isExpand() {
        return m_bIsExpand;
    }

    public void setExpand(boolean bIsExpand) {
        m_bIsExpand = bIsExpand;
    }

    public boolean isRoot() {
        return m_parent == null;
    }

    /**
     * True only when every ancestor is expanded, so a node under a collapsed grandparent stays
     * hidden even if its own parent is expanded.
     */
    public boolean isParentExpand() {
        for (TreeNode node = m_parent; node != null; node = node.m_parent) {
            if (!node.isExpand()) {
                return false;
            }
        }
        // Reached only when no ancestor is collapsed. A root has no ancestors, so this check makes
        // it return false rather than true.
        return m_parent != null;
    }

    public boolean isLeaf() {
        // Depends only on the children list, so a node counts as a leaf until children are linked
        // to it.
        return m_listChildren.size() == 0;
    }

    public TreeNode getParent() {
        return m_parent;
    }

    /**
     * Sets only the upward link; the caller must also add this node to the parent's children, as
     * TreeHelper does.
     */
    public void setParent(TreeNode parent) {
        m_parent = parent;
    }

    public List<TreeNode> getChildren() {
        return m_listChildren;
    }

    public StructComUserBasicInfoEx getComUserBasicInfoEx() {
        return m_comUserBasicInfoEx;
    }

    public void setComUserBasicInfoEx(StructComUserBasicInfoEx comUserBasicInfoEx) {
        m_comUserBasicInfoEx = comUserBasicInfoEx;
    }
}
