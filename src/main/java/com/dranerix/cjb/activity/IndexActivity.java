/*
 * Hosts three fragments (FragmentIndex, FragmentMessage, FragmentUserCenter) in a ViewPager with a
 * three-item bottom menu. Menu taps and page swipes apply the same highlighting: the chosen icon
 * and label turn blue and the other two turn grey. Taps on the second and third items first check
 * for a login and open the login interceptor screen instead when there is none. initData starts
 * one process-wide MinaThread and, three seconds later, runs the update check.
 */
package com.dranerix.cjb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dranerix.cjb.R;
import com.dranerix.cjb.adapter.FragmentAdapter;
import com.dranerix.cjb.anim.ZoomOutPageTransformer;
import com.dranerix.cjb.fragment.FragmentIndex;
import com.dranerix.cjb.fragment.FragmentMessage;
import com.dranerix.cjb.fragment.FragmentUserCenter;
import com.dranerix.cjb.interceptor.BaseLoginInterceptorActivity;
import com.dranerix.cjb.minaService.MinaThread;
import com.dranerix.cjb.update.UpdateManager;
import com.dranerix.cjb.util.LoginInvokerUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.utils.PreferenceHelper;

//首页
public class IndexActivity extends KJActivity {

    @BindView(R.id.ViewPager)
    ViewPager ViewPager;
    @BindView(R.id.picOne)
    ImageView picOne;
    @BindView(R.id.txtOne)
    TextView txtOne;
    @BindView(R.id.menuOne)
    LinearLayout menuOne;
    @BindView(R.id.picTwo)
    ImageView picTwo;
    @BindView(R.id.txtTwo)
    TextView txtTwo;
    @BindView(R.id.menuTwo)
    LinearLayout menuTwo;
    @BindView(R.id.picThree)
    ImageView picThree;
    @BindView(R.id.txtThree)
    TextView txtThree;
    @BindView(R.id.menuThree)
    LinearLayout menuThree;
    @BindView(R.id.MenuTable)
    LinearLayout MenuTable;
    private List<Fragment> fragments = new ArrayList<>();
    FragmentAdapter adapter;
    private Handler handler = new Handler();
    /**
     * Static, so it outlives this activity: a recreated IndexActivity finds it non-null and does
     * not start a second thread.
     */
    private static MinaThread minaThread;

