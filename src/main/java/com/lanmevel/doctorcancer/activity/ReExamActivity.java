/*
 * Builds a screen for choosing which items from two resource lists (exam items and check items)
 * belong to each follow-up time point of 3, 6, 9 or 12 months, then packages the choice as a
 * template. initData reads an optional TemplateModel and patient from the intent, reads which
 * points to show from preferences through setShowItem, pre-ticks the items the incoming template
 * already holds, and hands both lists to CheckExamineAdapter. On commit, setDataInfo rebuilds a
 * template from those lists plus body-sign and daily-note preferences, serializes it into content,
 * and recomputes the per-point flags that onClick checks. Depending on whether a patient and
 * template came in, it either opens PvwPlanAcitvityTemp or uses dialogs to pick update or add, and
 * commitData posts content, with the reply returning through handleMessage.
 */
package com.lanmevel.doctorcancer.activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanmevel.doctorcancer.R;
import com.lanmevel.doctorcancer.adapter.CheckExamineAdapter;
import com.lanmevel.doctorcancer.model.BaseModel;
import com.lanmevel.doctorcancer.model.MultiCheckItem;
import com.lanmevel.doctorcancer.model.PlantTime;
import com.lanmevel.doctorcancer.model.ResponseResult;
import com.lanmevel.doctorcancer.model.TemplateModel;
import com.lanmevel.doctorcancer.model.User;
import com.lanmevel.doctorcancer.model.Vsick;
import com.lanmevel.doctorcancer.utils.ActivityManager;
import com.lanmevel.doctorcancer.utils.HttpNewUtils;
import com.lanmevel.doctorcancer.utils.StringUtil;
import com.lanmevel.doctorcancer.utils.TextUtils;
import com.lanmevel.doctorcancer.utils.TimeFormatUitl;
import com.lanmevel.doctorcancer.utils.UrlPath;
import com.lanmevel.doctorcancer.view.MessageDialog;
import com.lanmevel.doctorcancer.view.MultiListView;
import com.lanmevel.doctorcancer.view.TitleView;
import com.lanmevel.doctorcancer.view.time.DateChooserWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

//复查选择界面
public class ReExamActivity extends BaseActivity {

    private MultiListView listview;
    private MultiListView listViewTwo;
    private TextView time_tv;
    private Button commit_btn;
    /**
     * The exam and check sections each include a tips layout with the same child ids, so every
     * child lookup is scoped to its own layout view rather than the activity.
     */
    private View reExam_tips_layout;
    private ImageView reExamTipsIv;
    private TextView reExamTipsTv;

    /**
     * Labels for the 3, 6, 9 and 12 month columns of the exam tips; setShowItem hides those whose
     * point is not enabled.
     */
    private TextView examPoint3Tv;
    private TextView examPoint6Tv;
    private TextView examPoint9Tv;
    private TextView examPoint12Tv;

    //随访时间点的View
    private View reCheck_tips_layout;
    private ImageView reCheckTipsIv;
    private TextView reCheckTipsTv;
    private TextView checkPoint3Tv;
    private TextView checkPoint6Tv;
    private TextView checkPoint9Tv;
    private TextView checkPoint12Tv;

    /**
     * Which follow-up points are shown: one to four map to months 3, 6, 9 and 12 and to preference
     * values 1 to 4. They are set only in setShowItem, and they must be set before the adapters
     * are built because they are passed to them.
     */
    private boolean oneShow = false;
    private boolean twoShow = false;
    private boolean threeShow = false;
    private boolean fourShow = false;

    /**
     * Per-point result of the last getVisitPoints call: true when at least one exam or check item
     * is ticked for that point. onClick reads them right after setDataInfo has refreshed them.
     */
    boolean isOneCheckOk = false;
    boolean isTwoCheckOk = false;
    boolean isThreeCheckOk = false;
    boolean isFourCheckOk = false;


    //复查检查列表
    private List<MultiCheckItem> checkList;
    //复查检验列表
    private List<MultiCheckItem> examList;
    /**
     * adapter shows examList and adapterTwo shows checkList; both get the same four show flags, so
     * the columns line up with the visible tip labels.
     */
    CheckExamineAdapter adapter;
    CheckExamineAdapter adapterTwo;
    /**
     * Name typed into the save dialog; used only by commitData when creating a new template.
     */
    private String templName;

