/*
 * Fills a grid with picture thumbnails, each labelled with an item name looked up by itemId and an
 * optional error mark taken from the picture's status. The name map is loaded once in the
 * constructor from DictionaryUtils and reused for every cell. Views are recycled through a
 * ViewHolder kept in the tag.
 */
package com.lanmevel.doctorcancer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevel.doctorcancer.R;
import com.lanmevel.doctorcancer.model.Pics;
import com.lanmevel.doctorcancer.utils.DictionaryUtils;
import com.lanmevel.doctorcancer.utils.ImageLoaderUtil;
import com.lanmevel.doctorcancer.utils.LogUtils;
import com.lanmevel.doctorcancer.utils.StringUtil;

import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends BaseAdapter {

	Context context;
	List<Pics> datas;
	Map<Integer, String> dicMap;

	public ImageGridAdapter(Context context, List<Pics> datas) {
		this.context = context;
		this.datas = datas;
		this.dicMap = DictionaryUtils.getItemNameMap(context);
	}

	public List<Pics> getDatas() {
		return datas;
	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero cells, but getItem and getItemId still read datas
		// directly.
		return datas != null && !datas.isEmpty() ? datas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return datas.get(position).imgId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_image_grid_item, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.markTx = (TextView) convertView.findViewById(R.id.markTx);
			holder.nameTx = (TextView) convertView.findViewById(R.id.nameTx);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Pics data = datas.get(position);
		ImageLoaderUtil.loadImage(data.thumb, holder.icon);

		LogUtils.d(this, "itemId = " + data.itemId);
		String itemName = dicMap.get(data.itemId);

		// Items whose itemId has no dictionary name hide the name label instead of showing an
		// empty one.
		if (StringUtil.isNull(itemName)) {
			holder.nameTx.setVisibility(View.GONE);
		} else {
			holder.nameTx.setVisibility(View.VISIBLE);
			holder.nameTx.setText(itemName);
		}

		String[] tempMarks = { "", "图片不清晰", "传错图片" };
		// Status 0 means no mark. A positive status indexes tempMarks, e.g. 2 shows the
		// wrong-upload text, and a negative status shows the generic error text.
		if (data.status == 0) {
			holder.markTx.setVisibility(View.GONE);
		} else {
			holder.markTx.setVisibility(View.VISIBLE);
			if (data.status > 0) {
				holder.markTx.setText(tempMarks[data.status]);
			} else {
				holder.markTx.setText("其他错误");
			}
		}

		return convertView;
	}

	class ViewHolder {
		TextView markTx;
		TextView nameTx;
		ImageView icon;
	}

}
