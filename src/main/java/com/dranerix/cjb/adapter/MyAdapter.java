/*
 * Shows a list of strings in a RecyclerView, one string per row in a single text view.
 */
package com.dranerix.cjb.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranerix.cjb.R;

import java.util.ArrayList;

/**
 * PtrRefreshActivity 的演示列表：每行一个字符串
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    private ArrayList<String> datas;

    public MyAdapter(ArrayList<String> datas) {
        this.datas = datas;
    }

    /**
     * A static holder keeps no reference to the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context, so the adapter needs no context of its
        // own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.text.setText(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
