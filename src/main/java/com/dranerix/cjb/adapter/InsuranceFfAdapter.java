/*
 * Shows InsuranceffRecord entries in a RecyclerView, one row per record with five text fields.
 * onCreateViewHolder inflates the row layout and the ViewHolder binds its annotated fields through
 * ButterKnife. onBindViewHolder copies the record at that position into those fields.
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
import com.dranerix.cjb.model.InsuranceffRecord;

import java.util.List;

public class InsuranceFfAdapter extends RecyclerView.Adapter<InsuranceFfAdapter.ViewHolder>{
    private Context context;
    /**
     * The inflater is created once from the context and reused for every row.
     */
    private LayoutInflater inflater;
    private List<InsuranceffRecord> list;

    public InsuranceFfAdapter(Context context, List<InsuranceffRecord> list){
        this.inflater = LayoutInflater.from(context);
        this.context=context;
        this.list = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.ffrq)TextView ffrq;
        @BindView(R.id.jcylj)TextView jcylj;
        @BindView(R.id.grzhylj)TextView grzhylj;
        @BindView(R.id.dyyf)TextView dyyf;
        @BindView(R.id.zflx)TextView zflx;
        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from the row view so that onBindViewHolder can use them.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ff_item_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Each getter's value goes straight into its own text view, in the same order as the
        // fields.
        holder.ffrq.setText(list.get(position).getFfrq());
        holder.jcylj.setText(list.get(position).getJcylj());
        holder.grzhylj.setText(list.get(position).getGrzhylj());
        holder.dyyf.setText(list.get(position).getDyyf());
        holder.zflx.setText(list.get(position).getZflx());
    }

    @Override
    public int getItemCount() {
        // The row count is read from the list on each call, so changes to the caller's list show
        // up after a notify call.
        return list.size();
    }
}
