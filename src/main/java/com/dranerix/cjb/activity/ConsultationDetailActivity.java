/*
 * Shows one consultation and its reply. The CjbInteractive passed in the launching Intent is
 * handed to jsonHeader to build the request to the detail endpoint. The server's copy, parsed as a
 * single object, then fills the question and reply fields. Until the response arrives, only the
 * title and the back button are set.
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
import com.dranerix.cjb.model.CjbInteractive;
import com.dranerix.cjb.util.HttpUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.Map;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;

//互动交流详情页面
public class ConsultationDetailActivity extends KJActivity {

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
    @BindView(R.id.tx_title)
    TextView txTitle;
    @BindView(R.id.tx_content)
    TextView txContent;
    @BindView(R.id.tx_con_user)
    TextView txConUser;
    @BindView(R.id.tx_con_date)
    TextView txConDate;
    @BindView(R.id.tx_reply_con)
    TextView txReplyCon;
    @BindView(R.id.tx_reply_user)
    TextView txReplyUser;
    @BindView(R.id.tx_reply_date)
    TextView txReplyDate;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    private CjbInteractive cjbInteractive;
      /**
       * Formats both timestamps to the minute in 24-hour form; for example, nine minutes past five
       * in the afternoon renders as 17:09.
       */
      SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");


    @Override
    public void setRootView() {
        // The launching Intent must carry the item as a Serializable extra under "cjbInteractive";
        // initData later uses this field to build its request.
        cjbInteractive = (CjbInteractive)getIntent().getExtras().getSerializable("cjbInteractive");
        setContentView(R.layout.consultation_detail_layout);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        title.setText("咨询详情");

    }

    @OnClick({R.id.back})
    void click(View view){
        switch (view.getId()) {
            case R.id.back:
                finish();

                break;

            default:

                break;


        }

    }

    /**
     * Fills the question block (title, content, sender, creation time) and the reply block (reply
     * text, replier, reply time). Both times pass through sdf, so each must be a value
     * SimpleDateFormat.format accepts, such as a Date.
     */
    public void bindData(CjbInteractive resCjbInteractive){
        txTitle.setText(resCjbInteractive.getTitle());
        txContent.setText(resCjbInteractive.getContent());
        txConUser.setText(resCjbInteractive.getSendusername());
        txConDate.setText(sdf.format(resCjbInteractive.getCreatetime()));

        txReplyCon.setText(resCjbInteractive.getReply());
        txReplyUser.setText(resCjbInteractive.getReplyusername());
        txReplyDate.setText(sdf.format(resCjbInteractive.getReplytime()));

    }

    @Override
    public void initData() {
        HttpParams params= HttpUtil.getInstance().jsonHeader(cjbInteractive);

        HttpUtil.getInstance().jsonPost("http://www.pension-portal.example/mobile/getConsultation", params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                if(t != null && !t.equals("")) {
                    Map<String, Object> data = HttpUtil.RequestData(t, CjbInteractive.class, "object");
                    // Only code 200 fills the page; 500 toasts the server message, and any other
                    // code leaves the fields as they were.
                    if(((Integer) data.get("code")) == 200) {
                        CjbInteractive resCjbInteractive = (CjbInteractive) data.get("data");
                        bindData(resCjbInteractive);
                    } else if(((Integer)data.get("code")) == 500) {
                        ViewInject.toast((String)data.get("msg"));
                    }

                } else {
                    ViewInject.toast("error");
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ViewInject.toast(strMsg);

            }
        });

    }

}
