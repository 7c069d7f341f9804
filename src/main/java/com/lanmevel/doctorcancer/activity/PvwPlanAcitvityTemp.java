/*
 * Shows a read-only preview of a follow-up plan from the template and dates passed in by entry.
 * initData fills the start date and builds one text row per template phase: the phase's visit date
 * followed by its item names from DictionaryUtils. The rows go to a plain ArrayAdapter; the screen
 * has no listeners and handles no messages.
 */
package com.lanmevel.doctorcancer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmevel.doctorcancer.R;
import com.lanmevel.doctorcancer.model.PlantTime;
import com.lanmevel.doctorcancer.model.TemplateModel;
import com.lanmevel.doctorcancer.model.Vsick;
import com.lanmevel.doctorcancer.utils.DictionaryUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Previews a patient's follow-up plan: its start date and, for each phase of the template, the
 * visit date and the names of its items.
 */
public class PvwPlanAcitvityTemp extends BaseActivity {
    public static final String EXT_VSICK = "vsick";
    public static final String EXT_TEMPLATE = "template";
    public static final String EXT_PLANTTIME = "plantTime";

    private TextView start_date_tv;
    private ListView plan_lv;

    /**
     * All three values travel as Serializable extras, which works because each extends BaseModel.
     */
    public static void entry(Context context, Vsick vsick, TemplateModel template, PlantTime plantTime) {
        Intent intent = new Intent(context, PvwPlanAcitvityTemp.class);
        intent.putExtra(EXT_VSICK, vsick);
        intent.putExtra(EXT_TEMPLATE, template);
        intent.putExtra(EXT_PLANTTIME, plantTime);
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_pvw_plan);
        start_date_tv = (TextView) findViewById(R.id.start_date_tv);
        plan_lv = (ListView) findViewById(R.id.plan_lv);
    }

    @Override
    protected void initData() {
        TemplateModel template = (TemplateModel) getIntent().getSerializableExtra(EXT_TEMPLATE);
        PlantTime plantTime = (PlantTime) getIntent().getSerializableExtra(EXT_PLANTTIME);
        // plantTime must be in the intent, because a missing extra makes this line throw.
        start_date_tv.setText("开始日期：" + plantTime.startDate);

        // visitTimes holds the 3, 6, 9 and 12 month dates at indexes 0 to 3.
        Map<Integer, String> names = DictionaryUtils.getItemNameMap(context);
        List<String> rows = new ArrayList<String>();
        for (TemplateModel.Phasess phases : template.visitPoints.phases) {
            // timePoint is in months, so integer division picks the index: timePoint 6 gives 6/3-1
            // = 1, the 6-month date. Only 3, 6, 9 and 12 land in 0..3.
            StringBuilder row = new StringBuilder(plantTime.visitTimes.get(phases.timePoint / 3 - 1)).append("：");
            for (int i = 0; i < phases.itemIds.size(); i++) {
                // "、" goes before every name but the first. An id missing from the map appends the
                // text "null".
                row.append(i == 0 ? "" : "、").append(names.get(phases.itemIds.get(i)));
            }
            rows.add(row.toString());
        }
        // Rows keep the order of template.visitPoints.phases.
        plan_lv.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {
    }
}
