/*
 * Drives the follow-up planning screens. RegularReExamActivity lists four points three months
 * apart, and its right button opens ReExamActivity. ReExamActivity's commit button leads to a
 * naming dialog, a template upload, or PvwPlanAcitvityTemp when a patient is given. Helpers build
 * the TemplateModel and Vsick extras, draw rows through each list's adapter, and press views or
 * dialog buttons, idling the main looper so posted work runs. Tests that upload wait with await
 * for the success toast before reading server.data.
 */
package com.lanmevel.doctorcancer.activity;

import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanmevel.doctorcancer.R;
import com.lanmevel.doctorcancer.ServerTest;
import com.lanmevel.doctorcancer.model.TemplateModel;
import com.lanmevel.doctorcancer.model.Vsick;
import com.lanmevel.doctorcancer.utils.TimeFormatUitl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.Predicate;

public class FollowUpFlowTest extends ServerTest {

    /**
     * Header views of the four point columns, in point order; marks turns their visibility into
     * text such as "+-+-".
     */
    private static final int[] HEADS = {R.id.item3Tv, R.id.item6Tv, R.id.item9Tv, R.id.item12Tv};
    /**
     * The four check boxes in each row, in the same column order as HEADS.
     */
    private static final int[] BOXES = {R.id.check_item_one, R.id.check_item_two, R.id.check_item_three, R.id.check_item_four};
    private static final Predicate<View> SHOWN = v -> v.getVisibility() == View.VISIBLE;
    private static final Predicate<View> TICKED = v -> ((CheckBox) v).isChecked();

    /** Points 3 (items 201, 301) and 9 (item 202). */
    private static TemplateModel template(int stdTemplId) {
        // templId 5 matches the stored template that the update test seeds; stdTemplId comes from
        // the caller, 0 in one case and 3 elsewhere.
        TemplateModel t = new TemplateModel();
        t.templ = new TemplateModel.Templ();
        t.templ.templId = 5;
        t.templ.stdTemplId = stdTemplId;
        t.templ.templName = "肺癌模板";
        t.visitPoints = new TemplateModel.VisitPoints();
        // Points 3 and 9 are the first and third of the four rows, so rows 0 and 2 start ticked.
        t.visitPoints.phases = Arrays.asList(phase(3, 201, 301), phase(9, 202));
        return t;
    }

    private static TemplateModel.Phasess phase(int timePoint, Integer... ids) {
        TemplateModel.Phasess p = new TemplateModel.Phasess();
        p.timePoint = timePoint;
        p.itemIds = Arrays.asList(ids);
        return p;
    }

    private static Vsick sick(String leaveHosDate, String casesDate) {
        Vsick v = new Vsick();
        v.appdetails = new Vsick.Appdetails();
        v.appdetails.cases = new Vsick.Cases();
        v.appdetails.cases.leaveHosDate = leaveHosDate;
        v.appdetails.cases.casesDate = casesDate;
        return v;
    }

