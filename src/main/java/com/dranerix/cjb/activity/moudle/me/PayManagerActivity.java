/*
 * Hosts two order pages, all orders and successful payments, in a ViewPager with a sliding tab
 * strip above it. The fragments and titles arrays are parallel: page i shows fragments[i] under
 * the string resource titles[i]. The page count comes from fragments.length alone, so both arrays
 * must keep the same length and order.
 */
package com.dranerix.cjb.activity.moudle.me;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dranerix.cjb.R;
import com.dranerix.cjb.activity.BaseActvity;
import com.dranerix.cjb.fragment.OrderAllFragment;
import com.dranerix.cjb.fragment.OrderSuccessFragment;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * 缴费管理：全部订单与缴费成功的订单两页
 */
public class PayManagerActivity extends BaseActvity {

    /**
     * Each fragment comes from its class's getInstance when the activity object is constructed.
     * The adapter hands back these same objects rather than creating new ones per page.
     */
    private Fragment[] fragments = {OrderAllFragment.getInstance(), OrderSuccessFragment.getInstance()};
    private int[] titles = {R.string.order_tab_all, R.string.order_tab_success};

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.pay_manager_layout);
    }

    @Override
    public void initWidget() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.pay_manager);
        // This screen wires the back icon with findViewById instead of ButterKnife, and the icon
        // simply closes it.
        findViewById(R.id.chanel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager vp = (ViewPager) findViewById(R.id.vp_orders);
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }
        });
        ((SlidingTabLayout) findViewById(R.id.tl_orders)).setViewPager(vp);
    }
}
