/*
 * Shows a paged list of InsuranceffRecord items for one identity card. The first page comes in the
 * intent extras under "ffjl", and later pages come from a POST that carries the card number and
 * pageNow. initWidget shows a first page of under 10 records at once; initData asks for page 2
 * after one second only when the passed page has 10 or more records, and the load-more listener
 * bumps pageNow, sets type and calls initData again. A good reply goes through
 * PullRefreshUtil.ControllerPullOrLoad into ffRecords, and every other outcome goes through
 * failed.
 */
package com.dranerix.cjb.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dranerix.cjb.R;
import com.dranerix.cjb.adapter.InsuranceFfAdapter;
import com.dranerix.cjb.model.InsuranceResult;
import com.dranerix.cjb.model.InsuranceffRecord;
import com.dranerix.cjb.util.HttpUtil;
import com.dranerix.cjb.util.PullRefreshUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * com.dranerix.cjb.activity
 * cjb
 */

public class InsuranceFfRecordActicvity extends KJActivity{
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
    @BindView(R.id.ffxrecycle)
    XRecyclerView ffxrecycle;

    @BindView(R.id.nodata)
    TextView nodata;
    /**
     * Kept so the "card" extra can be read when each request is built.
     */
    private Bundle bundle;
    //分页模块开始
    private int pageNow = 2;
    /**
     * Holds "init", "refresh" or "load"; "init" makes the first reply put the passed records in
     * ffRecords, and the value is handed to ControllerPullOrLoad.
     */
    private String type = "init";
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    private Handler handler = new Handler();
    private InsuranceFfAdapter adapter;
    private List<InsuranceffRecord> passedRecords;//传递过来的第一次的数据
    private List<InsuranceffRecord> ffRecords = new ArrayList<>();
    @Override
    public void setRootView() {
        setContentView(R.layout.insurance_ff_layout);
        bundle = getIntent().getExtras();
        // The extra must be a serialized ArrayList, since the value is cast to that type.
        passedRecords = (ArrayList<InsuranceffRecord>) bundle.getSerializable("ffjl");
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        setXRecyclerView();
        ffxrecycle.setPullRefreshEnabled(false);//取消下拉刷新
        adapter = new InsuranceFfAdapter(this,ffRecords);
        ffxrecycle.setAdapter(adapter);
        // Fewer than 10 passed records is taken as the whole history. They are shown here,
        // initData sends no request and load-more is off, and an empty list shows nodata.
        if (passedRecords != null && passedRecords.size() == 0) {
            nodata.setVisibility(View.VISIBLE);
        }
        if (passedRecords != null && passedRecords.size() < 10) {
            if (type.equals("init")) {
                ffRecords.addAll(passedRecords);
            }
            adapter.notifyDataSetChanged();
            ffxrecycle.setLoadingMoreEnabled(false);
        }
    }
    @OnClick({R.id.back,R.id.share})
    void click(View v){
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.share:
                ViewInject.toast("该功能暂未开通");
                break;
        }
    }

    @Override
    public void initData() {
        // Same threshold as initWidget: 10 passed records sends a request for page 2, and 9 sends
        // none.
        if (passedRecords != null && passedRecords.size() >= 10){
            avi.show();
            // The spinner shows at once, but the request starts 1000 ms later.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The body holds identityCard and pageNow, and HttpUtil.headerMap turns it
                    // into the HttpParams that are sent.
                    Map<String,Object> map = new HashMap<String,Object>();
                    map.put("identityCard",bundle.getString("card"));
                    map.put("pageNow",pageNow);
                    HttpParams params = HttpUtil.getInstance().headerMap(map);
                    HttpUtil.getInstance().post("https://insurance-service.example/api/getInsurance", params, new HttpCallBack() {
                        @Override
                        public void onSuccess(String t) {
                            // Set once a page has been taken. Every other reply is handled as a
                            // failed request below.
                            boolean loaded = false;
                            if (t != null && !t.equals("")) {
                                JSONObject object = JSON.parseObject(t);
                                // The code field is cast to int. A 200 goes on to the result
                                // check, a 500 toasts msg, and any other code shows nothing before
                                // failed runs.
                                if ((int)object.get("code") == 200){
                                    JSONObject jsonData= object.getJSONObject("data");
                                    JSONObject result = jsonData.getJSONObject("result");
                                    InsuranceResult rs = result.toJavaObject(InsuranceResult.class);
                                    // A page is taken only when busiCode is "0000" and tradeCode
                                    // is "00"; otherwise the result's info text is toasted.
                                    if (rs.getBusiCode().equals("0000") && rs.getTradeCode().equals("00")){
                                        // On the first reply the passed page goes in first, so the
                                        // fetched page follows it.
                                        if (type.equals("init")){
                                            ffRecords.addAll(passedRecords);
                                        }
                                        // The page arrives as a JSON array string under
                                        // data.ffRecord.
                                        List<InsuranceffRecord> ff = JSON.parseArray(jsonData.getString("ffRecord"),InsuranceffRecord.class);
                                        PullRefreshUtil.ControllerPullOrLoad(type,pageNow,ffRecords,ff,adapter,ffxrecycle,avi);
                                        loaded = true;
                                        if (ffRecords.size() == 0){
                                            nodata.setVisibility(View.VISIBLE);
                                        }else{
                                            nodata.setVisibility(View.INVISIBLE);
                                        }
                                    }else{
                                        ViewInject.toast(rs.getInfo());
                                    }
                                }else if ((int)object.get("code") == 500){
                                    ViewInject.toast((String) object.get("msg"));
                                }
                            }else{
                                ViewInject.toast("error");
                            }
                            if (!loaded) {
                                failed();
                            }
                            // Runs on every path through onSuccess, so the spinner never stays up
                            // after a reply.
                            avi.hide();
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            ViewInject.toast("数据加载失败！");
                            failed();
                            avi.hide();
                        }
                    });
                }
            },1000);
        }
    }

    /**
     * A request that brought no page: the passed first page is still shown, the page number goes
     * back (pull-to-refresh is off here) so the next load-more asks for the same page again, and
     * the load-more ends.
     */
    private void failed() {
        if (type.equals("init")) {
            ffRecords.addAll(passedRecords);
            adapter.notifyDataSetChanged();
        }
        // Example: load-more moves pageNow from 2 to 3; if that request fails it drops back to 2,
        // and the next onLoadMore asks for 3 again.
        pageNow--;
        ffxrecycle.loadMoreComplete();
    }

    public void setXRecyclerView() {
        PullRefreshUtil.initXRecyclerView(this, null, ffxrecycle, null,null);
        ffxrecycle.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Starts again from page 1 with type "refresh".
                pageNow = 1;
                type = "refresh";
                initData();
            }

            @Override
            public void onLoadMore() {
                // type stays "load" from here on, so later replies no longer add passedRecords
                // again.
                pageNow++;
                type = "load";
                initData();
            }
        });
    }
}