    private static RegularReExamActivity regular(TemplateModel t, Vsick v) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RegularReExamActivity.class);
        // A null argument leaves its extra out, which exercises the screens' no-template and
        // no-patient paths.
        if (t != null) i.putExtra("beanKey", t);
        if (v != null) i.putExtra("vsick", v);
        return Robolectric.buildActivity(RegularReExamActivity.class, i).setup().get();
    }

    private static ReExamActivity next(RegularReExamActivity a) {
        a.findViewById(R.id.rightBut).performClick();
        // Launches ReExamActivity from the Intent the right button actually started, so the extras
        // arrive as the app sent them.
        Intent i = shadowOf(a).getNextStartedActivity();
        return Robolectric.buildActivity(ReExamActivity.class, i).setup().get();
    }

    /** Row i of a list as its adapter draws it. */
    private static View row(Activity a, int list, int i) {
        ListView lv = (ListView) a.findViewById(list);
        // Asks the adapter for a fresh row instead of the ListView's laid-out children, so every
        // row is reachable and shows the adapter's state at call time.
        return lv.getAdapter().getView(i, null, lv);
    }

    private static void click(Activity a, int list, int i, int box) {
        row(a, list, i).findViewById(box).performClick();
    }

    private static String marks(View v, int[] ids, Predicate<View> on) {
        StringBuilder s = new StringBuilder();
        // One character per id, in order: "+" when the predicate holds, "-" otherwise.
        for (int id : ids) s.append(on.test(v.findViewById(id)) ? "+" : "-");
        return s.toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static AlertDialog press(Activity a, int id) {
        a.findViewById(id).performClick();
        // Returns the latest dialog Robolectric recorded, which is the one the click opened; a
        // click that opens none returns an earlier dialog or null.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog d, int button) {
        d.getButton(button).performClick();
        // Idling runs what the button posted to the main looper, before toasts or state are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void templatePointsStartCheckedAndDatesFollowTheFirstVisit() {
        // The leave date, not the case date, is the first visit, and rows fall at +3, +6, +9 and
        // +12 months. Calendar clamps to the month's end, so 2025-01-31 plus 3 months is
        // 2025-04-30, while plus 6 is 2025-07-31.
        RegularReExamActivity a = regular(template(3), sick("2025-01-31", "2024-12-01"));
        View screen = a.getWindow().getDecorView();
        assertEquals("2025-01-31", text(screen, R.id.visit_time_tv));
        String[] dates = {"2025-04-30", "2025-07-31", "2025-10-31", "2026-01-31"};
        for (int i = 0; i < 4; i++) {
            View row = row(a, R.id.listview, i);
            // Rows 0 and 2 are the template's points 3 and 9, so only they start ticked.
            assertEquals(i % 2 == 0, TICKED.test(row.findViewById(R.id.check_item)));
            assertEquals(dates[i], text(row, R.id.reExamTime_tv));
        }
        // Thirty days before today, so the picked date is in the past.
        String day = TimeFormatUitl.getSpecifiedNDayBefore(TimeFormatUitl.getToday(), 30);
        String[] ymd = day.split("-");
        DatePickerDialog d = (DatePickerDialog) press(a, R.id.visit_time_tv);
        // updateDate takes a zero-based month, hence the minus one: "2025-03-05" becomes (2025, 2,
        // 5).
        d.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        press(d, BUTTON_POSITIVE);
        assertEquals(day, text(screen, R.id.visit_time_tv));
        for (int i = 0; i < 4; i++) {
            // Every row moves with the new first visit, to 3, 6, 9 and 12 months after it.
            assertEquals(TimeFormatUitl.getSpecialMonth(day, 3 * i + 3), text(row(a, R.id.listview, i), R.id.reExamTime_tv));
        }
        // Without a leave date, the case date is the first visit.
        a = regular(null, sick(null, "2024-12-01"));
        assertEquals("2024-12-01", text(a.getWindow().getDecorView(), R.id.visit_time_tv));
    }

    @Test
    public void rightButStoresThePointsAndShowsTheirColumnsTicked() {
        RegularReExamActivity a = regular(template(3), null);
        click(a, R.id.listview, 0, R.id.check_item);
        // Unticking rows 0 and 2 leaves no point chosen, so the right button only toasts and
        // starts nothing.
        click(a, R.id.listview, 2, R.id.check_item);
        a.findViewById(R.id.rightBut).performClick();
        assertEquals("请至少选择一个随访点!", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
        click(a, R.id.listview, 0, R.id.check_item);
        click(a, R.id.listview, 2, R.id.check_item);
        ReExamActivity r = next(a);
        // The chosen points are stored as their 1-based row numbers joined by "-", so rows 0 and 2
        // give "1-3".
        assertEquals("1-3", a.getSharedPreferences("app_data", 0).getString("visit_point", null));
        // Only the columns of the chosen points, the first and third, are shown in both tip bars
        // and in each row.
        assertEquals("+-+-", marks(r.findViewById(R.id.reExam_tips_layout), HEADS, SHOWN));
        assertEquals("+-+-", marks(r.findViewById(R.id.reCheck_tips_layout), HEADS, SHOWN));
        assertEquals("+-+-", marks(row(r, R.id.listview, 0), BOXES, SHOWN));
        // Ticks follow the template: items 201 and 301 at point 3 and item 202 at point 9. That
        // puts them at listview rows 0 and 1 and listview2 row 0; listview2 row 1 has none.
        assertEquals("+---", marks(row(r, R.id.listview, 0), BOXES, TICKED));
        assertEquals("--+-", marks(row(r, R.id.listview, 1), BOXES, TICKED));
        assertEquals("+---", marks(row(r, R.id.listview2, 0), BOXES, TICKED));
        assertEquals("----", marks(row(r, R.id.listview2, 1), BOXES, TICKED));
    }

    @Test
    public void commitWithoutTemplateNamesAndSavesANewOne() throws Exception {
        // Preferences read on commit: blood_pressure_pre 2 becomes each body sign's freq, and
        // "4-7" becomes noteIds [4,7], as the expected content shows.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_data", 0).edit()
                .putInt("blood_pressure_pre", 2).putString("dailynote_items", "4-7").commit();
        // No template and no patient, so commit asks for a name and then uploads a new template.
        RegularReExamActivity a = regular(null, null);
        click(a, R.id.listview, 0, R.id.check_item);
        click(a, R.id.listview, 2, R.id.check_item);
        ReExamActivity r = next(a);
        // Commit checks each shown point in order; nothing is ticked yet, so it stops at the third
        // month.
        press(r, R.id.commit_btn);
        assertEquals("请在第三月的随访周期至少选择一个项目", toast());
        click(r, R.id.listview, 0, R.id.check_item_one);
        press(r, R.id.commit_btn);
        assertEquals("请在第九月的随访周期至少选择一个项目", toast());
        // Ticking item 302 in the ninth-month column satisfies the second check.
        click(r, R.id.listview2, 1, R.id.check_item_three);
        // Confirming the name dialog with an empty name only toasts and uploads nothing.
        press(press(r, R.id.commit_btn), BUTTON_POSITIVE);
        assertEquals("模板名称不能为空", toast());
        AlertDialog d = press(r, R.id.commit_btn);
        ((EditText) shadowOf(d).getView()).setText("术后随访");
        // With a name the upload runs; await keeps idling the looper until the success toast
        // appears.
        press(d, BUTTON_POSITIVE);
        await(() -> "提交成功".equals(toast()));
        JsonObject t = server.data.getAsJsonArray("templates").get(0).getAsJsonObject();
        assertEquals("术后随访", t.get("templName").getAsString());
        // cycleUnit and the timePoints 3 and 9 come from the chosen rows; each phase lists only
        // the items ticked in its column.
        assertEquals("{\"bodySigns\":[{\"itemId\":1101,\"freq\":2},{\"itemId\":1102,\"freq\":2}],"
                + "\"dailynote\":{\"noteIds\":[4,7],\"otherNote\":\"\"},\"visitPoints\":{\"cycleUnit\":2,"
                + "\"phases\":[{\"timePoint\":3,\"itemIds\":[201]},{\"timePoint\":9,\"itemIds\":[302]}]}}",
                t.get("content").getAsString());
        // A successful new-template commit closes both screens.
        assertTrue(a.isFinishing() && r.isFinishing());
    }

    @Test
    public void commitWithTemplateOffersUpdateOnlyForACustomOne() throws Exception {
        // Seeds a stored template with templId 5, the same id that template() sets.
        JsonArray templates = server.data.getAsJsonArray("templates");
        JsonObject old = new JsonObject();
        old.addProperty("templId", 5);
        old.addProperty("templName", "旧模板");
        templates.add(old);
        // With stdTemplId 0, adding is offered as the positive button and the neutral button is
        // hidden.
        AlertDialog d = press(next(regular(template(0), null)), R.id.commit_btn);
        assertEquals("增加一个模板", d.getButton(BUTTON_POSITIVE).getText().toString());
        assertFalse(SHOWN.test(d.getButton(BUTTON_NEUTRAL)));
        // With stdTemplId 3, adding moves to the neutral button, and the positive one, pressed
        // next, updates the stored template.
        ReExamActivity r = next(regular(template(3), null));
        d = press(r, R.id.commit_btn);
        assertEquals("增加一个模板", d.getButton(BUTTON_NEUTRAL).getText().toString());
        press(d, BUTTON_POSITIVE);
        await(() -> "提交成功".equals(toast()));
        // Still one entry: the template with id 5 now holds the new name and stdTemplId 3.
        assertEquals(1, templates.size());
        assertEquals("肺癌模板", templates.get(0).getAsJsonObject().get("templName").getAsString());
        assertEquals(3, templates.get(0).getAsJsonObject().get("stdTemplId").getAsInt());
        // Unlike a new-template commit, an update leaves ReExamActivity open.
        assertFalse(r.isFinishing());
    }

    @Test
    public void commitWithTemplateAndPatientPreviewsThePlan() {
        // A template together with a patient skips the dialog and opens the plan preview, starting
        // on the leave date.
        ReExamActivity r = next(regular(template(3), sick("2025-01-15", null)));
        r.findViewById(R.id.commit_btn).performClick();
        Intent i = shadowOf(r).getNextStartedActivity();
        PvwPlanAcitvityTemp p = Robolectric.buildActivity(PvwPlanAcitvityTemp.class, i).setup().get();
        assertEquals("开始日期：2025-01-15", text(p.getWindow().getDecorView(), R.id.start_date_tv));
        ListView plan = (ListView) p.findViewById(R.id.plan_lv);
        // One line for each point with ticked items: 3 and 9 months after 2025-01-15.
        assertEquals(2, plan.getAdapter().getCount());
        // A point's item names are joined with "、" after its date.
        assertEquals("2025-04-15：血常规、胸部CT", plan.getAdapter().getItem(0));
        assertEquals("2025-10-15：肝功能", plan.getAdapter().getItem(1));
    }
}
