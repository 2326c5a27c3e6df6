/*
 * Lists online payment orders in a RecyclerView, one order_item_layout row per order. Each row
 * shows the subject, a paid or pending status, the body, the whole-yuan amount, the user's name
 * and card, and the creation time. Tapping a row builds a Family and an Area from that order. A
 * paid order (status 1) then opens PayResult with its order number, and any other status opens
 * BasePayOrder with a copy of the order. The list holds the rsp.BusinessOnlinePayOrder type, while
 * the copy passed on is the model.BusinessOnlinePayOrder type.
 */
package com.dranerix.cjb.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranerix.cjb.R;
import com.dranerix.cjb.activity.moudle.home.online.BasePayOrder;
import com.dranerix.cjb.activity.moudle.home.online.PayResult;
import com.dranerix.cjb.model.Area;
import com.dranerix.cjb.model.BusinessOnlinePayOrder;
import com.dranerix.cjb.model.Family;

import java.text.SimpleDateFormat;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder>{
    private Context context;
    private LayoutInflater inflater;
    private List<com.dranerix.cjb.model.rsp.BusinessOnlinePayOrder> list;
    private Bundle bundle;
    /**
     * One formatter is shared by every row; times show only to the minute.
     */
    private SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * These four fields are overwritten on each tap and hold only the last tapped order's values.
     */
    private Intent intent;
    private Family family;
    private Area area;
    private BusinessOnlinePayOrder order;

    public OrderAdapter(Context context, List<com.dranerix.cjb.model.rsp.BusinessOnlinePayOrder> list){
        this.context=context;
        this.inflater=LayoutInflater.from(context);
        this.list=list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_order_title)TextView tvOrderTitle;
        @BindView(R.id.tv_order_status)TextView tvOrderStatus;
        @BindView(R.id.tv_order_content)TextView tvOrderContent;
        @BindView(R.id.tv_order_cash)TextView tvOrderCash;
        @BindView(R.id.tv_order_username)TextView tvOrderUsername;
        @BindView(R.id.tv_order_usercard)TextView tvOrderUsercard;
        @BindView(R.id.tv_order_createtime)TextView tvOrderCreatetime;
        @BindView(R.id.ll_content)LinearLayout llContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.order_item_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.tvOrderTitle.setText(list.get(position).getSubject());
        // Only payStatus 1 counts as paid; any other value, such as 0, shows the pending text.
        holder.tvOrderStatus.setText(list.get(position).getPayStatus()==1?"缴费成功":"待缴费");
        if(list.get(position).getPayStatus() == 1){
            // Green for paid and orange for pending, chosen by the same status test as the text.
            holder.tvOrderStatus.setTextColor(Color.parseColor("#228B22"));
        }else{
            holder.tvOrderStatus.setTextColor(Color.parseColor("#FFA500"));
        }
        holder.tvOrderContent.setText(list.get(position).getBody());
        // intValue drops any fraction, so an amount of 120.5 shows as 120元.
        holder.tvOrderCash.setText(list.get(position).getTotalAmount().intValue()+"元");
        holder.tvOrderUsername.setText(list.get(position).getUsername());
        holder.tvOrderUsercard.setText(list.get(position).getUsercard());
        holder.tvOrderCreatetime.setText(sdf.format(list.get(position).getOrderCreateTime()));

        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // family and area go with both branches: PayResult's history button (reached from
                // BasePayOrder too) passes them on to BaseAccountQuery.
                family=new Family();
                family.setFamilyName(list.get(position).getUsername());
                family.setFamilyCard(list.get(position).getUsercard());
                area=new Area();
                area.setCounty(list.get(position).getArea());
                // The area name gets a fixed city prefix and a comma before the order's own area
                // name.
                area.setAreaName("盐城市,"+list.get(position).getAreaName());
                bundle=new Bundle();
                bundle.putSerializable("family",family);
                bundle.putSerializable("area",area);
                // Paid orders go to the result screen, keyed by order number; PayResult receives
                // no order object.
                if(list.get(position).getPayStatus()==1){
                    bundle.putString("orderNo",list.get(position).getOrderNo());
                    intent=new Intent(context, PayResult.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else{
                    // Copies ten fields into the model type that BasePayOrder reads; payStatus is
                    // not copied.
                    order=new BusinessOnlinePayOrder();
                    order.setOrderNo(list.get(position).getOrderNo());
                    order.setUsername(list.get(position).getUsername());
                    order.setUsercard(list.get(position).getUsercard());
                    order.setArea(list.get(position).getArea());
                    order.setSubject(list.get(position).getSubject());
                    order.setBody(list.get(position).getBody());
                    order.setTotalYear(list.get(position).getTotalYear());
                    order.setTotalAmount(list.get(position).getTotalAmount());
                    order.setAreaName(list.get(position).getAreaName());
                    order.setOrderCreateTime(list.get(position).getOrderCreateTime());
                    // Only the pending branch adds "order", next to family and area.
                    bundle.putSerializable("order",order);
                    intent = new Intent(context, BasePayOrder.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
