/*
 * Caches the child views of a news row with three image slots plus date, area, title and
 * like-count labels, so an adapter can fetch them once per row view.
 */
package com.lanmevel.doctorcancer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevel.doctorcancer.R;

class ImageListHolderView extends HolderView
{
	TextView new_like_tv;//评论数量
	ImageView iv_one;
	ImageView iv_two;
	ImageView iv_three;
	TextView new_date_tv;
	TextView new_area_tv;
	TextView new_title_tv;
	LinearLayout news_item_layout;

	/**
	 * Looks up every child by id on construction, and any id missing from the layout leaves its
	 * field null.
	 */
	public ImageListHolderView(View view)
	{
		super(view);
		new_like_tv = (TextView) view.findViewById(R.id.new_like_tv);
		iv_one = (ImageView) view.findViewById(R.id.iv_one);
		iv_two= (ImageView) view.findViewById(R.id.iv_two);
		iv_three= (ImageView) view.findViewById(R.id.iv_three);
		new_date_tv= (TextView) view.findViewById(R.id.new_date_tv);
		new_area_tv = (TextView) view.findViewById(R.id.new_area_tv);
		new_title_tv = (TextView) view.findViewById(R.id.new_title_tv);
		news_item_layout = (LinearLayout) view.findViewById(R.id.news_item_layout);
	}
}
