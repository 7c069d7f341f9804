/*
 * Lists department entries, each a string of the form name@id, under two header rows. Positions 0
 * and priorityIndex are headers that cannot be selected. Every other position maps back into datas
 * by subtracting the headers above it, and getView and getItemId both use that mapping.
 */
package com.lanmevel.doctorcancer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmevel.doctorcancer.R;

public class AdapterDiscipline extends BaseAdapter {

	String[] heads = {"优选科室","其他科室"};
	Context context;
	String[] datas;
	static final int TYPE_HEAD = 0;
	static final int TYPE_ITEM = 1;
	/**
	 * Position of the second header, which is the constructor argument plus one, so the argument
	 * is the number of entries under the first header.
	 */
	int priorityIndex;
	
	 public AdapterDiscipline(Context context,String[] datas,int priorityIndex)
	 {
		 this.context = context;
		 this.datas = datas;
		 this.priorityIndex = priorityIndex+1;
	 }

	@Override
	public int getItemViewType(int position) {
		return position == 0 ||position == priorityIndex ? TYPE_HEAD : TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getCount() {
		return datas.length + heads.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return position == 0 ||position == priorityIndex ? false : true;
	}
	
	@Override
	public long getItemId(int position) {
		// Example: an argument of 2 gives priorityIndex 3, so position 5 maps to datas[3] and
		// position 2 maps to datas[1]. The clamp below turns header position 0 into index 0.
		position = position > priorityIndex ? position -2:position -1;
		position = position<0 ? 0:position;
		// Each entry must contain an @ followed by a number, or the split or the parse throws.
		return Long.parseLong(datas[position].split("@")[1]);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		if(position == 0)
		{
			convertView = inflater.inflate(R.layout.adapter_head, parent,false);
			TextView textView = (TextView) convertView.findViewById(R.id.headTx);
			textView.setText(heads[0]);
		}
		else if(position == priorityIndex)
		{
			convertView = inflater.inflate(R.layout.adapter_head, parent,false);
			TextView textView = (TextView) convertView.findViewById(R.id.headTx);
			textView.setText(heads[1]);
		}
		else
		{
			position = position > priorityIndex ? position -2:position -1; 
			convertView = inflater.inflate(R.layout.adapter_discipline_item, parent, false);
			TextView textView = (TextView) convertView.findViewById(R.id.hos_name_tv);
			String[] temps = datas[position].split("@");
			textView.setText(temps[0]);
		}
		return convertView;
	}

}
