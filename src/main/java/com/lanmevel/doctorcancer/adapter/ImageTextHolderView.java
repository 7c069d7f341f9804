/*
 * Caches the child views of a news row with one image, a title, date, area, like count and source
 * label, looked up once when the holder is built.
 */
package com.lanmevel.doctorcancer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevel.doctorcancer.R;

class ImageTextHolderView extends HolderView
{
	TextView new_item_tv;
	TextView new_like_tv;//评论数量
	ImageView image_iv;
	TextView new_date_tv;
	TextView new_area_tv;
	TextView new_title_tv;
	LinearLayout news_item_layout;

	/**
	 * Each field stays null if its id is absent from the inflated layout.
	 */
	public ImageTextHolderView(View view)
	{
		super(view);
		new_item_tv = (TextView) view.findViewById(R.id.new_item_tv);//发布平台
		new_like_tv = (TextView) view.findViewById(R.id.new_like_tv);
		image_iv= (ImageView) view.findViewById(R.id.image_iv);
		new_date_tv= (TextView) view.findViewById(R.id.new_date_tv);
		new_area_tv = (TextView) view.findViewById(R.id.new_area_tv);
		new_title_tv = (TextView) view.findViewById(R.id.new_title_tv);
		news_item_layout = (LinearLayout) view.findViewById(R.id.news_item_layout);
	}
}
