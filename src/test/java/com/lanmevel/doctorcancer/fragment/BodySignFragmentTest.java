/*
 * Exercises the body-sign screen for patient 99. It has two charts, one for the readings coded
 * 1101 and 1102 and one for 1103, and each has its own date range, arrows and week/month tabs.
 * open() seeds readings dated relative to today into the server's data before the activity starts.
 * drawn() lays out a chart, draws it onto a bitmap and collects the texts it paints. chart() and
 * range() build the expected labels and range text from TimeFormatUitl's own date lists, so the
 * expectations follow the current date.
 */
package com.lanmevel.doctorcancer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanmevel.doctorcancer.R;
import com.lanmevel.doctorcancer.activity.BodySignActivity;
import com.lanmevel.doctorcancer.ServerTest;
import com.lanmevel.doctorcancer.utils.TimeFormatUitl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class BodySignFragmentTest extends ServerTest {

    private final String today = TimeFormatUitl.getToday();
    private BodySignActivity activity;

    /** Readings for patient 99: today, a week ago (heart rate only) and a month ago (high only). */
    private void open() {
        // Each day has a date d and triples in v whose second item is the value. The week-old day
        // holds only 1103 and the month-old one only 1101, so each reading shows up in one chart
        // and one period.
        server.data.getAsJsonObject("readings").add("99", JsonParser.parseString("["
                + "{d:'" + today + "',v:[['1101','135','0'],['1102','88','0'],['1103','75','0']]},"
                + "{d:'" + TimeFormatUitl.getSpecifiedNDayBefore(today, 7) + "',v:[['1103','70','0']]},"
                + "{d:'" + TimeFormatUitl.getSpecialMonth(today, -1) + "',v:[['1101','150','0']]}]"));
        activity = Robolectric.buildActivity(BodySignActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BodySignActivity.class).putExtra("sickId", 99L)).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** The texts the chart draws: y axis steps, date labels, then each non-zero value. */
    private String drawn(int chartId) {
        View chart = activity.findViewById(chartId);
        // The chart is given a fixed 700x400 frame by hand before drawing. ShadowCanvas then
        // records each drawText call in order.
        chart.layout(0, 0, 700, 400);
        Canvas canvas = new Canvas(Bitmap.createBitmap(700, 400, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        String texts = "";
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts += shadow.getDrawnTextEvent(i).text + " ";
        }
        return texts;
    }

    private static String chart(List<String> days, int labelStep, String values) {
        // Expected y-axis labels: 0 to 200 in steps of 40.
        String texts = "0 40 80 120 160 200 ";
        for (int i = 0; i < days.size(); i += labelStep) {
            // substring(5) drops the leading "yyyy-", so labels read as the month and day. A
            // labelStep of 5, used for month view, labels every fifth day.
            texts += days.get(i).substring(5) + " ";
        }
        return texts + values;
    }

    private static String range(List<String> days) {
        return days.get(0) + "--" + days.get(days.size() - 1);
    }

    private static List<String> week(int daysBefore) {
        return TimeFormatUitl.getDatasWeekBySpecial(TimeFormatUitl.getSpecifiedNDayBefore(TimeFormatUitl.getToday(), daysBefore));
    }

    @Test
    public void bothChartsShowThisWeek() throws Exception {
        open();
        // Waiting until time_tv2 has text is taken as the point where the readings have been
        // bound.
        await(() -> text(R.id.time_tv2).length() > 0);
        assertEquals(range(week(0)), text(R.id.time_tv));
        assertEquals(range(week(0)), text(R.id.time_tv2));
        assertEquals(week(0).get(0).substring(0, 7).replace('-', '.'), text(R.id.time_tvMonth));
        // Only today's non-zero values are drawn: 135 and 88 in the first chart and 75 in the
        // second.
        assertEquals(chart(week(0), 1, "135 88 "), drawn(R.id.chartNewView));
        assertEquals(chart(week(0), 1, "75 "), drawn(R.id.chartNewView2));
    }

    @Test
    public void arrowsAndTabsMoveOnlyTheirChart() throws Exception {
        open();
        await(() -> text(R.id.time_tv2).length() > 0);
        click(R.id.left_ImgBtn2);
        // One step left moves the second chart to the previous week, where the only reading is 70.
        assertEquals(chart(week(7), 1, "70 "), drawn(R.id.chartNewView2));
        assertEquals(range(week(7)), text(R.id.time_tv2));
        click(R.id.right_ImgBtn2);
        click(R.id.right_ImgBtn2);
        // Two steps right from the previous week land one week after this one, while the first
        // chart stays on this week.
        assertEquals(range(week(-7)), text(R.id.time_tv2));
        assertEquals(range(week(0)), text(R.id.time_tv));

        click(R.id.orderbyMonth_tv);
        List<String> month = TimeFormatUitl.getDatasMonthBySpecial(today);
        assertEquals(range(month), text(R.id.time_tv));
        assertEquals(today.substring(0, 7).replace('-', '.'), text(R.id.time_tvMonth));
        // Month view labels every fifth date of the current month. The 150 reading from a month
        // ago falls outside it.
        assertEquals(chart(month, 5, "135 88 "), drawn(R.id.chartNewView));
        click(R.id.left_ImgBtn);
        List<String> before = TimeFormatUitl.getDatasMonthBySpecial(TimeFormatUitl.getSpecialMonth(today, -1));
        // The previous month holds only the 150 reading for this chart.
        assertEquals(chart(before, 5, "150 "), drawn(R.id.chartNewView));
        click(R.id.right_ImgBtn);
        assertEquals(range(month), text(R.id.time_tv));
        click(R.id.orderbyWeek_tv);
        assertEquals(range(week(0)), text(R.id.time_tv));
        // Switching the first chart back to week resets it to this week, while the second chart
        // keeps the range it was moved to.
        assertEquals(range(week(-7)), text(R.id.time_tv2));
    }

    @Test
    public void failedRequestClosesDialogWithTip() throws Exception {
        // With the server unreachable, loading must close its dialog and show the network tip.
        pointAtClosedPort();
        open();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(R.id.orderbyMonth_tv);
        click(R.id.pre_orderbyWeek_tv);
        // Without data the range text stays empty, even after switching tabs.
        assertEquals("", text(R.id.time_tv));
    }
}