    /**
     * Template passed in under beanKey, or null when none was given. It decides the commit route
     * and supplies templ for updates.
     */
    private TemplateModel templateModel;

    // 模板
    TemplateModel template;

    // 模板内容
    private String content;

    // 患者
    Vsick vsick;
    public static final String EXT_VSICK = "vsick";
    public static final String PLANTTIME = "plantTime";
    /**
     * Intent extra key under which a TemplateModel may arrive; initData reads it only when the
     * extra is present.
     */
    public static String beanKey = "beanKey";
    PlantTime plantTime;

    @Override
    protected void loadViewLayout() {
        // Finds every view used by setShowItem and initData, so this must run before them or the
        // hiding there would hit null views.
        setContentView(R.layout.activity_re_examine);
        listview = (MultiListView) findViewById(R.id.listview);
        listViewTwo = (MultiListView) findViewById(R.id.listview2);
        titleView = (TitleView) findViewById(R.id.titleView);
        time_tv = (TextView) findViewById(R.id.time_tv);
        commit_btn = (Button) findViewById(R.id.commit_btn);
        initializeReExamViews();
        initializeReCheckViews();
        // Registers the activity with the shared ActivityManager; handResult later calls
        // clearNewActivies on the same manager after a new template is saved.
        ActivityManager.getManager().addActivity(this);
        ActivityManager.getManager().addAllActivity(this);
    }

    /**
     * Sets the exam tips icon and title, then passes each month label's current text, its number
     * and the main color to TextUtils.setTextForeColor.
     */
    private void initializeReExamViews() {
        reExam_tips_layout = findViewById(R.id.reExam_tips_layout);
        reExamTipsIv = (ImageView) reExam_tips_layout.findViewById(R.id.tip_icon_iv);
        reExamTipsTv = (TextView) reExam_tips_layout.findViewById(R.id.tip_title);
        reExamTipsIv.setBackgroundResource(R.drawable.icon_exam);
        reExamTipsTv.setText("检验类");
        examPoint3Tv = (TextView) reExam_tips_layout.findViewById(R.id.item3Tv);
        examPoint6Tv = (TextView) reExam_tips_layout.findViewById(R.id.item6Tv);
        examPoint9Tv = (TextView) reExam_tips_layout.findViewById(R.id.item9Tv);
        examPoint12Tv = (TextView) reExam_tips_layout.findViewById(R.id.item12Tv);
        TextUtils.setTextForeColor(examPoint3Tv.getText().toString(), examPoint3Tv, "3", getResources().getColor(R.color.main_color));
        TextUtils.setTextForeColor(examPoint6Tv.getText().toString(), examPoint6Tv, "6", getResources().getColor(R.color.main_color));
        TextUtils.setTextForeColor(examPoint9Tv.getText().toString(), examPoint9Tv, "9", getResources().getColor(R.color.main_color));
        TextUtils.setTextForeColor(examPoint12Tv.getText().toString(), examPoint12Tv, "12", getResources().getColor(R.color.main_color));
    }

    //初始化复查检查视图
    private void initializeReCheckViews() {
        reCheck_tips_layout = findViewById(R.id.reCheck_tips_layout);
        reCheckTipsIv = (ImageView) reCheck_tips_layout.findViewById(R.id.tip_icon_iv);
        reCheckTipsTv = (TextView) reCheck_tips_layout.findViewById(R.id.tip_title);
        reCheckTipsIv.setBackgroundResource(R.drawable.icon_check);
        reCheckTipsTv.setText("检查类");
        checkPoint3Tv = (TextView) reCheck_tips_layout.findViewById(R.id.item3Tv);
        checkPoint6Tv = (TextView) reCheck_tips_layout.findViewById(R.id.item6Tv);
        checkPoint9Tv = (TextView) reCheck_tips_layout.findViewById(R.id.item9Tv);
        checkPoint12Tv = (TextView) reCheck_tips_layout.findViewById(R.id.item12Tv);
        TextUtils.setTextForeColor(checkPoint3Tv.getText().toString(), checkPoint3Tv, "3", getResources().getColor(R.color.main_color));
        TextUtils.setTextForeColor(checkPoint6Tv.getText().toString(), checkPoint6Tv, "6", getResources().getColor(R.color.main_color));
        TextUtils.setTextForeColor(checkPoint9Tv.getText().toString(), checkPoint9Tv, "9", getResources().getColor(R.color.main_color));
        TextUtils.setTextForeColor(checkPoint12Tv.getText().toString(), checkPoint12Tv, "12", getResources().getColor(R.color.main_color));
    }

