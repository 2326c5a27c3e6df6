/*
 * Shows consultation categories as swipeable tabs. initData posts to the category endpoint, parses
 * a JSON array of CjbInteractiveKinds and, on code 200, builds one CardFragment per category. The
 * fragment list and the category list keep the same order, so the pager adapter takes its page
 * count from mFragments and its titles from the category at the same index. Tabs and pager are
 * wired only after the response arrives, so the screen has no pages until then.
 */
package com.dranerix.cjb.activity;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dranerix.cjb.R;
import com.dranerix.cjb.fragment.CardFragment;
import com.dranerix.cjb.model.CjbInteractiveKinds;
import com.dranerix.cjb.util.HttpUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;

//互动交流列表页面
public class ConsultationActivity extends KJActivity implements OnTabSelectListener {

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
    @BindView(R.id.tl_3)
    SlidingTabLayout tl3;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    /**
     * Created only once the data arrives; null before that.
     */
    private MyPagerAdapter mAdapter;
    /**
     * One fragment per category, in response order; page i belongs to entry i of
     * cjbInteractiveKindses.
     */
    private ArrayList<Fragment> mFragments=new ArrayList<>();
    private List<CjbInteractiveKinds> cjbInteractiveKindses;
    /**
     * Built with the activity, so posted work runs on the thread that created the activity.
     */
    private Handler handler=new Handler();
    @Override
    public void setRootView() {
      setContentView(R.layout.consultation_layout);
      ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        title.setText("咨询答复");

    }

    @OnClick({R.id.back})
    void onclick(View view){
        switch (view.getId()) {
            case R.id.back:
                finish();

                break;

             default:

                 break;


        }

    }

    @Override
    public void initData() {
        HttpParams params= HttpUtil.getInstance().jsonHeader(null);

        HttpUtil.getInstance().jsonPost("http://www.pension-portal.example/mobile/getConsultationMenuKinds", params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                if(t != null && !t.equals("")) {
                    Map<String, Object> data = HttpUtil.RequestData(t, CjbInteractiveKinds.class, "array");
                    // Only 200 builds the tabs and only 500 shows the server message; any other
                    // code gives no feedback.
                    if(((Integer) data.get("code")) == 200) {
                        cjbInteractiveKindses = (List<CjbInteractiveKinds>) data.get("data");
                        // The loop, the adapter and the tab wiring all run inside this posted
                        // Runnable on the handler's thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (CjbInteractiveKinds cjbInteractiveKinds:cjbInteractiveKindses){
                                    mFragments.add(CardFragment.getInstance(cjbInteractiveKinds));

                                }

                                 // The adapter is set on the pager only after every fragment is
                                 // added, and before tl3.setViewPager, which builds its tabs from
                                 // that adapter.
                                 mAdapter = new MyPagerAdapter(getSupportFragmentManager());
                                vp.setAdapter(mAdapter);
                                tl3.setViewPager(vp);

                                vp.setCurrentItem(0);



                            }
                        });

                    } else if(((Integer)data.get("code")) == 500) {
                        ViewInject.toast((String)data.get("msg"));
                    }

                } else {
                    // Reached for a null or empty response body.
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

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {

            // Relies on both lists having the same length and order; for example, three categories
            // give pages 0 to 2, titled by categories 0 to 2.
            return cjbInteractiveKindses.get(position).getInteractiveColumnName();
        }
        @Override
        public Fragment getItem(int position) {

            return mFragments.get(position);
        }
    }


}
