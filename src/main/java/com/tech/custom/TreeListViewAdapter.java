/*
 * Shows a tree as a flat ListView. The constructor uses TreeHelper to turn the caller's data into
 * an ordered list of every node, and derives the visible subset from it; getCount, getItem and
 * getView read that subset. A tap toggles the node's expanded flag, rebuilds the visible list from
 * the full list, refreshes, and then passes the node to an optional click listener; a long press
 * goes only to an optional long-click listener. Nodes with no StructComUserBasicInfoEx are drawn
 * as group rows indented by level, while nodes carrying one with a non-empty user id are drawn as
 * host rows with an online icon, name and id.
 */
package com.tech.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldanix.R;
import com.tech.struct.StructComUserBasicInfoEx;

import java.util.List;

/**
 * 自定义树形layout的adapter类
 */

public class TreeListViewAdapter<T> extends BaseAdapter {

    /**
     * Read only for the blue text colour in getView.
     */
    private Context m_context;
    /**
     * 存储所有可见的Node
     */
    private List<TreeNode> m_listNodes;
    /**
     * Created once here and reused for every inflated row.
     */
    private LayoutInflater m_inflater;
    /**
     * 存储所有的Node
     */
    private List<TreeNode> m_listAllNodes;
    /**
     * 节点被单击后将要处理的事件监听
     */
    private OnTreeNodeClickListener m_onTreeNodeClickListener;
    /**
     * 节点被长按后将要处理的事件监听
     */
    private OnTreeNodeLongClickListener m_onTreeNodeLongClickListener;

    /**
     * 构造函数
     *
     * @param lvTree           带展示内容的ListView
     * @param context         上下文对象
     * @param listDatas       源数据集合
     * @param defaultExpandLevel 初始展开树节点的层级
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public TreeListViewAdapter(ListView lvTree, Context context, List<T> listDatas,
                               int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {

        m_context = context;
        m_inflater = LayoutInflater.from(context);
        // 将使用者传入的数据集合转换为二维树结构的数据集
        m_listAllNodes = TreeHelper.getSortedNodes(listDatas, defaultExpandLevel);
        // 过滤出可见的节点
        m_listNodes = TreeHelper.filterVisibleNode(m_listAllNodes);

        //设置节点点击时，可以展开以及关闭
        lvTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The toggle runs first, so the lookup below reads m_listNodes after it has been
                // rebuilt for the new expansion state. Leaf nodes still reach the listener even
                // though nothing toggles for them.
                expandOrCollapse(position);
                if (m_onTreeNodeClickListener != null) {
                    m_onTreeNodeClickListener.onClick(m_listNodes.get(position), position);
                }
            }
        });

        lvTree.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (m_onTreeNodeLongClickListener != null) {
                    m_onTreeNodeLongClickListener.onLongClick(m_listNodes.get(position), position);
                }
                // Returning true marks the long press as handled, whether or not a listener is
                // set, so the ListView does not also fire the item click and toggle the node.
                return true;
            }
        });

    }

    /**
     * 相应ListView的点击时间
     *
     * @param listener
     */
    public void setOnTreeNodeClickListener(OnTreeNodeClickListener listener) {
        // The item handlers read this field at event time, so it can be set or replaced after
        // construction; null stops forwarding but not the expand toggle.
        this.m_onTreeNodeClickListener = listener;
    }

    /**
     * 相应ListView的长按事件
     *
     * @param listener
     */
    public void setOnTreeNodeLongClickListener(OnTreeNodeLongClickListener listener) {
        // Read at event time like the click listener; with null, long presses are still consumed
        // but nothing else happens.
        this.m_onTreeNodeLongClickListener = listener;
    }

    /**
     * 点击Node若有子节点则展开或收缩其子节点
     *
     * @param position
     */
    public void expandOrCollapse(int position) {
        // Position indexes the visible list, not the full one; an index outside it throws before
        // the null check is reached.
        TreeNode node = m_listNodes.get(position);

        if (node != null) {
            // Leaves have nothing to show or hide, so the list is neither rebuilt nor refreshed.
            if (node.isLeaf()) {
                return;
            }
            // Only the flag changes here; which rows appear is worked out again by filtering the
            // full node list on the next line.
            node.setExpand(!node.isExpand());
            m_listNodes = TreeHelper.filterVisibleNode(m_listAllNodes);
            // Without this the ListView would keep drawing the old row count and rows.
            notifyDataSetChanged();// 刷新视图
        }
    }

    public int getCount() {
        return m_listNodes.size();
    }

    public Object getItem(int position) {
        return m_listNodes.get(position);
    }

    public long getItemId(int position) {
        // Ids are row positions, so a row's id changes whenever an expand or collapse adds or
        // removes rows above it.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TreeNode node = m_listNodes.get(position);
        View view = getView(node, position, convertView, parent);
        // Group rows are indented 40 pixels per level, so level 2 gives 80; host rows sit at 0.
        // Padding is set on every call so a recycled view drops the previous row's indent.
        if(node.getComUserBasicInfoEx() == null)
            view.setPadding(node.getLevel() * 40,3,3,3);
        else
            view.setPadding(0, 3, 3, 3);
        return view;
    }