    @Override
    protected void initData() {
        // Both extras are optional; without beanKey templateModel stays null and the lists start
        // with nothing ticked.
        if (getIntent().hasExtra(beanKey)) {
            templateModel = (TemplateModel) getIntent().getSerializableExtra(beanKey);
        }

        // 传的患者
        if (getIntent().hasExtra(EXT_VSICK)) {
            // The plant time is read only when a patient was passed, so it stays null otherwise.
            vsick = (Vsick) getIntent().getSerializableExtra(EXT_VSICK);
            plantTime = (PlantTime) getIntent().getSerializableExtra(PLANTTIME);
        }

        // Runs before the adapters are built because their constructors take the show flags that
        // this call sets.
        setShowItem();//显示页面项目

        // Starts as an empty list so the isListNoNull check below falls to the "nothing ticked"
        // branch when no template was given.
        List<TemplateModel.Phasess> phasessList = new ArrayList<TemplateModel.Phasess>();
        if (templateModel != null) {
            phasessList = templateModel.visitPoints.phases;
        }

        checkList = new ArrayList<MultiCheckItem>();
        examList = new ArrayList<MultiCheckItem>();

        // Each exam entry is split on "@" into name, sub-name and id, and each check entry into
        // name and id; an id that is not an integer makes parseInt throw.
        List<String> exams = Arrays.asList(getResources().getStringArray(R.array.exam_item));//检验数据
        List<String> checks = Arrays.asList(getResources().getStringArray(R.array.check_item));//检查数据

        for (String str : exams) {


            MultiCheckItem item = new MultiCheckItem();

            // Example: an entry "A@B@201" gives name A, sub-name B and id 201, and it is ticked at
            // month 3 when the phase with timePoint 3 lists 201.
            String[] itemArr = str.split("@");
            if (StringUtil.isListNoNull(phasessList)) {
                // Each phase sets only the flag for its own timePoint, so a point with no phase
                // leaves that flag at the item's default. If two phases share a timePoint, the
                // later one wins.
                for (TemplateModel.Phasess phasess : phasessList) {
                    if (phasess.timePoint == 3) {
                        if (phasess.itemIds.contains(Integer.parseInt(itemArr[2]))) {
                            item.setOneCheck(true);
                        } else {
                            item.setOneCheck(false);
                        }
                    }
                    if (phasess.timePoint == 6) {
                        if (phasess.itemIds.contains(Integer.parseInt(itemArr[2]))) {
                            item.setTwoCheck(true);
                        } else {
                            item.setTwoCheck(false);
                        }
                    }

                     if (phasess.timePoint == 9) {
                        if (phasess.itemIds.contains(Integer.parseInt(itemArr[2]))) {
                            item.setThreeCheck(true);
                        } else {
                            item.setThreeCheck(false);
                        }
                    }
                    if (phasess.timePoint == 12) {
                        if (phasess.itemIds.contains(Integer.parseInt(itemArr[2]))) {
                            item.setFourCheck(true);
                        } else {
                            item.setFourCheck(false);
                        }
                    }
                }

            } else {
                item.setOneCheck(false);
                item.setTwoCheck(false);
                item.setThreeCheck(false);
                item.setFourCheck(false);
            }

            item.setItemName(itemArr[0]);
            item.setSubName(itemArr[1]);
            item.setId(itemArr[2]);

            examList.add(item);
        }

        // Same matching as for exams, but the id is the second field because check entries have no
        // sub-name.
        for (String str : checks) {
            MultiCheckItem item = new MultiCheckItem();
            String[] itemArr = str.split("@");

            if (StringUtil.isListNoNull(phasessList)) {
                for (TemplateModel.Phasess phasess : phasessList) {
                    if (phasess.timePoint == 3) {
                        if (phasess.itemIds.contains(Integer.parseInt(itemArr[1]))) {
                            item.setOneCheck(true);
                        } else {
                            item.setOneCheck(false);
                        }
                    }
                    if (phasess.timePoint == 6) {
                        if (phasess.itemIds.contains(Integer.parseInt(itemArr[1]))) {
                            item.setTwoCheck(true);
                        } else {
                            item.setTwoCheck(false);
                        }
                    }

                    if (phasess.timePoint == 9) {
                        if (phasess.itemIds.contains(Integer.parseInt(itemArr[1]))) {
                            item.setThreeCheck(true);
                        } else {
                            item.setThreeCheck(false);
                        }
                    }

                    if (phasess.timePoint == 12) {
                        if (phasess.itemIds.contains(Integer.parseInt(itemArr[1]))) {
                            item.setFourCheck(true);
                        } else {
                            item.setFourCheck(false);
                        }
                    }
                }

            } else {
                item.setOneCheck(false);
                item.setTwoCheck(false);
                item.setThreeCheck(false);
            }
            item.setItemName(itemArr[0]);
            item.setId(itemArr[1]);
            checkList.add(item);
        }

        // Both adapters get the same item objects held in examList and checkList, so ticks made in
        // the list rows are visible to getVisitPoints at commit time.
        adapter = new CheckExamineAdapter(context, examList, oneShow, twoShow, threeShow,fourShow);
        listview.setAdapter(adapter);
        adapterTwo = new CheckExamineAdapter(context, checkList, oneShow, twoShow, threeShow,fourShow);
        listViewTwo.setAdapter(adapterTwo);
        // Starts the date label at today; clickSetTime lets the user move it back by up to a year.
        time_tv.setText(TimeFormatUitl.getToday());
    }

