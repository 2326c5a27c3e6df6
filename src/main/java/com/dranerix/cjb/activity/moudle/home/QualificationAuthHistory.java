/*
 * Lists the signed-in member's past qualification checks. initData posts the session ID and AAC100
 * from the user record that QualificationAuth saved at login. On success it refills list, the same
 * list the adapter shows, and notifies the adapter. Pulling to refresh calls initData again, and
 * the empty view with tvEmpty appears when there are no rows.
 */
package com.dranerix.cjb.activity.moudle.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranerix.cjb.R;
import com.dranerix.cjb.activity.BaseActvity;
import com.dranerix.cjb.adapter.GrievanceAdatpter;
import com.dranerix.cjb.db.AppUserData;
import com.dranerix.cjb.model.rsp.Auth;
import com.dranerix.cjb.model.rsp.ZhyUser;
import com.dranerix.cjb.util.Error;
import com.dranerix.cjb.util.HttpUtil;
import com.dranerix.cjb.util.ProgressUtils;
import com.dranerix.cjb.util.PullRefreshUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class QualificationAuthHistory extends BaseActvity {

    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.empty_view)
    RelativeLayout emptyView;
    @BindView(R.id.xrecycle_record_list)
    XRecyclerView xrecycleRecordList;

    /**
     * initData's callback calls notifyDataSetChanged on this adapter, so initWidget must have
     * created it before a response arrives.
     */
    private GrievanceAdatpter adapter;

    /**
     * This same instance is handed to the adapter, so it is cleared and refilled in place and
     * never reassigned.
     */
    private List<Auth> list = new ArrayList<>();

    private KProgressHUD progressHUD;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.qualification_auth_history_layout);
        progressHUD = ProgressUtils.init(this);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.goback})
    void click(View view) {
        switch (view.getId()) {
            case R.id.goback:
                finish();
                break;
        }
    }

    @Override
    public void initWidget() {
        initXRecyclerView(emptyView);
        adapter = new GrievanceAdatpter(this, list);
        xrecycleRecordList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        progressHUD.show();
        // Reads the record saved by QualificationAuth's login; in the shown code this screen opens
        // only from the history link, which that screen shows after a successful check.
        ZhyUser zhyUser = AppUserData.getInstance(QualificationAuthHistory.this).getZhy();
        Map<String, Object> param = new HashMap<>();
        param.put("SESSIONID", zhyUser.getSESSIONID());
        param.put("AAC100", zhyUser.getAAC100());
        // Uses the kjframe jsonHeader and jsonPost pair, matching the kjframe HttpParams and
        // HttpCallBack imports, not the rxVolley calls used by QualificationAuth.
        HttpParams params = HttpUtil.getInstance().jsonHeader(param);
        HttpUtil.getInstance().jsonPost("https://www.pension-service.example/CxbZhy/certifiedRecord", params, new HttpCallBack() {
            @Override
            public void onSuccess(String rsp) {
                JSONObject resultJson = JSON.parseObject(rsp);
                if (resultJson.getIntValue("code") == 200) {
                    JSONObject ret = resultJson.getJSONObject("data");
                    // RETURNID 0 replaces the rows with RETURNVALUE.LIST; RETURNID 1 and non-200
                    // codes only set tvEmpty's text and keep earlier rows, so the message shows
                    // only while the list is empty.
                    if (ret.getIntValue("RETURNID") == 0) {
                        list.clear();
                        JSONArray array = ret.getJSONObject("RETURNVALUE").getJSONArray("LIST");
                        List<Auth> auths = JSON.parseArray(array.toJSONString(), Auth.class);
                        list.addAll(auths);
                        adapter.notifyDataSetChanged();
                    } else if (ret.getIntValue("RETURNID") == 1) {
                        tvEmpty.setText(Error.showMsg(ret.getString("RETURNDESC")));
                    }
                } else {
                    tvEmpty.setText(Error.showMsg(resultJson.getString("msg")));
                }
                // Both callbacks end the refresh animation and dismiss the HUD, however the
                // request ends.
                xrecycleRecordList.refreshComplete();
                progressHUD.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                String message = "网络请求超时，请重试";
                tvEmpty.setText(message);
                xrecycleRecordList.refreshComplete();
                progressHUD.dismiss();
            }
        });
    }

    public void initXRecyclerView(View emptyView) {
        xrecycleRecordList.setEmptyView(emptyView);
        PullRefreshUtil.initXRecyclerView(this, null, xrecycleRecordList, null, null);
        xrecycleRecordList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {
                // There is no paging, so load-more ends at once.
                xrecycleRecordList.loadMoreComplete();
            }
        });
    }


    public void refresh() {
        xrecycleRecordList.setRefreshing(true);
    }

}
