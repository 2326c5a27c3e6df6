/*
 * Shows a search screen titled 搜索, with a SearchEditText and a news XRecyclerView bound through
 * NewsListAdapter to the list field; the back button finishes the activity.
 */
package com.dranerix.cjb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranerix.cjb.R;
import com.dranerix.cjb.adapter.NewsListAdapter;
import com.dranerix.cjb.model.CjbNews;
import com.dranerix.cjb.widget.SearchEditText;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJActivity;

/**
 * com.dranerix.cjb.activity
 * cjb
 * Function：搜索页
 */

public class IndexSearchActivity extends KJActivity{
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.head)
    LinearLayout head;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.input_search)
    SearchEditText inputSearch;
    @BindView(R.id.xrecycle_news)
    XRecyclerView xrecycleNews;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    private NewsListAdapter adapter;
    private List<CjbNews> list = new ArrayList<>();
    @Override
    public void setRootView() {
        setContentView(R.layout.index_search_layout);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        title.setText("搜索");
        // The adapter is given the same list instance held in the field.
        adapter = new NewsListAdapter(this,list);
        xrecycleNews.setAdapter(adapter);
    }
    @OnClick(R.id.back)
    void click(View v){
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
}
