/*
 * Two TextView helpers: one steps a list of views' font size up or down by 2sp, and the other
 * colours the first match of a substring with a span.
 */
package com.lanmevel.doctorcancer.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.List;

public class TextUtils {

    /** "+" makes each text view one step (2sp) larger, "-" one step smaller. */
    public static void setTextViewSize(String type, Context context, List<TextView> textViews) {
        // 2sp is converted to pixels for this screen, because getTextSize() is in pixels. At a
        // scaled density of 2, the step is 4px, so "+" turns 28px into 32px.
        float step = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 2,
                context.getResources().getDisplayMetrics());
        for (TextView textView : textViews) {
            // Any type other than "+", null included, shrinks the text.
            float size = "+".equals(type) ? textView.getTextSize() + step : textView.getTextSize() - step;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /** Shows text in textView with its first occurrence of part in color. */
    public static void setTextForeColor(String text, TextView textView, String part, int color) {
        SpannableString span = new SpannableString(text);
        int start = text.indexOf(part);
        // indexOf gives -1 when part is absent, and the text is then shown uncoloured.
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(color), start, start + part.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }
}
