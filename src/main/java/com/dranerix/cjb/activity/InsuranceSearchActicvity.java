/*
 * Lets the user type an ID card number, posts it with a page number to a remote query service one
 * second later, and fills the screen's text views from the JSON reply. Every bound button goes
 * through click, where search runs load, which hides the content panel and shows the spinner until
 * the callback either fills the views through bind or shows a toast. The two record lists
 * jfRecords and ffRecords are shared between load and click: load refills them on each successful
 * reply, and the jfjl and ffjl buttons pass whatever the last successful search left, together
 * with the current card text, to the record screens.
 */
package com.dranerix.cjb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dranerix.cjb.R;
import com.dranerix.cjb.model.InsuranceAccountInfo;
import com.dranerix.cjb.model.InsuranceJfRecord;
import com.dranerix.cjb.model.InsuranceResult;
import com.dranerix.cjb.model.InsuranceUserInfo;
import com.dranerix.cjb.model.InsuranceYear;
import com.dranerix.cjb.model.InsuranceffRecord;
import com.dranerix.cjb.util.HttpUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * Screen that looks up an insurance record by ID card number, shows the returned account figures,
 * and opens the payment or disbursement record screens with the lists of the last search.
 */
public class InsuranceSearchActicvity extends KJActivity {

    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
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
    @BindView(R.id.card)
    EditText card;
    @BindView(R.id.search)
    Button search;
    @BindView(R.id.rylb)
    TextView rylb;
    @BindView(R.id.xm)
    TextView xm;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.usercard)
    TextView usercard;
    @BindView(R.id.adress)
    TextView adress;
    @BindView(R.id.join)
    TextView join;
    @BindView(R.id.join_start)
    TextView joinStart;
    @BindView(R.id.jfnx_total)
    TextView jfnxTotal;
    @BindView(R.id.join_status)
    TextView joinStatus;
    @BindView(R.id.ff_status)
    TextView ffStatus;
    @BindView(R.id.jfdc)
    TextView jfdc;
    @BindView(R.id.jcylj)
    TextView jcylj;
    @BindView(R.id.usercash)
    TextView usercash;
    @BindView(R.id.bndgrjf)
    TextView bndgrjf;
    @BindView(R.id.bndczbt)
    TextView bndczbt;
    @BindView(R.id.bndjtbz)
    TextView bndjtbz;
    @BindView(R.id.gr_bj)
    TextView grBj;
    @BindView(R.id.gr_lx)
    TextView grLx;
    @BindView(R.id.gr_total)
    TextView grTotal;
    @BindView(R.id.zf_bj)
    TextView zfBj;
    @BindView(R.id.zf_lx)
    TextView zfLx;
    @BindView(R.id.zf_total)
    TextView zfTotal;
    @BindView(R.id.jt_bj)
    TextView jtBj;
    @BindView(R.id.jt_lx)
    TextView jtLx;
    @BindView(R.id.jt_total)
    TextView jtTotal;
    @BindView(R.id.jfjl)
    Button jfjl;
    @BindView(R.id.ffjl)
    Button ffjl;
    @BindView(R.id.content)
    LinearLayout content;
    /**
     * Scratch values, reassigned on each record-button tap just to build that launch.
     */
    private Intent intent;
    private Bundle bundle;
    @BindView(R.id.scoll_content)
    ScrollView scollContent;

    /**
     * Sent as the pageNow request parameter; nothing in this class changes it, so every search
     * asks for page 1.
     */
    private int pageNow = 1;
    /**
     * Created with no Looper argument, so it posts to the thread that builds the activity, and the
     * delayed runnable in load runs there.
     */
    private Handler handler = new Handler();
    /**
     * Both start empty, so a record button tapped before any successful search passes an empty
     * list; the cast to Serializable in click holds because these stay the same ArrayList objects,
     * which load only clears and refills.
     */
    private List<InsuranceJfRecord> jfRecords = new ArrayList<>();
    private List<InsuranceffRecord> ffRecords = new ArrayList<>();

    /**
     * Binding must follow setContentView, because ButterKnife.bind looks the ids up in the
     * activity's view tree, which is empty before the layout is set.
     */
    @Override
    public void setRootView() {
        setContentView(R.layout.insurance_search_layout);
        ButterKnife.bind(this);
    }


    /**
     * One handler for all five clickable ids, each of which the view binding forwards here with
     * the tapped view.
     */
    @OnClick({R.id.back, R.id.share, R.id.search, R.id.jfjl, R.id.ffjl})
    void click(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share:
                // The share button only shows a toast saying the feature is not open yet.
                ViewInject.toast("该功能暂未开通");
                break;
            case R.id.search:
                load();
                break;

            case R.id.jfjl:
                // The card text is read at tap time, so it can differ from the number the lists
                // were fetched for if the field was edited after the search.
                bundle = new Bundle();
                bundle.putString("card", this.card.getText().toString());
                bundle.putSerializable("jfjl", (Serializable) this.jfRecords);
                intent = new Intent();
                intent.setClass(this, InsuranceJfRecordActicvity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ffjl:
                bundle = new Bundle();
                bundle.putString("card", this.card.getText().toString());
                bundle.putSerializable("ffjl", (Serializable) this.ffRecords);
                intent = new Intent();
                intent.setClass(this, InsuranceFfRecordActicvity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Checks the card field, then shows the spinner and posts the request one second later; the
     * field is read again inside the runnable, so an edit made during that second is what gets
     * sent.
     */
    void load() {
        // An empty field stops here with a toast, before the panel is hidden or the spinner shown.
        if (this.card.getText().toString() == null || this.card.getText().toString().equals("")) {
            ViewInject.toast("身份证号码不能为空");
            return;
        }
        // The panel only becomes visible again after a successful bind, so a failed or rejected
        // search leaves it hidden.
        content.setVisibility(View.INVISIBLE);
        avi.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The request carries just identityCard and pageNow, turned into HttpParams by
                // HttpUtil.headerMap before the post.
                Map<String, Object> map = new HashMap<>();
                map.put("identityCard", card.getText().toString());
                map.put("pageNow", pageNow);
                HttpParams params = HttpUtil.getInstance().headerMap(map);
                HttpUtil.getInstance().post("https://www.insurance-query.example/api/getInsurance", params, new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {

                        // A null or empty body shows a generic error toast and still falls through
                        // to hide the spinner.
                        if (t == null || t.equals("")) {
                            ViewInject.toast("error");
                        } else {

                            JSONObject object = JSON.parseObject(t);

                            // Only two outer codes are handled: 200 goes on to the inner result
                            // check, 500 shows the reply's msg, and any other code just hides the
                            // spinner.
                            if ((int) object.get("code") == 200) {

                                JSONObject data = object.getJSONObject("data");

                                JSONObject res = data.getJSONObject("result");
                                InsuranceResult rs = res.toJavaObject(InsuranceResult.class);


                                // Success needs both busiCode "0000" and tradeCode "00"; otherwise
                                // the result's info text is shown and the lists and views keep
                                // what the previous search put there.
                                if (rs.getBusiCode().equals("0000") && rs.getTradeCode().equals("00")) {

                                    JSONObject customer = data.getJSONObject("userInfo");
                                    InsuranceUserInfo user = customer.toJavaObject(InsuranceUserInfo.class);

                                    JSONObject acc = data.getJSONObject("cashYear");
                                    InsuranceYear year = acc.toJavaObject(InsuranceYear.class);

                                    // accountList, jfRecord and ffRecord are read as JSON array
                                    // strings from data and parsed into typed lists.
                                    List<InsuranceAccountInfo> infos = JSON.parseArray(data.getString("accountList"), InsuranceAccountInfo.class);
                                    List<InsuranceJfRecord> records = JSON.parseArray(data.getString("jfRecord"), InsuranceJfRecord.class);
                                    // Replaces what an earlier search left.
                                    jfRecords.clear();
                                    jfRecords.addAll(records);
                                    List<InsuranceffRecord> infoffRecords = JSON.parseArray(data.getString("ffRecord"), InsuranceffRecord.class);
                                    ffRecords.clear();
                                    ffRecords.addAll(infoffRecords);

                                    // Values are bound before the panel is shown, so it never
                                    // appears half filled.
                                    bind(user, year, infos);
                                    content.setVisibility(View.VISIBLE);

                                } else {
                                    ViewInject.toast(rs.getInfo());
                                }
                            } else if ((int) object.get("code") == 500) {
                                ViewInject.toast((String) object.get("msg"));
                            }
                        }
                        // Reached after each of the branches above, so the spinner stops on every
                        // handled reply.
                        avi.hide();
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        ViewInject.toast("数据加载失败！");
                        avi.hide();
                    }
                });
            }
        }, 1000);
    }

    /**
     * Copies user and year values straight into their views as text, then fills the three account
     * rows by matching each entry's category label.
     */
    public void bind(InsuranceUserInfo user, InsuranceYear year, List<InsuranceAccountInfo> infos) {
        // Only a rylb of "1" gives the first label; null or any other value gives the second.
        rylb.setText((user.getRylb() != null && user.getRylb().equals("1")) ? "缴费人员" : "待遇人员");

        xm.setText(user.getXm());
        sex.setText(user.getXb());
        usercard.setText(user.getSfzh());
        adress.setText(user.getZz());
        join.setText(user.getCbrq());
        joinStart.setText(user.getFfqsyf());
        jfnxTotal.setText(user.getLjjfnx());

        joinStatus.setText(user.getCbzt());
        ffStatus.setText(user.getFfzt());

        jfdc.setText(user.getDqjfdc());
        jcylj.setText(year.getBndff());

        usercash.setText(year.getMqgrzhzye());
        bndgrjf.setText(year.getBndgrjf());
        bndczbt.setText(year.getBndczbt());
        bndjtbz.setText(year.getBndjtbz());


        // An entry fills the principal, interest and total views of the row whose fixed label it
        // matches, for example a "政府补贴" entry fills zfBj, zfLx and zfTotal; an unmatched entry is
        // skipped, a later entry with the same label overwrites an earlier one, and a row with no
        // entry keeps its text from the previous search.
        for (InsuranceAccountInfo info : infos) {
            if (info.getGrzhcce().equals("个人缴费")) {
                grBj.setText(info.getBj());
                grLx.setText(info.getJx());
                grTotal.setText(info.getHj());
            } else if (info.getGrzhcce().equals("政府补贴")) {
                zfBj.setText(info.getBj());
                zfLx.setText(info.getJx());
                zfTotal.setText(info.getHj());
            } else if (info.getGrzhcce().equals("集体补助")) {
                jtBj.setText(info.getBj());
                jtLx.setText(info.getJx());
                jtTotal.setText(info.getHj());
            }
        }

    }

}
