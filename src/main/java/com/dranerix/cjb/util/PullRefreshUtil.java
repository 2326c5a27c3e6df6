/*
 * Shared setup for pull-to-refresh headers and paged lists, plus the step that merges a fetched
 * page. ControllerPullOrLoad and XrecycleComplete both end the XRecyclerView's refresh or load
 * state and hide the loading indicator, the first while merging a page into the list, the second
 * without touching the list.
 */
package com.dranerix.cjb.util;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

/**
 * 下拉刷新 / 上拉加载的公共设置
 */
public class PullRefreshUtil {

    /** 每页条数：返回不满一页说明已到最后一页 */
    public static final int PAGE_SIZE = 10;

    /** PtrFrameLayout 使用 StoreHouse 风格的下拉头 */
    public static void initPtrFrameLayout(Context context, PtrFrameLayout frame) {
        StoreHouseHeader header = new StoreHouseHeader(context);
        // 15dp in pixels: at density 2.0 this is 30.
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        header.setPadding(0, padding, 0, padding);
        header.setTextColor(0xff33b5e5);
        header.initWithString("LOADING");
        frame.setHeaderView(header);
        frame.addPtrUIHandler(header);
        frame.setDurationToCloseHeader(1000);
        frame.setKeepHeaderWhenRefresh(true);
    }

    /**
     * XRecyclerView 的布局、分割线、动画；传 null 用默认值（竖直列表、横线分割、默认动画）
     */
    public static void initXRecyclerView(Context context, RecyclerView.LayoutManager layoutManager, XRecyclerView xRecyclerView,
                                         RecyclerView.ItemDecoration decoration, RecyclerView.ItemAnimator animator) {
        xRecyclerView.setLayoutManager(layoutManager != null ? layoutManager : new LinearLayoutManager(context));
        // A decoration is added on every call, so calling this twice on one view stacks two
        // dividers.
        xRecyclerView.addItemDecoration(decoration != null ? decoration
                : new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        if (animator != null) {
            xRecyclerView.setItemAnimator(animator);
        }
    }

    /**
     * 把新取到的一页并入列表：refresh 先清空再放入并结束刷新；load 追加并结束加载；init 追加。
     * 新的一页不满 PAGE_SIZE 条时关闭上拉加载，满一页时打开。最后隐藏 avi。
     */
    public static <T> void ControllerPullOrLoad(String type, int pageNow, List<T> list, List<T> newList,
                                                RecyclerView.Adapter adapter, XRecyclerView xRecyclerView,
                                                AVLoadingIndicatorView avi) {
        // A null page counts as 0 rows, so it also turns load-more off.
        int size = newList == null ? 0 : newList.size();
        Log.d("PullRefreshUtil", type + " page " + pageNow + ": " + size + " rows");
        if ("refresh".equals(type)) {
            list.clear();
        }
        if (newList != null) {
            list.addAll(newList);
        }
        adapter.notifyDataSetChanged();
        // Any type other than these two appends and ends neither refresh nor load.
        if ("refresh".equals(type)) {
            xRecyclerView.refreshComplete();
        } else if ("load".equals(type)) {
            xRecyclerView.loadMoreComplete();
        }
        // A page of 7 rows gives 7 >= 10 false, which disables load-more; exactly 10 rows enables
        // it, and the next fetch may then return 0 rows.
        xRecyclerView.setLoadingMoreEnabled(size >= PAGE_SIZE);
        avi.hide();
    }

    /** 结束刷新和加载，隐藏 avi */
    public static void XrecycleComplete(XRecyclerView xRecyclerView, AVLoadingIndicatorView avi) {
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        avi.hide();
    }
}
