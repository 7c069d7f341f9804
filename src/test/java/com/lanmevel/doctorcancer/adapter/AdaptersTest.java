/*
 * Builds each list adapter over rows parsed from small JSON snippets and checks the views it
 * produces. list() turns a JSON array into a typed list with Gson. show() sets the adapter on a
 * ListView or GridView and makes that view the content of a plain activity, so rows get a real
 * parent. shown() reads a row's text, or "-" when the view is hidden. Each test calls getView
 * directly and compares the texts, colours, section headers and image uris the rows present.
 */
package com.lanmevel.doctorcancer.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanmevel.doctorcancer.R;
import com.lanmevel.doctorcancer.model.CustomModel;
import com.lanmevel.doctorcancer.model.Hospital;
import com.lanmevel.doctorcancer.model.Pics;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * One bare activity per test instance supplies the context, resources and window for the
     * adapter views.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private <T> List<T> list(String json, Class<T> type) {
        // TypeToken.getParameterized builds List<type> at run time, because a class literal cannot
        // carry the element type.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    private AbsListView show(AbsListView view, ListAdapter adapter) {
        view.setAdapter(adapter);
        activity.setContentView(view);
        return view;
    }

    /** The text of the view, or "-" when it is hidden. */
    private static String shown(View row, int id) {
        TextView text = (TextView) row.findViewById(id);
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "-";
    }

    @Test
    public void customerRowsShowNameSexAgeAndVisits() {
        CustomerAdapter adapter = new CustomerAdapter(activity);
        // The second customer has no visitCount, so its row must show 0条. Sex 0 reads as 男 (male)
        // and 1 as 女 (female).
        adapter.setList(list("[{sickName:'张三',sex:0,age:45,visitCount:3},{sickName:'李四',sex:1,age:60}]", CustomModel.class));
        AbsListView list = show(new ListView(activity), adapter);
        View man = adapter.getView(0, null, list);
        View woman = adapter.getView(1, null, list);
        assertEquals("张三 男/45岁 3条", shown(man, R.id.name_tv) + " " + shown(man, R.id.status_tv) + " " + shown(man, R.id.count_tv));
        assertEquals("李四 女/60岁 0条", shown(woman, R.id.name_tv) + " " + shown(woman, R.id.status_tv) + " " + shown(woman, R.id.count_tv));
        // The status badge colour follows sex: text_blue for 0 and red for 1.
        assertEquals(activity.getResources().getColor(R.color.text_blue), ((ColorDrawable) man.findViewById(R.id.status_tv).getBackground()).getColor());
        assertEquals(activity.getResources().getColor(R.color.red), ((ColorDrawable) woman.findViewById(R.id.status_tv).getBackground()).getColor());
    }

    @Test
    public void hospitalRowsShowNames() {
        HospitalAdapter adapter = new HospitalAdapter(activity);
        adapter.setList(list("[{name:'市一医院'},{name:'肿瘤医院'}]", Hospital.class));
        AbsListView list = show(new ListView(activity), adapter);
        // Rows are requested out of order, so each position must map to its own entry whatever the
        // call order.
        assertEquals("肿瘤医院", shown(adapter.getView(1, null, list), R.id.hos_name_tv));
        assertEquals("市一医院", shown(adapter.getView(0, null, list), R.id.hos_name_tv));
    }

    @Test
    public void disciplineHeadersAroundPriorityEntries() {
        // The 2 is how many leading entries are priority ones. The first two names go under the
        // 优选科室 header and the rest under 其他科室. The text before @ is shown, and the number after it
        // becomes the item id.
        AdapterDiscipline adapter = new AdapterDiscipline(activity, new String[]{"内科@11", "外科@12", "放疗科@13", "中医科@14"}, 2);
        AbsListView list = show(new ListView(activity), adapter);
        String rows = "";
        for (int i = 0; i < adapter.getCount(); i++) {
            // each row is one TextView; clickable rows get "@" and their item id appended
            rows += ((TextView) ((ViewGroup) adapter.getView(i, null, list)).getChildAt(0)).getText()
                    + (adapter.isEnabled(i) ? "@" + adapter.getItemId(i) : "") + " ";
        }
        // Four entries give six rows. The two added headers are not enabled, so they carry no id.
        assertEquals("优选科室 内科@11 外科@12 其他科室 放疗科@13 中医科@14 ", rows);
    }

    @Test
    public void imageGridShowsItemNamesMarksAndThumbs() {
        // itemIds 201, 302 and 303 show names, while 999 shows none and its name view is hidden.
        // Statuses 1, 2 and -1 give the three error marks, and a missing status hides the mark.
        List<Pics> pics = list("[{thumb:'file:///p0.jpg',itemId:201},{thumb:'file:///p1.jpg',itemId:302,status:1},"
                + "{thumb:'file:///p2.jpg',itemId:999,status:2},{thumb:'file:///p3.jpg',itemId:303,status:-1}]", Pics.class);
        ImageGridAdapter adapter = new ImageGridAdapter(activity, pics);
        AbsListView grid = show(new GridView(activity), adapter);
        String rows = "";
        View row = null;
        for (int i = 0; i < pics.size(); i++) {
            // The previous row goes back in as convertView, so the recycling path runs and must
            // overwrite every field.
            row = adapter.getView(i, row, grid);
            rows += shown(row, R.id.nameTx) + "/" + shown(row, R.id.markTx) + " ";
            // UIL keys the view's load by the url plus "_<width>x<height>"
            String loading = ImageLoader.getInstance().getLoadingUriForView((ImageView) row.findViewById(R.id.icon));
            assertTrue(loading, loading.startsWith(pics.get(i).thumb + "_"));
        }
        assertEquals("血常规/- 腹部B超/图片不清晰 -/传错图片 胃镜/其他错误 ", rows);
    }
}
