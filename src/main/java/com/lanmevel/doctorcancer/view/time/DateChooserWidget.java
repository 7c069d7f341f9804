/*
 * Wraps a DatePickerDialog built once in the constructor; show() opens it. The listener can be set
 * before or after construction, because the callback reads the field only when a date is set. The
 * opening day is parsed by TimeFormatUitl and falls back to today.
 */
package com.lanmevel.doctorcancer.view.time;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lanmevel.doctorcancer.utils.StringUtil;
import com.lanmevel.doctorcancer.utils.TimeFormatUitl;

import java.util.Calendar;

/**
 * A date picker between min and max, opened on date (today when it is empty); the chosen day is
 * handed to the listener as yyyy-MM-dd.
 */
public class DateChooserWidget {

    public interface OnDateSetFinishListener {
        void onDateSetFinish(String date);
    }

    private final DatePickerDialog dialog;
    private OnDateSetFinishListener listener;

    public DateChooserWidget(Activity activity, TextView textView, String title, String date, Calendar min, Calendar max) {
        Calendar start = Calendar.getInstance();
        // Blank text skips parsing. A non-day such as "2025-02-30" fails under the strict format,
        // and the picker then opens on today.
        if (!StringUtil.isNull(date)) {
            try {
                start = TimeFormatUitl.toCalendar(date);
            } catch (IllegalArgumentException e) {
                // an unreadable date opens the picker on today
            }
        }
        dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // With no listener set, the chosen date is dropped.
                if (listener != null) {
                    Calendar chosen = Calendar.getInstance();
                    // Months are zero-based, as in the picker, so (2025, 3, 15) becomes
                    // "2025-04-15". The time of day kept by set() is lost in the yyyy-MM-dd text.
                    chosen.set(year, month, day);
                    listener.onDateSetFinish(TimeFormatUitl.toText(chosen));
                }
            }
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        // Both bounds are required; a null min or max throws here.
        dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
    }

    public void setOnDateSetFinishListener(OnDateSetFinishListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }
}
