/*
 * Hosts a bottom bar of three radio tabs that swap fragments inside the fl container, and starts
 * an app version check one second after initData runs. initWidget attaches the checked-change
 * listener, whose constructor fills fragmentsList in tab order, then posts a check of the first
 * tab so the first fragment is added. The second and third tabs go through isExits, which opens
 * the login screen when it returns false and moves the selection back to the first tab.
 * startFragmentAdd keeps one fragment visible by hiding current_fragment and adding or showing the
 * new one, and switchMenu restyles the tab icons and text.
 */
package com.dranerix.cjb.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranerix.cjb.R;
import com.dranerix.cjb.fragment.FragmentIndex;
import com.dranerix.cjb.fragment.FragmentMessage;
import com.dranerix.cjb.fragment.FragmentUserCenter;
import com.dranerix.cjb.interceptor.BaseLoginInterceptorActivity;
import com.dranerix.cjb.update.UpdateManager;
import com.dranerix.cjb.util.LoginInvokerUtils;

import java.util.ArrayList;

import org.kymjs.kjframe.KJActivity;

/**
 * com.dranerix.cjb.activity
 * cjb_android
 * Function：主界面
 */

public class IndexMainActivity extends KJActivity{
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.rgroup)
    RadioGroup rgroup;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Indexes 0, 1 and 2 match rb1, rb2 and rb3, and onCheckedChanged reads them by those fixed
     * indexes; the list is filled only when the listener is constructed.
     */
    private ArrayList<Fragment> fragmentsList = new ArrayList<>();
    /**
     * The fragment now visible in fl; it is null until the first startFragmentAdd call, which uses
     * that null to pick the plain add path.
     */
    private Fragment current_fragment;
    /**
     * Created with the activity, so posted runnables run later on the main thread's message queue.
     */
    private Handler handler = new Handler();
    @Override
    public void setRootView() {
        setContentView(R.layout.index_main_layout);
        // Binding must follow setContentView so the annotated ids can be found in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        // Constructing the listener is what fills fragmentsList, so it has to happen before any
        // rgroup.check call reaches onCheckedChanged.
        RadioGroupOnCheckedChangeListener listener = new RadioGroupOnCheckedChangeListener();
        rgroup.setOnCheckedChangeListener(listener);
        //选中首页标签，放到消息队列中执行
       handler.post(new Runnable() {
           @Override
           public void run() {
               rgroup.check(R.id.rb1);
           }
       });
    }

    @Override
    public void initData() {
        // The update check waits 1000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppVersionInit();
            }
        },1000);
    }

    /**
     * 检测app版本
     */
    public void AppVersionInit() {
        UpdateManager updateManager = new UpdateManager(this);
        updateManager.check();
    }
    private class RadioGroupOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        public RadioGroupOnCheckedChangeListener() {
            // The order of these three adds sets the index each tab reads below.
            fragmentsList.add(FragmentIndex.getInstance());
            fragmentsList.add(FragmentMessage.getInstance());
            fragmentsList.add(FragmentUserCenter.getInstance());
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb1:
                    switchMenu(rb1);
                    startFragmentAdd(fragmentsList.get(0));
                    break;
                case R.id.rb2:
                    // When isExits returns false it has already started the login screen; checking
                    // rb1 calls this listener again with rb1, which restyles tab one and passes
                    // the first fragment to startFragmentAdd.
                    if (isExits()){
                        switchMenu(rb2);
                        startFragmentAdd(fragmentsList.get(1));
                    }else{
                        rgroup.check(R.id.rb1);
                    }
                    break;
                case R.id.rb3:
                    if (isExits()){
                        switchMenu(rb3);
                        startFragmentAdd(fragmentsList.get(2));
                    }else{
                        rgroup.check(R.id.rb1);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the login flag from LoginInvokerUtils, and on false also starts
     * BaseLoginInterceptorActivity, so calling it can navigate as a side effect.
     */
    public boolean isExits(){
        boolean isExit = LoginInvokerUtils.getInstance(this).isExit();
        if (!isExit){
            startActivity(new Intent(this, BaseLoginInterceptorActivity.class));
        }
        return isExit;
    }
    /**
     * Trace for rb1, rb2, rb1: the first call adds the index fragment and sets current_fragment,
     * so the second check is skipped. The next call hides it and adds the message fragment. The
     * last call hides the message fragment and shows the already added index fragment. Passing the
     * current fragment again commits nothing.
     */
    private void startFragmentAdd(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        //设置首页
        if (current_fragment == null) {
            transaction.add(R.id.fl, fragment).commit();
            current_fragment = fragment;
        }
        if (current_fragment != fragment) {
            if (!fragment.isAdded()) {
                transaction.hide(current_fragment).add(R.id.fl, fragment).commit();
            } else {
                transaction.hide(current_fragment).show(fragment).commit();
            }
            current_fragment = fragment;
        }
    }

    /**
     * setCompoundDrawablesRelativeWithIntrinsicBounds was added in API level 17 (JELLY_BEAN_MR1),
     * which is the level this annotation names.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void switchMenu(RadioButton radioButton){
        // Only the chosen tab gets its _select icon and #ff33b5e5 text; the other two get _normal
        // icons and #808080. The icon goes in the top slot, the second of the start, top, end,
        // bottom arguments.
        switch(radioButton.getId()){
            case R.id.rb1:
                rb1.setCompoundDrawablesRelativeWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.home_select),null,null);
                rb2.setCompoundDrawablesRelativeWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.message_normal),null,null);
                rb3.setCompoundDrawablesRelativeWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.my_normal),null,null);
                rb1.setTextColor(Color.parseColor("#ff33b5e5"));
                rb2.setTextColor(Color.parseColor("#808080"));
                rb3.setTextColor(Color.parseColor("#808080"));
                break;
            case R.id.rb2:
                rb1.setCompoundDrawablesRelativeWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.home_normal),null,null);
                rb2.setCompoundDrawablesRelativeWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.message_select),null,null);
                rb3.setCompoundDrawablesRelativeWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.my_normal),null,null);
                rb1.setTextColor(Color.parseColor("#808080"));
                rb2.setTextColor(Color.parseColor("#ff33b5e5"));
                rb3.setTextColor(Color.parseColor("#808080"));
                break;
            case R.id.rb3:
                rb1.setCompoundDrawablesRelativeWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.home_normal),null,null);
                rb2.setCompoundDrawablesRelativeWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.message_normal),null,null);
                rb3.setCompoundDrawablesRelativeWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.my_select),null,null);
                rb1.setTextColor(Color.parseColor("#808080"));
                rb2.setTextColor(Color.parseColor("#808080"));
                rb3.setTextColor(Color.parseColor("#ff33b5e5"));
                break;
            default:
                break;
        }
    }
}
