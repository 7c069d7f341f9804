package com.lanmevel.doctorcancer.view.time;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lanmevel.doctorcancer.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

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
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar start = Calendar.getInstance();
        if (!StringUtil.isNull(date)) {
            try {
                start.setTime(format.parse(date));
            } catch (ParseException e) {
                // an unreadable date opens the picker on today
            }
        }
        dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                if (listener != null) {
                    Calendar chosen = Calendar.getInstance();
                    chosen.set(year, month, day);
                    listener.onDateSetFinish(format.format(chosen.getTime()));
                }
            }
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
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
