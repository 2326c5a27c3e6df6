/*
 * Fills a RecyclerView list with one row per I90028Q018E record in the given list.
 * onCreateViewHolder inflates treatment_detail_item_layout, the ViewHolder gets its views through
 * ButterKnife, and onBindViewHolder writes each record's fields into them. Two compact date
 * strings are reformatted with hyphens before display, and the list is read live for each row.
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
import com.dranerix.cjb.model.rsp.I90028Q018E;

import java.util.List;

public class TreatmentDetailAdapter extends RecyclerView.Adapter<TreatmentDetailAdapter.ViewHolder> {

    private List<I90028Q018E> list;
    private LayoutInflater inflater;
    private Context context;

    public TreatmentDetailAdapter(Context context, List<I90028Q018E> list){
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public TreatmentDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.treatment_detail_item_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TreatmentDetailAdapter.ViewHolder holder, int position) {

        // Expects a non-null value of at least six characters in yyyyMM order, shown as yyyy-MM.
        holder.tvPayYearMonth.setText(list.get(position).getAae003().substring(0,4)+"-"+list.get(position).getAae003().substring(4,6));

        // The amount is shown unchanged with "元" appended.
        holder.tvCash.setText(list.get(position).getAae019()+"元");
        holder.tvPayway.setText(list.get(position).getAaa079());
        holder.tvPayBank.setText(list.get(position).getAaf002());
        // Expects at least eight characters in yyyyMMdd order, split at positions 4 and 6 and
        // shown as yyyy-MM-dd.
        holder.tvPaydate.setText(list.get(position).getAad018().substring(0,4)+"-"+
                    list.get(position).getAad018().substring(4,6)+"-"+
                    list.get(position).getAad018().substring(6,8));
    }

    @Override
    public int getItemCount() {
        // The count is read from the live list on each call.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_pay_year_month)
        TextView tvPayYearMonth;
        @BindView(R.id.tv_cash)
        TextView tvCash;
        @BindView(R.id.tv_payway)
        TextView tvPayway;
        @BindView(R.id.tv_pay_bank)
        TextView tvPayBank;
        @BindView(R.id.tv_paydate)
        TextView tvPaydate;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind locates TreatmentDetailAdapter$ViewHolder_ViewBinding and fills all
            // five annotated fields from itemView.
            ButterKnife.bind(this,itemView);
        }
    }
}
