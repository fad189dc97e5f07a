/*
 * Builds a tree from TreeBeans given children first and checks TreeHelper's depth-first order,
 * levels, parent links and starting expand state, then how filterVisibleNode and the node icons
 * follow expanding and collapsing.
 */
package com.tech.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.daldanix.R;
import com.tech.struct.StructComUserBasicInfoEx;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TreeHelperTest
{
	private final StructComUserBasicInfoEx m_dev1 = new StructComUserBasicInfoEx();
	private final StructComUserBasicInfoEx m_dev2 = new StructComUserBasicInfoEx();

	/**
	 * Areas A(1) > B(2), root C(3); device d1 in B, d2 in A; given children before parents.
	 */
	private List<TreeNode> sortedNodes(int s32ExpandLevel) throws Exception
	{
		List<TreeBean> listBeans = Arrays.asList(
				new TreeBean(-1, 2, "d1", m_dev1),
				new TreeBean(2, 1, "B", null),
				new TreeBean(1, 0, "A", null),
				new TreeBean(-1, 1, "d2", m_dev2),
				new TreeBean(3, 0, "C", null));
		return TreeHelper.getSortedNodes(listBeans, s32ExpandLevel);
	}

	/**
	 * Writes each node as name, level and "+" when expanded, so a collapsed d1 at level 2 reads
	 * "d12".
	 */
	private static String describe(List<TreeNode> listNodes)
	{
		List<String> listRet = new ArrayList<String>();
		for (TreeNode node : listNodes)
		{
			listRet.add(node.getName() + node.getLevel() + (node.isExpand() ? "+" : ""));
		}
		return listRet.toString();
	}

	@Test
	public void nestsDepthFirstAndExpandsAboveLevel() throws Exception
	{
		List<TreeNode> listNodes = sortedNodes(1);

		// With expand level 1 only the level-0 nodes start expanded; d1 follows B as B's child,
		// and d2 comes after B's whole subtree as A's own child.
		assertEquals("[A0+, B1, d12, d21, C0+]", describe(listNodes));
		assertSame(m_dev1, listNodes.get(2).getComUserBasicInfoEx());
		assertSame(listNodes.get(1), listNodes.get(2).getParent());
	}

	@Test
	public void hidesChildrenOfCollapsedNode() throws Exception
	{
		List<TreeNode> listNodes = sortedNodes(1);
		TreeNode nodeA = listNodes.get(0);

		// B starts collapsed, so d1 is left out though A above it is open.
		assertEquals("[A0+, B1, d21, C0+]", describe(TreeHelper.filterVisibleNode(listNodes)));
		assertEquals(R.drawable.tree_ex, nodeA.getIcon());
		assertEquals(R.drawable.tree_ec, listNodes.get(1).getIcon());

		nodeA.setExpand(false);
		// Collapsing A hides every node under it; only the two roots remain.
		assertEquals("[A0, C0+]", describe(TreeHelper.filterVisibleNode(listNodes)));
		assertEquals(R.drawable.tree_ec, nodeA.getIcon());

		// B was expanded while A was collapsed: d1 still hidden until A opens again.
		listNodes.get(1).setExpand(true);
		assertEquals("[A0, C0+]", describe(TreeHelper.filterVisibleNode(listNodes)));
		nodeA.setExpand(true);
		assertEquals("[A0+, B1+, d12, d21, C0+]", describe(TreeHelper.filterVisibleNode(listNodes)));
	}
}
