/*
 * Pager of views with a dot row and left and right arrows, inflated from one layout. viewList
 * feeds the adapter directly, and each addViewItem appends a page and a dot at matching indexes,
 * so page i pairs with dot i. refreshIndicator keeps the dots and arrows in step with the current
 * page, and it runs at construction, on each page change and after each added page.
 */
package com.elvaren.android.imageindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：ViewPager 一页一张图，左右按钮翻页，底部圆点指示当前页（布局 image_indicator_layout）
 */
public class ImageIndicatorView extends RelativeLayout {

    private ViewPager viewPager;
    private LinearLayout indicateLayout;
    private ImageView leftButton;
    private ImageView rightButton;
    /**
     * Page order is this list's order, and getCount reads its size on each call.
     */
    private final List<View> viewList = new ArrayList<View>();

    /**
     * Only the two-argument constructor exists, which is the one layout inflation calls.
     */
    public ImageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.image_indicator_layout, this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicateLayout = (LinearLayout) findViewById(R.id.image_indicater_layout);
        leftButton = (ImageView) findViewById(R.id.left_button);
        rightButton = (ImageView) findViewById(R.id.right_button);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = viewList.get(position);
                // The same stored view is added each time its page is instantiated, and
                // destroyItem removes it again so it can be added next time.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshIndicator();
            }
        });
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps a move past either end, and the arrow at that end is hidden
                // anyway.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        });
        refreshIndicator();
    }

    /** 按图片地址建立各页；本类不加载网络图片，子类（如 NetworkImageIndicatorView）覆盖本方法加载 */
    public void setupLayoutByImageUrl(List<String> imageUrlList) {
        for (String imageUrl : imageUrlList) {
            ImageView imageView = new ImageView(getContext());
            // Each URL is stored only as the view's content description, one page per URL in list
            // order.
            imageView.setContentDescription(imageUrl);
            addViewItem(imageView);
        }
    }

    /** 添加一页及其圆点 */
    public void addViewItem(View view) {
        viewList.add(view);
        ImageView dot = new ImageView(getContext());
        // Raw pixels, not dp.
        dot.setPadding(4, 4, 4, 4);
        indicateLayout.addView(dot);
        // Needed because the adapter reads viewList directly and must be told the count changed.
        viewPager.getAdapter().notifyDataSetChanged();
        refreshIndicator();
    }

    private void refreshIndicator() {
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < indicateLayout.getChildCount(); i++) {
            ((ImageView) indicateLayout.getChildAt(i)).setImageResource(
                    i == current ? R.drawable.image_indicator_dot_focus : R.drawable.image_indicator_dot);
        }
        // Example with three pages: at page 0 only the right arrow shows, at 1 both show, at 2
        // only the left shows; with no pages both are hidden.
        leftButton.setVisibility(current > 0 ? View.VISIBLE : View.INVISIBLE);
        rightButton.setVisibility(current < viewList.size() - 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