    /**
     * One LayoutParams instance that fills the parent, reused for all three icons on every
     * highlight change.
     */
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    @Override
    public void setRootView() {
        setContentView(R.layout.index_layout);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        if (minaThread == null) {
            minaThread = new MinaThread();
            // Started only on the first initData in the process.
            minaThread.start();
        }
        // Runs AppVersionInit on this activity's Handler after 3000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppVersionInit();

            }
        }, 3000);

    }

    /**
     * Enforces a one-day usage window from an install time stored as JSON under "expired" in the
     * "App_User_data" preferences. On the first call nothing is stored, so it writes a hard-coded
     * install date and shows nothing. Later calls read that time, add one day, and show the
     * non-cancelable dialog if the current time is past it. For example, an install time at
     * midnight on day D gives a deadline of midnight on day D+1.
     */
    public void expiredApp() {

        // Current time, captured before the stored value is read and used in the final comparison.
        Calendar calendar = Calendar.getInstance();

        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("城乡居保App已过使用有效期，请联系管理员安装新版本!");
        builder.setCancelable(false);

        String sdkTimeJson= PreferenceHelper.readString(this, "App_User_data","expired");
        if(sdkTimeJson==null){
            String date="2017-07-31";//安装日期
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");

            Map<String, Object> map = new HashMap<String, Object>();
            try {
                // If parsing fails, the exception is only printed and the map is stored without a
                // time entry.
                map.put("time", sdf.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            PreferenceHelper.write(this, "App_User_data","expired", JSON.toJSONString(map));
        } else {
            //判定有效期

            Date installDate = JSON.parseObject(sdkTimeJson).getDate("time");
            Calendar installCalendar = Calendar.getInstance();
            installCalendar.setTime(installDate);
            // The lenient Calendar rolls over month ends, so day 31 plus one becomes day 1 of the
            // next month.
            installCalendar.set(Calendar.DAY_OF_MONTH, installCalendar.get(Calendar.DAY_OF_MONTH) + 1);

            // Strictly after the deadline; at exactly the deadline the dialog is not shown.
            if(calendar.getTime().compareTo(installCalendar.getTime()) > 0 ) {
                builder.show();
            }
        }
    }


    @Override
    public void initWidget() {

        // The order added here fixes the page indices used elsewhere: 0, 1 and 2 match menuOne to
        // menuThree, menuChange's cases and the loop in onActivityResult.
        Fragment fragmentOne = FragmentIndex.getInstance();
        Fragment fragmentTwo = FragmentMessage.getInstance();
        Fragment fragmentThree = FragmentUserCenter.getInstance();

        fragments.add(fragmentOne);
        fragments.add(fragmentTwo);
        fragments.add(fragmentThree);

        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        ViewPager.setAdapter(adapter);
        ViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // Swipes reach menuChange through TabOnPageChangeListener, so the menu follows the pager
        // without a tap.
        ViewPager.setOnPageChangeListener(new TabOnPageChangeListener());

    }

    void AppVersionInit() {
        // A new UpdateManager with this activity as its context is built on each call.
        UpdateManager updateManager = new UpdateManager(this);
        updateManager.check();
    }

    /**
     * Taps repeat menuChange's highlighting inline; menuOne always switches, while menuTwo and
     * menuThree switch only when isExits reports a login.
     */
    @OnClick({R.id.menuOne, R.id.menuTwo, R.id.menuThree})
    void click(View view) {
        switch (view.getId()) {
            case R.id.menuOne:
                picOne.setImageResource(R.mipmap.home_select);
                picOne.setLayoutParams(layoutParams);
                txtOne.setTextColor(Color.parseColor("#ff33b5e5"));
                picTwo.setImageResource(R.mipmap.message_normal);
                picTwo.setLayoutParams(layoutParams);
                txtTwo.setTextColor(Color.parseColor("#808080"));
                picThree.setImageResource(R.mipmap.my_normal);
                picThree.setLayoutParams(layoutParams);
                txtThree.setTextColor(Color.parseColor("#808080"));

                ViewPager.setCurrentItem(0);
                break;
            case R.id.menuTwo:
                // With no login, isExits has already started the login screen, and the highlight
                // and page stay as they were.
                if (isExits())
                {
                    picOne.setImageResource(R.mipmap.home_normal);
                    picOne.setLayoutParams(layoutParams);
                    txtOne.setTextColor(Color.parseColor("#808080"));

                    picTwo.setImageResource(R.mipmap.message_select);
                    picTwo.setLayoutParams(layoutParams);
                    txtTwo.setTextColor(Color.parseColor("#ff33b5e5"));

                    picThree.setImageResource(R.mipmap.my_normal);
                    picThree.setLayoutParams(layoutParams);
                    txtThree.setTextColor(Color.parseColor("#808080"));

                    ViewPager.setCurrentItem(1);
                }

                break;
            case R.id.menuThree:
                if (isExits())
                {
                    picOne.setImageResource(R.mipmap.home_normal);
                    picOne.setLayoutParams(layoutParams);
                    txtOne.setTextColor(Color.parseColor("#808080"));
                    picTwo.setImageResource(R.mipmap.message_normal);
                    picTwo.setLayoutParams(layoutParams);
                    txtTwo.setTextColor(Color.parseColor("#808080"));
                    picThree.setImageResource(R.mipmap.my_select);
                    picThree.setLayoutParams(layoutParams);
                    txtThree.setTextColor(Color.parseColor("#ff33b5e5"));
                    ViewPager.setCurrentItem(2);
                }

                break;

            default:

                break;


        }
    }

    /**
     * 判断是否存在登录
     *
     * @return boolean
     */
    public boolean isExits() {
        // A false result from LoginInvokerUtils also launches BaseLoginInterceptorActivity, so
        // callers only need to act on true.
        boolean isExit = LoginInvokerUtils.getInstance(this).isExit();
        if (!isExit) {
            startActivity(new Intent(this, BaseLoginInterceptorActivity.class));

        }

        return isExit;
    }

    /**
     * Only onPageSelected acts; the two scroll callbacks are empty.
     */
    public class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int index) {

            menuChange(index);

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


        }

        @Override
        public void onPageScrollStateChanged(int state) {


        }


    }


    /**
     * Highlights the item at position 0, 1 or 2 in #ff33b5e5 and greys the other two with #808080;
     * any other position changes nothing. It also moves the pager to that index, so it can switch
     * pages when called directly.
     */
    public void menuChange(int position) {
        switch (position) {
            case 0:
                picOne.setImageResource(R.mipmap.home_select);
                picOne.setLayoutParams(layoutParams);
                txtOne.setTextColor(Color.parseColor("#ff33b5e5"));
                picTwo.setImageResource(R.mipmap.message_normal);
                picTwo.setLayoutParams(layoutParams);
                txtTwo.setTextColor(Color.parseColor("#808080"));
                picThree.setImageResource(R.mipmap.my_normal);
                picThree.setLayoutParams(layoutParams);
                txtThree.setTextColor(Color.parseColor("#808080"));

                ViewPager.setCurrentItem(0);
                break;
            case 1:
                picOne.setImageResource(R.mipmap.home_normal);
                picOne.setLayoutParams(layoutParams);
                txtOne.setTextColor(Color.parseColor("#808080"));
                picTwo.setImageResource(R.mipmap.message_select);
                picTwo.setLayoutParams(layoutParams);
                txtTwo.setTextColor(Color.parseColor("#ff33b5e5"));
                picThree.setImageResource(R.mipmap.my_normal);
                picThree.setLayoutParams(layoutParams);
                txtThree.setTextColor(Color.parseColor("#808080"));
                ViewPager.setCurrentItem(1);
                break;
            case 2:

                picOne.setImageResource(R.mipmap.home_normal);
                picOne.setLayoutParams(layoutParams);
                txtOne.setTextColor(Color.parseColor("#808080"));
                picTwo.setImageResource(R.mipmap.message_normal);
                picTwo.setLayoutParams(layoutParams);
                txtTwo.setTextColor(Color.parseColor("#808080"));
                picThree.setImageResource(R.mipmap.my_select);
                picThree.setLayoutParams(layoutParams);
                txtThree.setTextColor(Color.parseColor("#ff33b5e5"));
                ViewPager.setCurrentItem(2);
                break;
            default:

                break;


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded only for RESULT_OK with request code 233 and non-null data.
        if (resultCode == RESULT_OK) {
            if (requestCode == 233) {
                if (data != null) {
                    // Covers indices 0 to 2 inclusive, the three pages added in initWidget, and
                    // passes the result to each fragment the adapter returns.
                    for (int i = 0; i <= 2; i++) {
                        adapter.getItem(i).onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }
}
