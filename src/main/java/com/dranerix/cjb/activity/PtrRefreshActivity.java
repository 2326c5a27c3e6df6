/*
 * Demonstrates two refresh mechanisms that share one list: a PtrFrameLayout pull-to-refresh
 * wrapper, and the XRecyclerView's own pull-to-refresh and load-more. setRootView inflates the
 * layout and binds the views, initWidget configures both refresh widgets, and initData fills
 * listData and attaches mAdapter. Each refresh or load callback waits one second on a Handler,
 * changes listData, notifies mAdapter and then tells the widget that started it that it is
 * finished.
 */
package com.dranerix.cjb.activity;

import android.os.Handler;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranerix.cjb.R;
import com.dranerix.cjb.adapter.MyAdapter;
import com.dranerix.cjb.util.PullRefreshUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.ui.ViewInject;

public class PtrRefreshActivity extends KJActivity {


    private MyAdapter mAdapter;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;

    private ArrayList<String> listData;
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout storeHousePtrFrame;
    private static final int PICK_PHOTO = 10;
    @BindView(R.id.selphoto)
    Button selphoto;

    @Override
    public void setRootView() {
        setContentView(R.layout.ptr_refresh);
        // Binding has to follow setContentView so the annotated ids can be found in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.selphoto)
    void selectPhoto(){
        new Handler().post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void initWidget() {
        initPtrView();
        initXRecyclerView();
    }

    @Override
    public void initData() {
        // The adapter is built around listData, and every callback below changes this same list
        // before calling notifyDataSetChanged.
        listData = new ArrayList<>();
        mAdapter = new MyAdapter(listData);

        // Fills item0 through item49 before the adapter is attached to the view.
        for (int i = 0; i < 50; i++) {
            listData.add("item" + i);
        }

        xRecyclerView.setAdapter(mAdapter);
    }

    public void initPtrView(){
        PullRefreshUtil.initPtrFrameLayout(this,storeHousePtrFrame);

        storeHousePtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The Handler is created on the thread running onRefreshBegin and posts back to
                // that thread's looper, so the list and adapter are touched there after a 1000 ms
                // delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listData.clear();
                        mAdapter.notifyDataSetChanged();
                        // Marks the refresh as finished so the frame can leave its refreshing
                        // state.
                        storeHousePtrFrame.refreshComplete();
                    }
                },1000);

            }
        });
    }

    public void initXRecyclerView(){
        PullRefreshUtil.initXRecyclerView(this,null,xRecyclerView,null,null);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listData.clear();
                        mAdapter.notifyDataSetChanged();
                        ViewInject.toast("刷新完毕");
                        // Ends the XRecyclerView's own refresh state, which is separate from the
                        // PtrFrameLayout one above.
                        xRecyclerView.refreshComplete();
                    }
                },1000);

            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Names continue from the current size, which grows as each item is added:
                        // with 50 entries this adds item50 through item64.
                        for (int i = 0; i < 15; i++) {
                            listData.add("item" + listData.size());
                        }
                        mAdapter.notifyDataSetChanged();
                        // Clears the footer's loading state so scrolling to the end can trigger
                        // the next load.
                        xRecyclerView.loadMoreComplete();
                    }
                },1000);
            }
        });
    }

}
