/*
 * Fills the parent indicator view from a list of image URLs. It creates one ImageView per URL,
 * starts a Picasso load into it, and appends it through addViewItem in list order.
 */
package com.dranerix.cjb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvaren.android.imageindicator.ImageIndicatorView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**        
* 类名称：NetworkImageIndicatorView   
* 类描述： 网络地址加载图片 
*/
public class NetworkImageIndicatorView extends ImageIndicatorView {

	private Context context;

	public NetworkImageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

	}

	/** 
	 * 可直接通过传入网络图片地址完成轮播图初始化
	 * @param imageUrlList 网络图片地址列表
	 */
	@Override
	public void setupLayoutByImageUrl(List<String> imageUrlList) {
		// Each URL becomes one full-size, center-cropped page, in list order. An empty list adds
		// no pages.
		for (String imageUrl : imageUrlList) {
			ImageView imageView = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Picasso loads asynchronously, so the view is added before its image arrives.
			Picasso.with(context)
				   .load(imageUrl)
				   .into(imageView);
			this.addViewItem(imageView);
		}

	}
	
	
}
