package com.lanmevel.doctorcancer.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lanmevel.doctorcancer.R;

/**
 * A screen's title bar, whose layout holds a back button (backBut) and a right button (rightBut).
 */
public class TitleView extends LinearLayout {

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.backBut).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
    }

    /** Sends the right button's clicks to listener. */
    public void setListener(OnClickListener listener) {
        findViewById(R.id.rightBut).setOnClickListener(listener);
    }
}
