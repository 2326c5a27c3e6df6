/*
 * Fills a RecyclerView list with one row per I90028Q017E record in the list passed in.
 * onCreateViewHolder inflates pay_detail_item_layout, the ViewHolder fills its view fields through
 * ButterKnife, and onBindViewHolder copies each record's fields into those views, turning some of
 * them into display text. The adapter keeps the caller's list by reference, so changes to it
 * appear only after the adapter is notified.
 */
package com.dranerix.cjb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranerix.cjb.R;
import com.dranerix.cjb.model.rsp.I90028Q017E;

import java.util.List;

/**
 * 支付记录详情 adapter
 */

public class PayDetailAdapter extends RecyclerView.Adapter<PayDetailAdapter.ViewHolder> {

    private List<I90028Q017E> list;
    private LayoutInflater inflater;
    private Context context;

    public PayDetailAdapter(Context context, List<I90028Q017E> list){
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public PayDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is passed
        // only so the layout's parameters resolve against it.
        View view = inflater.inflate(R.layout.pay_detail_item_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PayDetailAdapter.ViewHolder holder, int position) {

        // The icon depends only on whether the text contains "个人"; every other value gets the
        // second icon.
        if (list.get(position).getAae341().contains("个人")){
            holder.ivPayico.setImageResource(R.mipmap.geren_icon);
        }else{
            holder.ivPayico.setImageResource(R.mipmap.butie_icon);
        }
        // The amount is shown unchanged with "元" appended, so 150.00 appears as "150.00元".
        holder.tvCash.setText(list.get(position).getAae022()+"元");
        holder.tvIsPay.setText(list.get(position).getAaa115());
        holder.tvPayway.setText(list.get(position).getAae341());
        // Null or empty clears the label, and the exact values "是" and "否" each select one of two
        // fixed labels; any other value sets no text during this call.
        if (list.get(position).getAae078()!=null && !list.get(position).getAae078().equals("")){
            if (list.get(position).getAae078().equals("是")){
                holder.tvIsAccount.setText("已到账");
            }else if (list.get(position).getAae078().equals("否")){
                holder.tvIsAccount.setText("未到账");
            }
        }else{
            holder.tvIsAccount.setText("");
        }
        holder.tvPayyear.setText(list.get(position).getAae003()  );
        // Shows the first four characters, a hyphen, then the next two, so "202103" becomes
        // "2021-03"; a non-empty value shorter than six characters throws
        // StringIndexOutOfBoundsException. Null or empty clears it.
        if (list.get(position).getAae079()!=null && !list.get(position).getAae079().equals("")){
            holder.tvRecivedAccountYear.setText(list.get(position).getAae079().substring(0,4)  + "-"+ list.get(position).getAae079().substring(4,6) );
        }else{
            holder.tvRecivedAccountYear.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // The count is read from the live list on each call, so the list must not be null.
        return list.size();
    }

    /**
     * Holds the views of one row; the fields are package-private so
     * PayDetailAdapter$ViewHolder_ViewBinding can assign them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_payico)
        ImageView ivPayico;
        @BindView(R.id.tv_cash)
        TextView tvCash;
        @BindView(R.id.tv_payway)
        TextView tvPayway;
        @BindView(R.id.tv_is_pay)
        TextView tvIsPay;
        @BindView(R.id.tv_is_account)
        TextView tvIsAccount;
        @BindView(R.id.tv_payyear)
        TextView tvPayyear;
        @BindView(R.id.tv_recived_account_year)
        TextView tvRecivedAccountYear;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds PayDetailAdapter$ViewHolder_ViewBinding for this class and
            // fills every @BindView field from itemView.
            ButterKnife.bind(this,itemView);
        }
    }
}
