/*
 * Shows a vertical timeline of OrderFlow steps in an AdapterView, one row per step. getView reuses
 * any row the list hands back and keeps that row's views in a ViewHolder stored as its tag. It
 * then fills in the step name and time, colours the marker by status and hides the connecting line
 * on the last row, so the timeline ends at the final step.
 */
package com.dranerix.cjb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranerix.cjb.R;
import com.dranerix.cjb.model.rsp.OrderFlow;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 缴费结果页面流程显示
 */

public class PayResultAdapter extends BaseAdapter{
    /**
     * All rows share this formatter, which prints times to the minute with the year first, using
     * the pattern yyyy-MM-dd HH:mm.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public List<OrderFlow> list;
    public Context context;
    public LayoutInflater inflater;

    public PayResultAdapter(Context context, List<OrderFlow> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the position and not the step.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse; a new row has its views looked up
        // once and cached in its tag, so later calls skip findViewById.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.flow_item_layout, null);
            holder = new ViewHolder();
            holder.ivTimeline = (ImageView) convertView.findViewById(R.id.iv_timeline);
            holder.tvFlowName = (TextView) convertView.findViewById(R.id.tv_flow_name);
            holder.tvFlowTime = (TextView) convertView.findViewById(R.id.tv_flow_time);
            holder.vLine = convertView.findViewById(R.id.v_line);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // A null name or date clears the view, so a reused row never keeps the previous step's
        // text.
        if (list.get(position).getFlowName()!=null){
            holder.tvFlowName.setText(list.get(position).getFlowName());
        }else{
            holder.tvFlowName.setText("");
        }
        if (list.get(position).getDate()!=null){
            holder.tvFlowTime.setText(sdf.format(list.get(position).getDate()));
        }else{
            holder.tvFlowTime.setText("");
        }

        // Status 1 gets the active marker with an orange line and name; every other value,
        // including 0, gets the grey style. Both branches set all three properties so a reused row
        // never keeps the other style.
        if (list.get(position).getFlowStatus() == 1){
            holder.ivTimeline.setImageResource(R.mipmap.process_1);
            holder.vLine.setBackgroundColor(context.getResources().getColor(R.color.orange));
            holder.tvFlowName.setTextColor(context.getResources().getColor(R.color.orange));
        }else{
            holder.ivTimeline.setImageResource(R.mipmap.process_0);
            holder.vLine.setBackgroundColor(context.getResources().getColor(R.color.lowgray));
            holder.tvFlowName.setTextColor(context.getResources().getColor(R.color.gray));
        }
        // Only the final position hides the connector. Other rows set it visible again because a
        // reused row may arrive hidden: with 3 steps, position 2 hides it and positions 0 and 1
        // show it.
        if (list.size() > 0){
            if ((position + 1) == list.size()){
                holder.vLine.setVisibility(View.GONE);
            }else{
                holder.vLine.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Caches one row's views and is stored as that row's tag.
     */
    public final class ViewHolder {
        ImageView ivTimeline;
        TextView tvFlowName;
        TextView tvFlowTime;
        View vLine;
    }
}
