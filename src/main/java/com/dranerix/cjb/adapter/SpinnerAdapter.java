/*
 * Shows a list of SpinnerKV items in a drop-down, displaying each item's value. getItem returns
 * the whole SpinnerKV, so a selection listener can read both key and value.
 */
package com.dranerix.cjb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranerix.cjb.R;
import com.dranerix.cjb.model.SpinnerKV;

import java.util.List;

/**
 * 下拉框适配器，显示 SpinnerKV 的 value
 */
public class SpinnerAdapter extends BaseAdapter {

    private Context context;
    private List<SpinnerKV> list;

    public SpinnerAdapter(Context context, List<SpinnerKV> list) {
        this.context = context;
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
        // The position stands in for the id because SpinnerKV offers no separate stable id here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused, so inflation happens only for the first views the spinner
        // asks for.
        if (convertView == null) {
            // a LinearLayout with tv_show_info: BasePrepareOrder's listeners read the selected item so
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_item_layout, parent, false);
        }
        // The text view is looked up on each call, since no holder is kept on the view.
        TextView value = (TextView) convertView.findViewById(R.id.tv_show_info);
        value.setText(list.get(position).getValue());
        return convertView;
    }
}
