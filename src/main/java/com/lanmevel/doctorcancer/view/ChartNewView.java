/*
 * Draws a line chart from what SetTuView stores; SetTuView then calls invalidate so that onDraw
 * runs again. onDraw draws the grid and its value labels, then the date labels, then each series
 * through drawSeries. x spreads list indices across the width, and y maps values between the two
 * margins. Both list and list2 are spaced by list's size. Nothing is drawn until a non-empty list
 * is given.
 */
package com.lanmevel.doctorcancer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.lanmevel.doctorcancer.R;

import java.util.List;

/**
 * A line chart of one or two series of daily readings over their dates: a y axis from 0 to
 * maxValue in steps of stepValue, each reading's value written over its point, and the dates
 * (every one in week view, every fifth otherwise) under the x axis.
 */
public class ChartNewView extends View {

    public enum Mstyle {
        Line
    }

    /**
     * Gap in pixels from the view's top to the maxValue grid line.
     */
    private int margint;
    /**
     * Gap in pixels from the bottom to the zero line; the date labels sit 30px below that line.
     */
    private int marginb;
    private Mstyle mstyle = Mstyle.Line;
    private List<DataModel> list;
    private List<DataModel> list2;
    private int maxValue;
    private int stepValue;
    private boolean isDrawCircle;
    private boolean isHeartRate;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChartNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(3);
        textPaint.setTextSize(24);
        textPaint.setColor(getResources().getColor(R.color.text_gray));
    }

    public void setMargint(int margint) {
        this.margint = margint;
    }

    public void setMarginb(int marginb) {
        this.marginb = marginb;
    }

    public void setMstyle(Mstyle mstyle) {
        this.mstyle = mstyle;
    }

    /**
     * Draws list (and list2 when it is not null) with values from 0 to maxValue; isDrawCircle marks
     * each point (week view), isHeartRate draws the one series in red.
     */
    public void SetTuView(List<DataModel> list, List<DataModel> list2, int maxValue, int stepValue,
                          boolean isDrawCircle, boolean isHeartRate) {
        this.list = list;
        this.list2 = list2;
        this.maxValue = maxValue;
        this.stepValue = stepValue;
        this.isDrawCircle = isDrawCircle;
        this.isHeartRate = isHeartRate;
        invalidate();
    }

    private float x(int index) {
        // Index 0 is 60px in, leaving room for the value labels, and the last index is 20px from
        // the right. With width 1080 and 7 points, index 3 is at 60 + 1000*3/6 = 560. Math.max
        // keeps a one-point list from dividing by zero.
        return 60 + (getWidth() - 80f) * index / Math.max(1, list.size() - 1);
    }

    private float y(double value) {
        // With height 600, margint 40, marginb 60 and maxValue 200, the value 100 lands at 600 -
        // 60 - 500*100/200 = 290.
        return (float) (getHeight() - marginb - (getHeight() - marginb - margint) * value / maxValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (list == null || list.isEmpty() || mstyle != Mstyle.Line) {
            return;
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(getResources().getColor(R.color.text_gray));
        // Lines are drawn at 0, stepValue, 2*stepValue and so on, up to maxValue; stepValue must
        // be positive for this loop to end.
        for (int value = 0; value <= maxValue; value += stepValue) {
            canvas.drawLine(60, y(value), getWidth() - 20, y(value), linePaint);
            canvas.drawText(String.valueOf(value), 4, y(value), textPaint);
        }
        for (int i = 0; i < list.size(); i++) {
            if (isDrawCircle || i % 5 == 0) {
                // substring(5) drops "yyyy-", so "2025-04-15" prints as "04-15".
                canvas.drawText(list.get(i).getDate().substring(5), x(i) - 30, getHeight() - marginb + 30, textPaint);
            }
        }
        drawSeries(canvas, list, getResources().getColor(isHeartRate ? R.color.red : R.color.main_color));
        if (list2 != null) {
            drawSeries(canvas, list2, getResources().getColor(R.color.text_blue));
        }
    }

    private void drawSeries(Canvas canvas, List<DataModel> series, int color) {
        linePaint.setColor(color);
        linePaint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        for (int i = 0; i < series.size(); i++) {
            if (i == 0) {
                path.moveTo(x(i), y(series.get(i).getValue()));
            } else {
                path.lineTo(x(i), y(series.get(i).getValue()));
            }
        }
        canvas.drawPath(path, linePaint);
        linePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < series.size(); i++) {
            double value = series.get(i).getValue();
            if (isDrawCircle) {
                canvas.drawCircle(x(i), y(value), 6, linePaint);
            }
            // Zero readings get no label; other readings are cut to whole numbers, so 36.8 shows
            // as 36.
            if (value != 0) {
                canvas.drawText(String.valueOf((int) value), x(i) - 12, y(value) - 12, textPaint);
            }
        }
    }
}
