/*
 * Holds one tree node: its id, parent id, label and a user-info payload. The fields carry the
 * TreeNodeId, TreeNodePid, TreeNodeLabel and TreeNodeData annotations, and only the payload has a
 * getter.
 */
package com.tech.custom;

import com.tech.struct.StructComUserBasicInfoEx;

public class TreeBean {
    @TreeNodeId
    private int nodeId;
    @TreeNodePid
    private int parentId;
    @TreeNodeLabel
    private String name;
    @TreeNodeData
    private StructComUserBasicInfoEx comUserBasicInfoEx; // 自定义的数据就用注释 TreeNodeData

    public TreeBean(int nodeId, int parentId, String name, StructComUserBasicInfoEx comUserBasicInfoEx) {
        this.nodeId = nodeId;
        this.parentId = parentId;
        this.name = name;
        this.comUserBasicInfoEx = comUserBasicInfoEx;
    }

    public StructComUserBasicInfoEx getComUserBasicInfoEx() {
        return comUserBasicInfoEx;
    }
}