    /**
     * 设置treeView的图标
     *
     * @param node
     * @param convertView
     * @param parent
     * @return
     */
    private View getView(TreeNode node, int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A new row is inflated and its child views are looked up once and kept in a ViewHolder
        // tag; recycled rows reuse that holder.
        if (convertView == null) {
            convertView = m_inflater.inflate(R.layout.item_area_dev_tree, parent, false);
            holder = new ViewHolder();
            holder.ivIcon = convertView.findViewById(R.id.iv_icon);
            holder.ivDevItemArrow = convertView.findViewById(R.id.iv_dev_item_arrow);
            holder.tvDevAlias = convertView.findViewById(R.id.tv_dev_alias);
            holder.tvExplain = convertView.findViewById(R.id.tv_explain);
            holder.tvDevId = convertView.findViewById(R.id.tv_dev_id);
            holder.tvDevState = convertView.findViewById(R.id.tv_dev_state);
            holder.layoutAreaDevTree = convertView.findViewById(R.id.layout_area_dev_tree);
            holder.layoutDevState = convertView.findViewById(R.id.layout_dev_state);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Each branch sets the icon, text colour, background and the visibility of the arrow, hint
        // text and state layout, so a recycled row never keeps the other kind's look.
        if(node.getComUserBasicInfoEx() == null)
        {
            holder.tvDevAlias.setText(node.getName());
            holder.ivDevItemArrow.setVisibility(View.GONE);
            if (node.getIcon() > 0)
                holder.ivIcon.setImageResource(node.getIcon());
            else
                holder.ivIcon.setImageResource(android.R.color.transparent);
            holder.ivIcon.setBackgroundResource(android.R.color.transparent);
            holder.tvDevAlias.setTextColor(m_context.getResources().getColor(R.color.all_blue));
            // The hint text appears only on the first visible row.
            if(position == 0)
                holder.tvExplain.setVisibility(View.VISIBLE);
            else
                holder.tvExplain.setVisibility(View.GONE);
            holder.layoutAreaDevTree.setBackgroundResource(R.color.base_gray);
            holder.layoutDevState.setVisibility(View.GONE);
        }
        else
        {
            StructComUserBasicInfoEx comUserBasicInfoEx = node.getComUserBasicInfoEx();

            // A null or empty user id falls through to the same group-row styling used for a node
            // without host data.
            if(comUserBasicInfoEx.getUserId() != null && comUserBasicInfoEx.getUserId().length() > 0)
            {
                holder.layoutAreaDevTree.setBackgroundResource(R.drawable.area_dev_tree);
                holder.tvExplain.setVisibility(View.GONE);
                holder.ivDevItemArrow.setVisibility(View.VISIBLE);
                holder.layoutDevState.setVisibility(View.VISIBLE);

                // Only 1 counts as online; any other value gives the offline image, which is set
                // as both source and background.
                if(comUserBasicInfoEx.getIsOnline() == 1)
                {
                    holder.ivIcon.setImageResource(R.drawable.device_online);
                    holder.ivIcon.setBackgroundResource(R.drawable.device_online);
                }
                else
                {
                    holder.ivIcon.setImageResource(R.drawable.device_not_online);
                    holder.ivIcon.setBackgroundResource(R.drawable.device_not_online);
                }
                holder.tvDevAlias.setText(comUserBasicInfoEx.getUserName());
                holder.tvDevAlias.setTextColor(Color.DKGRAY);
                holder.tvDevId.setText(comUserBasicInfoEx.getUserId());
            }
            else
            {
                holder.tvDevAlias.setText(node.getName());
                holder.ivDevItemArrow.setVisibility(View.GONE);
                if (node.getIcon() > 0)
                    holder.ivIcon.setImageResource(node.getIcon());
                else
                    holder.ivIcon.setImageResource(android.R.color.transparent);
                holder.ivIcon.setBackgroundResource(android.R.color.transparent);
                holder.tvDevAlias.setTextColor(m_context.getResources().getColor(R.color.all_blue));
                if(position == 0)
                    holder.tvExplain.setVisibility(View.VISIBLE);
                else
                    holder.tvExplain.setVisibility(View.GONE);
                holder.layoutAreaDevTree.setBackgroundResource(R.color.base_gray);
                holder.layoutDevState.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Holds the row's child views so getView skips findViewById when a view is reused.
     */
    private final class ViewHolder {
        ImageView  ivIcon;
        ImageView  ivDevItemArrow;
        TextView tvDevAlias;
        TextView tvExplain;
        TextView tvDevId;
        TextView tvDevState;
        RelativeLayout layoutAreaDevTree;
        LinearLayout layoutDevState;
    }

    /**
     * 节点点击后的实现接口，处理节点被点击后的情况
     *
     */
    public interface OnTreeNodeClickListener {
        /**
         * Receives the node at the tapped position in the visible list as it stands after the
         * toggle.
         */
        void onClick(TreeNode node, int position);
    }

    /**
     * 节点被长按后的实现接口，处理节点被点击后的情况
     *
     */
    public interface OnTreeNodeLongClickListener {
        /**
         * Receives the long-pressed node and its position in the visible list.
         */
        void onLongClick(TreeNode node, int position);
    }

    private final int ALARM_STATE_DEV_OFFLINE = 0;
    private final int ALARM_STATE_ARM_DISARM = 1;
    private final int ALARM_STATE_ARM_STAY = 2;
    private final int ALARM_STATE_ARM_ARM = 3;
}
