/*
 * Shows a list of Auth records, one row each with time, pass or fail result, and description. Rows
 * are inflated from one layout, and the holder looks up its three text views once. The result text
 * and its colour both depend only on AZE012.
 */
package com.dranerix.cjb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranerix.cjb.R;
import com.dranerix.cjb.model.rsp.Auth;

import java.util.List;

/**
 * 资格认证记录列表：认证时间、结果（AZE012 "1" 通过）、说明
 */
public class GrievanceAdatpter extends RecyclerView.Adapter<GrievanceAdatpter.ViewHolder> {

    private List<Auth> list;
    private Context context;

    public GrievanceAdatpter(Context context, List<Auth> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.auth_record_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Auth auth = list.get(position);
        // Only the exact string "1" counts as passed; null or any other value shows as failed, and
        // calling equals on the literal keeps a null AZE012 from throwing.
        boolean pass = "1".equals(auth.getAZE012());
        holder.tvAuthTime.setText(auth.getAAE036());
        holder.tvAuthResult.setText(pass ? R.string.auth_result_pass : R.string.auth_result_fail);
        // The colour follows the same pass flag as the text, so the two cannot disagree.
        holder.tvAuthResult.setTextColor(context.getResources().getColor(pass ? R.color.auth_pass : R.color.auth_fail));
        holder.tvAuthDesc.setText(auth.getAZE013());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAuthTime;
        TextView tvAuthResult;
        TextView tvAuthDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused when the row is recycled.
            tvAuthTime = (TextView) itemView.findViewById(R.id.tv_auth_time);
            tvAuthResult = (TextView) itemView.findViewById(R.id.tv_auth_result);
            tvAuthDesc = (TextView) itemView.findViewById(R.id.tv_auth_desc);
        }
    }
}
