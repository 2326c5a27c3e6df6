/*
 * Shows a fixed list of five message categories in an XRecyclerView. When LoginInvokerUtils
 * reports isExit as true, it also asks the server for one push record and writes its title and
 * relative time into the "bus_notice" row. onCreate stores the activity as context. onCreateView
 * then inflates and binds the layout, builds the adapter over the shared messages list, refills
 * the rows and starts the request. getInstance hands out one static instance, which onDestroy
 * clears. showTime turns a Date into relative text such as "5分钟前".
 */
package com.dranerix.cjb.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.dranerix.cjb.R;
import com.dranerix.cjb.adapter.MessageAdapter;
import com.dranerix.cjb.db.AppUserData;
import com.dranerix.cjb.model.Message;
import com.dranerix.cjb.model.PushRecord;
import com.dranerix.cjb.rsp.Response;
import com.dranerix.cjb.util.HttpUtil;
import com.dranerix.cjb.util.LoginInvokerUtils;
import com.dranerix.cjb.util.PullRefreshUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 消息
 */
@SuppressLint("ValidFragment")
public class FragmentMessage extends Fragment {
    /**
     * Single shared instance, handed out by getInstance until its screen is destroyed. The public
     * constructor is for the framework, which recreates the fragment from saved state.
     */
    private static FragmentMessage fragmentMessage;

    /**
     * Root view from the most recent onCreateView.
     */
    private View view;

    @BindView(R.id.xr_messages)
    XRecyclerView xrMessages;

    /**
     * The adapter is given this same list, so rows are changed in place and each change is
     * followed by notifyDataSetChanged.
     */
    private List<Message> messages = new ArrayList<>();

    private MessageAdapter adapter;

    /**
     * Set in onCreate, which runs before onCreateView, so initWidget and loadData can use it.
     */
    private Context context;

    private Handler handler = new Handler();

    private SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Returns the same object on every call until that object's onDestroy clears the field; the
     * next call then creates a new one.
     */
    public static FragmentMessage getInstance() {
        if (fragmentMessage == null){
            fragmentMessage = new FragmentMessage();
        }
        return fragmentMessage;
    }

    public FragmentMessage(){}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        view = inflater.inflate(R.layout.fragment_layout_two, container, false);
        ButterKnife.bind(this, view);

        // initWidget must run first: it creates the adapter that initData notifies, and calling
        // initData earlier would find adapter null.
        initWidget();
        initData();
        // The request is asynchronous, so the view is returned at once, with placeholder rows
        // until a reply arrives.
        loadData();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared instance goes with its screen, so it keeps no destroyed activity or views.
        if (fragmentMessage == this) {
            fragmentMessage = null;
        }
    }

    private void initWidget() {
        // With both pull-to-refresh and load-more turned off below, the list changes only through
        // initData and loadData.
        PullRefreshUtil.initXRecyclerView(context, null, xrMessages, null, null);

        xrMessages.setPullRefreshEnabled(false);
        xrMessages.setLoadingMoreEnabled(false);// 不启用加载更多和刷新功能

        adapter = new MessageAdapter(context, messages);
        xrMessages.setAdapter(adapter);
    }

    /**
     * Five fixed rows, each with placeholder text and a code. Only the "bus_notice" row is later
     * filled from the server. The list is cleared first, since a view built again on the same
     * fragment would otherwise add the rows twice.
     */
    private void initData() {
        messages.clear();
        messages.add(new Message(R.mipmap.message_notification, "通知消息", "暂无消息", "","bus_notice"));
        messages.add(new Message(R.mipmap.message_interaction, "互动消息", "暂无消息", "","bus_interact"));
        messages.add(new Message(R.mipmap.message_love, "关爱提醒", "暂无消息", "","sys_care"));
        messages.add(new Message(R.mipmap.message_note, "小贴士", "暂无消息", "","sys_tip"));
        messages.add(new Message(R.mipmap.message_service, "系统消息", "暂无消息", "","sys_message"));

        adapter.notifyDataSetChanged();

    }

    public void loadData(){
        // When isExit is false, no request is sent and every row keeps its placeholder text.
        if (!LoginInvokerUtils.getInstance(context).isExit()) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("pushUserid", AppUserData.getInstance(context).get().getId());
        // Asks for the first page with a single record; only index 0 of the reply is read.
        param.put("pageNow", 0);
        param.put("pageSize", 1);
        HttpParams params =  HttpUtil.getInstance().jsonHeader(param);

        // Only onSuccess is handled, so a failed request leaves the rows unchanged.
        HttpUtil.getInstance().jsonPost("http://www.app-server.example/mobile/getPushMessageList", params, new HttpCallBack() {

            @Override
            public void onSuccess(String json) {
                Response response = JSON.parseObject(json, Response.class);
                // Any response code other than 200 is ignored without a message.
                if (response.getCode() == 200){

                    List<PushRecord> pushRecords = JSON.parseArray(response.getData(), PushRecord.class);

                    if (pushRecords.size() > 0){
                      for (Message msg :
                              messages) {
                          // Every code is set non-null in initData, so equals is safe to call
                          // here; only the one notice row matches.
                          if (msg.getCode().equals("bus_notice")){
                              msg.setContent(pushRecords.get(0).getPushTitle());
                              // The tip shows time elapsed since the record was created, for
                              // example "3小时前".
                              msg.setTip(showTime(pushRecords.get(0).getCreateTime(), null));
                          }
                      }
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }

    /**
     * Picks the largest fitting unit from the gap between now and ctime. Examples: a gap of 500 ms
     * gives "刚刚", 42000 ms gives "42秒前", 150000 ms gives "2分钟前" and 7200000 ms gives "2小时前". A
     * null ctime gives an empty string.
     */
    public static String showTime(Date ctime, String format) {
        String text = "";
        if(null == ctime){
            return text;
        }
        long nowtimelong = System.currentTimeMillis();
        long ctimelong = ctime.getTime();
        // The absolute value means a time in the future produces the same text as a time that far
        // in the past.
        long gap = Math.abs(nowtimelong - ctimelong);
        if(gap < 60000){ // within one minute
            long seconds = gap / 1000;
            if(seconds == 0){
                text = "刚刚";
            }else{
                text = seconds + "秒前";
            }
        }else if(gap >= 60000 && gap < 3600000){ // within one hour
            long minutes = gap / 60000;
            text = minutes + "分钟前";
        }else if(gap >= 3600000 && gap < 86400000){ // within one day
            long hours = gap / 3600000;
            text = hours + "小时前";
        }else if(gap >= 86400000 && gap < 1702967296){
            long days = gap / 86400000;
            text = days + "天前";
        }else{
            // A new formatter is made on each call.
            SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
            text = df.format(ctime);
        }
        return text;
    }

}
