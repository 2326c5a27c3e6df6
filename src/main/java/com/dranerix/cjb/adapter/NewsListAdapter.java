/*
 * Shows CjbNews items in a RecyclerView with title, column name and display time, and opens
 * NewsDetailActivity when a row is tapped. onCreateViewHolder inflates the row and the holder
 * binds its fields through ButterKnife. onBindViewHolder fills the text and attaches a listener
 * that passes the item's id and title to the detail screen.
 */
package com.dranerix.cjb.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.dranerix.cjb.activity.NewsDetailActivity;
import com.dranerix.cjb.model.CjbNews;

import java.util.List;

/**
 * 新闻列表：标题、栏目、日期；点击进入新闻详情
 */
public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.ViewHolder> {
    /**
     * Needed both for inflation and for starting the detail activity from the click listener.
     */
    private Context context;
    private LayoutInflater inflater;
    private List<CjbNews> list;

    public NewsListAdapter(Context context, List<CjbNews> list) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_news)
        LinearLayout llNews;
        @BindView(R.id.tv_news_title)
        TextView tvNewsTitle;
        @BindView(R.id.tv_news_column)
        TextView tvNewsColumn;
        @BindView(R.id.tv_news_time)
        TextView tvNewsTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.news_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CjbNews news = list.get(position);
        holder.tvNewsTitle.setText(news.getTitle());
        holder.tvNewsColumn.setText(news.getNewsCloumnName());
        holder.tvNewsTime.setText(news.getNewShowtime());
        // The listener sits on the row's container, not on the whole item view, so only taps
        // inside llNews open the detail.
        holder.llNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The id is turned into a string, so the detail screen has to read it with
                // getString and not as a number.
                bundle.putString("id", "" + news.getId());
                bundle.putString("title", news.getTitle());
                // Starting an activity from a context that is not an activity would need
                // FLAG_ACTIVITY_NEW_TASK, which is not set here.
                Intent intent = new Intent();
                intent.setClass(context, NewsDetailActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
