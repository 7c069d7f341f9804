/*
 * getView reuses recycled rows: it builds a row with newView only when none is offered, otherwise
 * it calls releaseView, and then always calls bindView.
 */
package com.lanmevel.doctorcancer.interfaces;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanmevel.doctorcancer.adapter.ViewBuilderDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over the items its caller hands it; each row is built by the subclass's
 * newView and bindView.
 */
public abstract class AbstractAdapterRequest<T> extends BaseAdapter implements ViewBuilderDelegate<T> {

    /**
     * Starts empty, so getCount is 0 until setList runs.
     */
    private List<T> list = new ArrayList<T>();

    public void setList(List<T> list) {
        // Keeps the caller's list object itself, so later changes to it show on the next refresh.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T data = getItem(position);
        if (convertView == null) {
            convertView = newView(LayoutInflater.from(parent.getContext()), data);
        } else {
            // A recycled row is released before it is bound to its new item.
            releaseView(convertView, data);
        }
        bindView(convertView, position, data);
        return convertView;
    }
}