    private void setShowItem() {
        // The preference holds dash-separated point numbers; for example "1-3" shows months 3 and
        // 9 and hides the 6 and 12 labels. Each token must parse as an integer or parseInt throws,
        // and numbers outside 1 to 4 fall through the switch with no effect.
        String[] selectArr = appDataSP.getStrValue("visit_point", "").split("-");
        for (int i = 0; i < selectArr.length; i++) {
            switch (Integer.parseInt(selectArr[i])) {
                case 1:
                    oneShow = true;
                    break;
                case 2:
                    twoShow = true;
                    break;
                case 3:
                    threeShow = true;
                    break;
                case 4:
                    fourShow =true;
                    break;
            }
        }
        // Hides a month column in both tip layouts at once so the exam and check headers stay
        // matched.
        if (!oneShow) {
            checkPoint3Tv.setVisibility(View.GONE);
            examPoint3Tv.setVisibility(View.GONE);
        }
        if (!twoShow) {
            checkPoint6Tv.setVisibility(View.GONE);
            examPoint6Tv.setVisibility(View.GONE);
        }
        if (!threeShow) {
            checkPoint9Tv.setVisibility(View.GONE);
            examPoint9Tv.setVisibility(View.GONE);
        }
        if (!fourShow){
            checkPoint12Tv.setVisibility(View.GONE);
            examPoint12Tv.setVisibility(View.GONE);

        }
    }

    @Override
    protected void setListener() {
        titleView.setListener(this);
        time_tv.setOnClickListener(this);
        commit_btn.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only the template-save reply is handled; commitData tags its request with
        // R.id.template_custom so it arrives here.
        switch (msg.what) {

            case R.id.template_custom:
                handResult(msg);

                break;
        }
        return false;
    }

