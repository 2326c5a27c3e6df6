/*
 * Shows payment records in a RecyclerView, one jf_item_layout row per InsuranceJfRecord.
 * onCreateViewHolder inflates a row, and ViewHolder binds its six TextViews through ButterKnife.
 * onBindViewHolder then copies six fields of the record at that position into those views. The
 * adapter keeps a reference to the caller's list, so edits to it appear only after the caller
 * notifies the adapter.
 */
package com.dranerix.cjb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranerix.cjb.R;
import com.dranerix.cjb.model.InsuranceJfRecord;

import java.util.List;

public class InsuranceJfAdapter extends RecyclerView.Adapter<InsuranceJfAdapter.ViewHolder>{
    private Context context;
    private LayoutInflater inflater;
    /**
     * Both the row count and every bound row read this list directly, so it must be non-null
     * before the RecyclerView asks for items.
     */
    private List<InsuranceJfRecord> list;

    public InsuranceJfAdapter(Context context, List<InsuranceJfRecord> list){
        this.inflater = LayoutInflater.from(context);
        this.context=context;
        this.list = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.type)TextView type;
        @BindView(R.id.yearmonth)TextView yearmonth;
        @BindView(R.id.dztime)TextView dztime;
        @BindView(R.id.grjf)TextView grjf;
        @BindView(R.id.czbt)TextView czbt;
        @BindView(R.id.czdj)TextView czdj;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row's layout params are built for it.
        View view = inflater.inflate(R.layout.jf_item_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // A recycled holder keeps the previous record's text, so all six views are set on every
        // bind.
        holder.type.setText(list.get(position).getJflx());
        holder.yearmonth.setText(list.get(position).getJfnf());
        holder.dztime.setText(list.get(position).getDzsj());
        holder.grjf.setText(list.get(position).getGrjfje());
        holder.czbt.setText(list.get(position).getZfbtje());
        holder.czdj.setText(list.get(position).getCzdjje());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
