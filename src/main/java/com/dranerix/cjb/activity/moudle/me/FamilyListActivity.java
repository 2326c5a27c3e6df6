/*
 * Lists the stored member's family members. initWidget attaches an adapter over the shared list
 * field and makes tv_empty the list's empty view. initData then posts a Family object carrying
 * only the access token to getFamilyList. On a 200 reply the list contents are replaced in place
 * and the adapter is notified, so the ListView redraws from the same list the adapter reads. Error
 * replies and network failures are shown both as the empty-state text and as a toast.
 */
package com.dranerix.cjb.activity.moudle.me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranerix.cjb.R;
import com.dranerix.cjb.activity.BaseActvity;
import com.dranerix.cjb.db.AppUserData;
import com.dranerix.cjb.model.Family;
import com.dranerix.cjb.model.MemberCenter;
import com.dranerix.cjb.util.Error;
import com.dranerix.cjb.util.HttpUtil;
import com.dranerix.cjb.util.ProgressUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的家庭：会员的家庭成员列表
 */
public class FamilyListActivity extends BaseActvity {
    @BindView(R.id.chanel)
    ImageView chanel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_family)
    ListView lvFamily;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * The single backing list, shared by the request callback and FamilyAdapter. It is cleared and
     * refilled but never reassigned, so the adapter always reads the current rows.
     */
    private List<Family> list = new ArrayList<Family>();
    private FamilyAdapter adapter;
    private KProgressHUD kProgressHUD = null;

    @Override
    public void setRootView() {
        super.setRootView();
        kProgressHUD = ProgressUtils.init(this);
        setContentView(R.layout.family_list_layout);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.chanel})
    void click(View v) {
        switch (v.getId()) {
            case R.id.chanel:
                finish();
                break;
        }
    }

    @Override
    public void initWidget() {
        tvTitle.setText("我的家庭");
        adapter = new FamilyAdapter();
        lvFamily.setAdapter(adapter);
        // The ListView shows tvEmpty whenever the adapter count is zero, so the messages set in
        // the callbacks are visible only while the list is empty.
        lvFamily.setEmptyView(tvEmpty);
    }

    @Override
    public void initData() {
        MemberCenter member = AppUserData.getInstance(this).getMember();
        if (member == null) {
            return;
        }
        kProgressHUD.show();
        // The request body is built from a Family model with just the token set, and jsonHeader
        // turns it into the request parameters.
        Family family = new Family();
        family.setMemberAccessToken(member.getAccessToken());
        HttpParams params = HttpUtil.getInstance().jsonHeader(family);
        HttpUtil.getInstance().jsonPost("http://www.app-server.example/mobile/getFamilyList", params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                kProgressHUD.dismiss();
                // RequestData returns a map with code, msg and data entries. With the array
                // argument, data is later cast to a list of Family objects.
                Map<String, Object> map = HttpUtil.RequestData(t, Family.class, "array");
                if ((int) map.get("code") == 200) {
                    // Clearing before addAll makes a reload replace the rows rather than append a
                    // second copy.
                    list.clear();
                    list.addAll((List<Family>) map.get("data"));
                    adapter.notifyDataSetChanged();
                    // Set after the refill, so an empty result reads as no family members instead
                    // of keeping an earlier error message.
                    tvEmpty.setText("暂无家庭成员");
                } else {
                    tvEmpty.setText(Error.showMsg((String) map.get("msg")));
                    ViewInject.toast(Error.showMsg((String) map.get("msg")));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                kProgressHUD.dismiss();
                tvEmpty.setText(Error.NoInternet);
                ViewInject.toast(Error.NoInternet);
            }
        });
    }

    class FamilyAdapter extends BaseAdapter {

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
            // The row position doubles as the id, so ids are not stable when the list is reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when the ListView has no recycled one to pass in. The four text
            // views are looked up with findViewById on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(FamilyListActivity.this).inflate(R.layout.family_item_layout, parent, false);
            }
            Family family = list.get(position);
            ((TextView) convertView.findViewById(R.id.tv_family_name)).setText(family.getFamilyName());
            ((TextView) convertView.findViewById(R.id.tv_family_relationship)).setText(family.getFamilyRelationship());
            ((TextView) convertView.findViewById(R.id.tv_family_card)).setText(family.getFamilyCard());
            ((TextView) convertView.findViewById(R.id.tv_family_mobile)).setText(family.getFamilyMobile());
            return convertView;
        }
    }
}
