package com.lanmevel.doctorcancer.adapter;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Builds the rows of a list: newView inflates a row, bindView fills it with an item, and
 * releaseView is called on a row before it is reused.
 */
public interface ViewBuilderDelegate<T> {

    View newView(LayoutInflater layoutInflater, T data);

    void bindView(View newView, int position, T data);

    void releaseView(View reuseView, T data);
}
