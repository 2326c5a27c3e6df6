/*
 * Shows consultation entries (title, content, creation time) in a RecyclerView and opens a detail
 * screen when a row is tapped. The detail screen depends on where the adapter is used: inside
 * ConsultationActivity it is ConsultationDetailActivity, and anywhere else it is
 * InteractiveDetail. The tapped entry is passed in the intent under "cjbInteractive".
 */
package com.dranerix.cjb.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranerix.cjb.R;
import com.dranerix.cjb.activity.ConsultationActivity;
import com.dranerix.cjb.activity.ConsultationDetailActivity;
import com.dranerix.cjb.activity.moudle.home.interactive.InteractiveDetail;
import com.dranerix.cjb.model.CjbInteractive;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 咨询列表：标题、内容、提问时间；点击打开详情（咨询答复页打开 ConsultationDetailActivity，互动大厅打开 InteractiveDetail）
 */
public class InteractiveAdapter extends RecyclerView.Adapter<InteractiveAdapter.ViewHolder> {

    private List<CjbInteractive> list;
    private Context context;
    /**
     * One formatter is reused for every row; this is fine only because binding runs on the main
     * thread. It gives minutes but no seconds.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public InteractiveAdapter(Context context, List<CjbInteractive> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.interactive_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CjbInteractive cjbInteractive = list.get(position);
        holder.tvInteractiveTitle.setText(cjbInteractive.getTitle());
        holder.tvInteractiveContent.setText(cjbInteractive.getContent());
        // A missing creation time shows as empty text instead of making format throw.
        holder.tvInteractiveTime.setText(cjbInteractive.getCreatetime() == null ? "" : sdf.format(cjbInteractive.getCreatetime()));
        // A new listener is set on each bind so that it captures the item now at this position,
        // not one from before the row was recycled.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The destination is picked from the context's runtime type, so this adapter must
                // be created with the activity as its context for the ConsultationActivity case to
                // apply.
                Intent intent = new Intent(context, context instanceof ConsultationActivity
                        ? ConsultationDetailActivity.class : InteractiveDetail.class);
                // putExtra with this value needs CjbInteractive to be Serializable or Parcelable;
                // the detail screens read it back under the same key.
                intent.putExtra("cjbInteractive", cjbInteractive);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvInteractiveTitle;
        TextView tvInteractiveContent;
        TextView tvInteractiveTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tvInteractiveTitle = (TextView) itemView.findViewById(R.id.tv_interactive_title);
            tvInteractiveContent = (TextView) itemView.findViewById(R.id.tv_interactive_content);
            tvInteractiveTime = (TextView) itemView.findViewById(R.id.tv_interactive_time);
        }
    }
}
