/*
 * Shows CheckItem rows, each with a checkbox and name, a divider and an optional re-examination
 * time. Row views are recycled through a HoldView kept in the view tag, and getView rebinds every
 * field from the list each time. Checkbox clicks go to an OnCheckClickListener, which receives the
 * new checked value; the adapter itself never writes that value back to the list.
 */
package com.lanmevel.doctorcancer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevel.doctorcancer.R;
import com.lanmevel.doctorcancer.model.CheckItem;

import java.util.List;

public class CheckDateAdapter extends BaseAdapter{

	List<CheckItem> list;
	Context context;
	boolean showExamLayout;//是否显示复查时间
	
	public interface OnCheckClickListener
	{
		public void onCheckClick(int position,boolean isCheck);
	}
	
	private OnCheckClickListener onCheckClickListener;

	/**
	 * Must be set before any row checkbox is clicked, because onClick calls it without a check.
	 */
	public void setOnCheckClickListener(OnCheckClickListener onCheckClickListener) {
		this.onCheckClickListener = onCheckClickListener;
	}
	
	public CheckDateAdapter(Context context,List<CheckItem> list,boolean showExamLayout)
	{
		this.context = context;
		this.list = list;
		this.showExamLayout = showExamLayout;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HoldView holdView;
		if(convertView==null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.select_date_item, parent,false);
			holdView = new HoldView(convertView);
			convertView.setTag(holdView);
		}else{
			holdView = (HoldView) convertView.getTag();
		}
		if(list.get(position).isCheck())
		{
			holdView.cbItem.setChecked(true);
		}else{
			holdView.cbItem.setChecked(false);
		}
		
		holdView.cbItem.setText(list.get(position).getItemName());
		
		// The last row drops its divider and also gets the re-examination time text, even when the
		// re-exam layout is hidden.
		if(position==list.size()-1)
		{
			holdView.iv_line.setVisibility(View.GONE);
			holdView.reExamTime_tv.setText(list.get(position).getReExamTime());
		}else{
			holdView.iv_line.setVisibility(View.VISIBLE);
		}
		
		if(showExamLayout)
		{
			holdView.reExam_layout.setVisibility(View.VISIBLE);
			holdView.reExamTime_tv.setText(list.get(position).getReExamTime());
		}else{
			holdView.reExam_layout.setVisibility(View.GONE);
		}
		
		// Reattached on every bind so that a recycled row reports its current position. The value
		// passed is the inverse of the stored flag, e.g. a stored true yields
		// onCheckClick(position, false).
		holdView.cbItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(list.get(position).isCheck())
				{
					onCheckClickListener.onCheckClick(position, false);
				}else{
					onCheckClickListener.onCheckClick(position, true);
				}
			}
		});
		
		return convertView;
	}

	class HoldView
	{
		CheckBox cbItem;
		ImageView iv_line;
		LinearLayout reExam_layout;
		TextView reExamTime_tv;
		
		public HoldView(View view)
		{
			cbItem = (CheckBox) view.findViewById(R.id.check_item);
			iv_line = (ImageView) view.findViewById(R.id.iv_line);
			reExam_layout = (LinearLayout) view.findViewById(R.id.reExam_layout);
			reExamTime_tv = (TextView) view.findViewById(R.id.reExamTime_tv);
		}
	}
}
