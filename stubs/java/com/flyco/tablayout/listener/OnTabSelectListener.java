// Stand-in for FlycoTabLayout's OnTabSelectListener (com.flyco.tablayout.listener), served here
// only as an AndroidX build that does not fit android.support's ViewPager.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