    /**
     * handleObjResult decides success. Only after a save that started without an incoming template
     * are the activities tracked by ActivityManager cleared.
     */
    private void handResult(Message msg) {
        ResponseResult result = (ResponseResult) msg.obj;
        if (handleObjResult(result)) {
            showTip("提交成功");
            if (templateModel == null) {
                ActivityManager.getManager().clearNewActivies();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_btn:
                // setDataInfo must run first: it rebuilds content and, through getVisitPoints,
                // refreshes the isXxxCheckOk flags tested below.
                setDataInfo();
                // A shown point with no ticked item stops the commit with a tip naming that month;
                // break leaves the switch, so only the first failing point is reported.
                if (oneShow&&!isOneCheckOk){
                    showTip("请在第三月的随访周期至少选择一个项目");
                    break;

                }
                if (twoShow&&!isTwoCheckOk){
                    showTip("请在第六月的随访周期至少选择一个项目");
                    break;

                }
                if (threeShow&&!isThreeCheckOk){
                    showTip("请在第九月的随访周期至少选择一个项目");
                    break;

                }
                if (fourShow&&!isFourCheckOk){
                    showTip("请在第十二月的随访周期至少选择一个项目");
                    break;

                }
                // With a patient and a template, the freshly built template goes on to the plan
                // screen. With no template, a new one is saved under a typed name. The last branch
                // is reached only when a template came in without a patient.
                if (vsick != null && templateModel != null) {

                    goToNextActivity();
                } else if (templateModel == null) {
                    showSaveDialog();

                } else if (templateModel != null) {
                    showTwoSaveDialog();

                }
                break;
            case R.id.time_tv:
                clickSetTime();
                break;

            // The title bar's right button ends the screen without saving.
            case R.id.rightBut:
                finish();
                break;
        }
    }

    /**
     * Mirrors the three content parts of TemplateModel but leaves out templ, so content carries
     * only body signs, daily notes and visit points. Gson uses these field names as JSON keys, so
     * renaming them changes what the server receives.
     */
    private class TemplContext extends BaseModel {
        // 随访指标
        public List<TemplateModel.BodySigns> bodySigns;

        // 每日提醒
        public TemplateModel.Dailynote dailynote;

        // 随访时间点
        public TemplateModel.VisitPoints visitPoints;
    }


    private void showTwoSaveDialog() {

        // A template with a non-zero stdTemplId gets a dialog whose first callback updates it in
        // place and whose second asks for a name to add a new one. Otherwise only the add callback
        // does anything.
        if (templateModel.templ.stdTemplId != 0) {
            new MessageDialog(context, new MessageDialog.MyDialogListener() {
                @Override
                public void DialogListene_btn_1() {
                    commitData(true);
                }

                @Override
                public void DialogListene_btn_2(String inputValue) {
                    showSaveDialog();
                }

            }).getThreeBtnDialog(context, "请选择操作类型", "修改当前模板", "增加一个模板", "取消")
                    .show();

        } else {

            new MessageDialog(context, new MessageDialog.MyDialogListener() {
                @Override
                public void DialogListene_btn_1() {

                }

                @Override
                public void DialogListene_btn_2(String inputValue) {
                    showSaveDialog();
                }

            }).getDialog("温馨提示", "请选择操作类型", "取消", "增加一个模板", false).show();
        }

    }

    private void goToNextActivity() {
        // Passes template, the object just built by setDataInfo, rather than the incoming
        // templateModel, so the plan screen sees the current ticks.
        PvwPlanAcitvityTemp.entry(context, vsick, template,plantTime);
    }

    private void showSaveDialog() {
        new MessageDialog(context, new MessageDialog.MyDialogListener() {
            @Override
            public void DialogListene_btn_1() {
            }

            // 模板名称
            @Override
            public void DialogListene_btn_2(String inputValue) {
                // An empty name shows a tip and returns, so no request is sent and the dialog
                // callback ends.
                if (StringUtil.isNull(inputValue)) {

                    showTip("模板名称不能为空");

                    return;
                }
                templName = inputValue;

                commitData(false);
            }
        }).initInputDialog(R.string.set_template_tips, R.string.set_template_name, false).show();
    }

    /**
     * 提交自定义模板
     */
    private void commitData(boolean isUpdate) {
        // content must already hold the JSON from setDataInfo; onClick builds it before any dialog
        // can lead here.
        showDialog("提交中..");

        RequestParams params = new RequestParams();

        // A new template sends the typed name with templId "0"; an update reuses the incoming
        // template's name and id. The update path is reached only from showTwoSaveDialog, where
        // templateModel is non-null.
        if (!isUpdate) {
            params.addQueryStringParameter("templName", templName);
            params.addQueryStringParameter("templId", "0");
        } else {
            params.addQueryStringParameter("templName", templateModel.templ.templName);
            params.addQueryStringParameter("templId", "" + templateModel.templ.templId);
        }

        // A custom template (non-zero stdTemplId) keeps the standard template it came from.
        if (templateModel != null) {
            // Example: stdTemplId 7 sends 7; stdTemplId 0 with templId 15 sends 15.
            params.addQueryStringParameter("stdTemplId", "" + (templateModel.templ.stdTemplId != 0
                    ? templateModel.templ.stdTemplId : templateModel.templ.templId));
        }
        params.addQueryStringParameter("content", content);
        if (templateModel != null) {
            params.addQueryStringParameter("disease", templateModel.templ.diseaseId);
        }

        // The reply is delivered to handler with what set to R.id.template_custom, which
        // handleMessage routes to handResult.
        httpPostUtils = new HttpNewUtils(context, params, UrlPath.HTTP_TEMPLATE_CUSTOM, R.id.template_custom,
                handler, new TypeToken<ResponseResult<User>>() {
        }.getType(), "");
        httpPostUtils.httpRequestPost();
    }

    private void setDataInfo() {
        // 模板对象
        template = new TemplateModel();

        // 随访指标
        template.bodySigns = getBodySigns();

        // 每日提醒
        template.dailynote = getDailynote();

        // 随访时间点
        template.visitPoints = getVisitPoints();

        // templ is copied only for the object passed to the plan screen; TemplContext below leaves
        // it out of the JSON.
        if (templateModel != null) {
            template.templ = templateModel.templ;
        }

        // 组装JSON

        TemplContext templContext = new TemplContext();
        templContext.bodySigns = template.bodySigns;
        templContext.dailynote = template.dailynote;
        templContext.visitPoints = template.visitPoints;

        // Gson by default skips null fields, so a phase whose itemIds was never assigned appears
        // in content without an itemIds key.
        Gson gson = new Gson();
        content = gson.toJson(templContext);
    }

    /**
     * @return // 每日提醒
     */
    private TemplateModel.Dailynote getDailynote() {
        // noteIds starts empty rather than null, so no saved notes serializes as an empty list.
        TemplateModel.Dailynote dailynote = new TemplateModel.Dailynote();
        dailynote.noteIds = new ArrayList<Integer>();

        // The stored value is dash-separated note ids; for example "2-5" gives [2, 5] and an empty
        // value gives no ids. Any non-integer token makes parseInt throw.
        String dailynoteItems = appDataSP.getStrValue("dailynote_items", "");

        if (!StringUtil.isNull(dailynoteItems)) {
            List<String> strList = Arrays.asList(dailynoteItems.split("-"));
            for (String str : strList) {
                Integer noteId = Integer.parseInt(str);
                dailynote.noteIds.add(noteId);
            }
        }

        dailynote.otherNote = appDataSP.getStrValue("dailynote_items_other", "");

        return dailynote;
    }

    /**
     * @return // 随访指标
     */
    private List<TemplateModel.BodySigns> getBodySigns() {
        List<TemplateModel.BodySigns> bodySigns = new ArrayList<TemplateModel.BodySigns>();

        // 血压
        int freqBlood = appDataSP.getIntValue("blood_pressure_pre", -1);
        if (freqBlood != -1) {
            // One blood-pressure frequency produces two entries, ids 1101 and 1102, with the same
            // freq. For example, a stored 2 and no heart-rate value give [1101/2, 1102/2].
            TemplateModel.BodySigns bodySignHigh = new TemplateModel.BodySigns();
            bodySignHigh.itemId = 1101;
            bodySignHigh.freq = freqBlood;

            TemplateModel.BodySigns bodySignLow = new TemplateModel.BodySigns();
            bodySignLow.itemId = 1102;
            bodySignLow.freq = freqBlood;

            bodySigns.add(bodySignHigh);
            bodySigns.add(bodySignLow);
        }

        // 心率
        int freqRate = appDataSP.getIntValue("heartrate_pressure_pre", -1);
        if (freqRate != -1) {
            TemplateModel.BodySigns bodySign = new TemplateModel.BodySigns();
            bodySign.itemId = 1103;
            bodySign.freq = freqRate;
            bodySigns.add(bodySign);
        }

        return bodySigns;
    }

    /**
     * @return // 随访时间点
     */
    private TemplateModel.VisitPoints getVisitPoints() {
        // Reset first so a point ticked on an earlier commit but unticked now is not counted as
        // satisfied.
        isOneCheckOk = false;
        isTwoCheckOk = false;
        isThreeCheckOk = false;
        isFourCheckOk =false;



        TemplateModel.VisitPoints visitPoints = new TemplateModel.VisitPoints();
        // Every built template uses cycle unit 2; the time points below are 3, 6, 9 and 12.
        visitPoints.cycleUnit = 2;

        List<TemplateModel.Phasess> phasess = new ArrayList<TemplateModel.Phasess>();

        // Each shown point yields one phase holding exam ids first, then check ids. For example,
        // exam 201 and check 301 ticked at month 3 give timePoint 3 with itemIds [201, 301] and
        // set isOneCheckOk.
        if (oneShow) {
            List<Integer> itemIds = new ArrayList<Integer>();
            TemplateModel.Phasess phases = new TemplateModel.Phasess();
            phases.timePoint = 3;
            for (MultiCheckItem multiCheckItem : examList) {
                if (multiCheckItem.isOneCheck()) {
                    isOneCheckOk = true;

                    itemIds.add(Integer.parseInt(multiCheckItem.getId()));
                }
            }

            for (MultiCheckItem multiCheckItem : checkList) {
                if (multiCheckItem.isOneCheck()) {
                    isOneCheckOk = true;
                    itemIds.add(Integer.parseInt(multiCheckItem.getId()));
                }
            }

            // With no ticks, itemIds is left unassigned but the phase is still added, so each
            // shown point always produces a phase.
            if (StringUtil.isListNoNull(itemIds)) {
                phases.itemIds = itemIds;
            }

            phasess.add(phases);
        }

        if (twoShow) {
            List<Integer> itemIds = new ArrayList<Integer>();
            TemplateModel.Phasess phases = new TemplateModel.Phasess();
            phases.timePoint = 6;
            for (MultiCheckItem multiCheckItem : examList) {
                if (multiCheckItem.isTwoCheck()) {
                    isTwoCheckOk = true;

                    itemIds.add(Integer.parseInt(multiCheckItem.getId()));
                }
            }

            for (MultiCheckItem multiCheckItem : checkList) {
                if (multiCheckItem.isTwoCheck()) {
                    isTwoCheckOk = true;
                    itemIds.add(Integer.parseInt(multiCheckItem.getId()));
                }
            }
            //如果这个集合不为空，那么就将集合中的内容赋值，为空就不赋值
            if (StringUtil.isListNoNull(itemIds)) {
                phases.itemIds = itemIds;
            }
            //将这个对象添加到Phases的集合当中
            phasess.add(phases);
        }

        if (threeShow) {
            List<Integer> itemIds = new ArrayList<Integer>();
            TemplateModel.Phasess phases = new TemplateModel.Phasess();
            phases.timePoint = 9;
            for (MultiCheckItem multiCheckItem : examList) {
                if (multiCheckItem.isThreeCheck()) {
                    isThreeCheckOk = true;
                    itemIds.add(Integer.parseInt(multiCheckItem.getId()));
                }
            }

            for (MultiCheckItem multiCheckItem : checkList) {
                if (multiCheckItem.isThreeCheck()) {
                    isThreeCheckOk = true;

                    itemIds.add(Integer.parseInt(multiCheckItem.getId()));
                }
            }
            if (StringUtil.isListNoNull(itemIds)) {
                phases.itemIds = itemIds;
            }

            phasess.add(phases);
        }
        if (fourShow) {
            List<Integer> itemIds = new ArrayList<Integer>();
            TemplateModel.Phasess phases = new TemplateModel.Phasess();
            phases.timePoint = 12;
            for (MultiCheckItem multiCheckItem : examList) {
                if (multiCheckItem.isFourCheck()) {
                    isFourCheckOk=true;
                    itemIds.add(Integer.parseInt(multiCheckItem.getId()));
                }
            }

            for (MultiCheckItem multiCheckItem : checkList) {
                if (multiCheckItem.isFourCheck()) {
                    isFourCheckOk =true;
                    itemIds.add(Integer.parseInt(multiCheckItem.getId()));
                }
            }

            if (StringUtil.isListNoNull(itemIds)) {
                phases.itemIds = itemIds;
            }

            phasess.add(phases);
        }


        // Phases are added only for shown points and always in the order 3, 6, 9, 12.
        visitPoints.phases = phasess;

        return visitPoints;
    }


    private void clickSetTime() {
        Calendar startTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();

        // The picker allows dates from 365 days before now up to now, starting from the date
        // currently shown in time_tv.
        startTime.add(Calendar.DATE, -365);

        DateChooserWidget chooser = new DateChooserWidget(this, time_tv, "设置日期", time_tv.getText()
                .toString(), startTime, endTime);

        chooser.setOnDateSetFinishListener(new DateChooserWidget.OnDateSetFinishListener() {
            @Override
            public void onDateSetFinish(String value) {
                // The picked value is written back to time_tv, which is also the date the next
                // call opens with.
                time_tv.setText(value);
            }
        });
        chooser.show();
    }


}
