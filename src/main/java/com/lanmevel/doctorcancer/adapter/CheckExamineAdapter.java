/*
 * Shows MultiCheckItem rows, each with a name, a sub-name, a divider and up to four checkboxes.
 * The four flags given to the constructor fix which checkboxes appear, and the same choice applies
 * to every row. getView recycles views through a HoldView in the tag and copies the item's four
 * checked flags into the boxes. It also attaches click listeners that flip the matching flag on
 * the item directly, so the list itself holds the selection state.
 */
package com.lanmevel.doctorcancer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevel.doctorcancer.R;
import com.lanmevel.doctorcancer.model.MultiCheckItem;

import java.util.List;

public class CheckExamineAdapter extends BaseAdapter{

	List<MultiCheckItem> list;
	Context context;
	/**
	 * Each show flag hides its checkbox column when false, and the flags cannot change after
	 * construction.
	 */
	private boolean oneShow;
	private boolean twoShow;
	private boolean threeShow;
	private boolean fourShow;

	public interface OnCheckClickListener
	{
		public void onCheckClick(int position,boolean isCheck);
	}

	public CheckExamineAdapter(Context context, List<MultiCheckItem> list, boolean oneShow, boolean twoShow, boolean threeShow, boolean fourShow)
	{
		this.context = context;
		this.list = list;
		this.oneShow = oneShow;
		this.twoShow = twoShow;
		this.threeShow = threeShow;
		this.fourShow = fourShow;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.select_examine_item, parent,false);
			holdView = new HoldView(convertView);
			convertView.setTag(holdView);
		}else{
			holdView = (HoldView) convertView.getTag();
		}

		// All four boxes are set from the model on every bind, because a recycled view still
		// carries the states of the row it showed before.
		if(list.get(position).isOneCheck())
		{
			holdView.check_item_one.setChecked(true);
		}else{
			holdView.check_item_one.setChecked(false);
		}

		if(list.get(position).isTwoCheck())
		{
			holdView.check_item_two.setChecked(true);
		}else{
			holdView.check_item_two.setChecked(false);
		}

		if(list.get(position).isThreeCheck())
		{
			holdView.check_item_three.setChecked(true);
		}else{
			holdView.check_item_three.setChecked(false);
		}

		if(list.get(position).isFourCheck())
		{
			holdView.check_item_four.setChecked(true);
		}else{
			holdView.check_item_four.setChecked(false);
		}

		holdView.itemNameTv.setText(list.get(position).getItemName());
		holdView.subNameTv.setText(list.get(position).getSubName());

		// The flags are the same for every row, so applying them on each bind keeps the columns
		// consistent across recycled views.
		if(!oneShow)
		{
			holdView.check_item_one.setVisibility(View.GONE);
		}

		if(!twoShow)
		{
			holdView.check_item_two.setVisibility(View.GONE);
		}

		if(!threeShow)
		{
			holdView.check_item_three.setVisibility(View.GONE);
		}

		if(!fourShow)
		{
			holdView.check_item_four.setVisibility(View.GONE);
		}

		// Only the last row hides its divider, and the else branch restores the divider on views
		// recycled from the last row.
		if(position==list.size()-1)
		{
			holdView.iv_line.setVisibility(View.GONE);
		}else{
			holdView.iv_line.setVisibility(View.VISIBLE);
		}

		// Listeners are replaced on each bind so they toggle the item at the current position.
		// Each click flips the stored flag, e.g. isFourCheck true becomes false, without calling
		// notifyDataSetChanged, since the CheckBox already shows its own toggled state.
		holdView.check_item_four.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(list.get(position).isFourCheck())
				{
					list.get(position).setFourCheck(false);
				}else{
					list.get(position).setFourCheck(true);
				}
			}
		});

		holdView.check_item_three.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(list.get(position).isThreeCheck())
				{
					list.get(position).setThreeCheck(false);
				}else{
					list.get(position).setThreeCheck(true);
				}
			}
		});

		holdView.check_item_two.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(list.get(position).isTwoCheck())
				{
					list.get(position).setTwoCheck(false);
				}else{
					list.get(position).setTwoCheck(true);
				}
			}
		});

		holdView.check_item_one.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(list.get(position).isOneCheck())
				{
					list.get(position).setOneCheck(false);
				}else{
					list.get(position).setOneCheck(true);
				}
			}
		});

		return convertView;
	}

	/**
	 * Holds the looked-up children of one row so that recycled views skip findViewById.
	 */
	class HoldView
	{
		CheckBox cbItem;
		ImageView iv_line;
		TextView itemNameTv;
		TextView subNameTv;
		CheckBox check_item_one;
		CheckBox check_item_two;
		CheckBox check_item_three;
		CheckBox check_item_four;

		public HoldView(View view)
		{
			iv_line = (ImageView) view.findViewById(R.id.iv_line);
			itemNameTv = (TextView) view.findViewById(R.id.itemNameTv);
			subNameTv = (TextView) view.findViewById(R.id.subNameTv);
			check_item_one = (CheckBox) view.findViewById(R.id.check_item_one);
			check_item_two = (CheckBox) view.findViewById(R.id.check_item_two);
			check_item_three = (CheckBox) view.findViewById(R.id.check_item_three);
			check_item_four = (CheckBox) view.findViewById(R.id.check_item_four);
		}
	}
}
