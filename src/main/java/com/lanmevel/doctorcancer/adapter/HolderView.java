/*
 * Parent of the row holders; its constructor receives the row view and stores nothing.
 */
package com.lanmevel.doctorcancer.adapter;

import android.view.View;

class HolderView
{
	public HolderView(View view)
	{

	}
}
