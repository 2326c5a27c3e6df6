/*
 * Shows Message entries in a RecyclerView, each row with an icon, title, content and tip text. The
 * holder finds its four views once, and onBindViewHolder copies the message at that position into
 * them.
 */
package com.dranerix.cjb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranerix.cjb.R;
import com.dranerix.cjb.model.Message;

import java.util.List;

/**
 * 消息列表：图标、标题、内容、时间
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater inflater;
    private List<Message> list;

    public MessageAdapter(Context context, List<Message> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView content;
        TextView tip;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_message_icon);
            title = (TextView) itemView.findViewById(R.id.tv_message_title);
            content = (TextView) itemView.findViewById(R.id.tv_message_content);
            tip = (TextView) itemView.findViewById(R.id.tv_message_tip);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.message_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Message message = list.get(position);
        // getIcon is passed as a drawable resource id, so it must name a real resource or loading
        // the image fails.
        holder.icon.setImageResource(message.getIcon());
        holder.title.setText(message.getTitle());
        holder.content.setText(message.getContent());
        // The tip field fills the row's fourth text view.
        holder.tip.setText(message.getTip());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
