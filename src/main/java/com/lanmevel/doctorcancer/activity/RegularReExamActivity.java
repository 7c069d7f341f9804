/*
 * Lets the user pick follow-up points and, when a patient record arrives in the intent, shows
 * re-exam dates 3, 6, 9 and 12 months after a start date. The start date defaults to the
 * leave-hospital date, or to the last-visit date if that is empty, and picking a new one
 * recomputes the dates in both itemList and plantTime.visitTimes. Check items come from a
 * string-array resource whose entries have the form name@timePoint; an item starts checked when
 * the template passed in lists that time point. On confirm the checked positions are saved to
 * preferences and the template, patient and plan are forwarded to ReExamActivity.
 */
package com.lanmevel.doctorcancer.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevel.doctorcancer.R;
import com.lanmevel.doctorcancer.adapter.CheckDateAdapter;
import com.lanmevel.doctorcancer.model.CheckItem;
import com.lanmevel.doctorcancer.model.PlantTime;
import com.lanmevel.doctorcancer.model.TemplateModel;
import com.lanmevel.doctorcancer.model.Vsick;
import com.lanmevel.doctorcancer.utils.ActivityManager;
import com.lanmevel.doctorcancer.utils.StringUtil;
import com.lanmevel.doctorcancer.utils.TimeFormatUitl;
import com.lanmevel.doctorcancer.view.MultiListView;
import com.lanmevel.doctorcancer.view.TitleView;
import com.lanmevel.doctorcancer.view.time.DateChooserWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class RegularReExamActivity extends BaseActivity {
	/**
	 * Intent extra key for the patient record; the same key is used when the record is passed on
	 * to ReExamActivity.
	 */
	public static final String DATA_VSICK = "vsick";
	public static String beanKey = "beanKey";
	private List<CheckItem> itemList;
	private MultiListView listview;
	private TextView visit_time_tv, leaveHospital_time_tv, lastService_time_tv;

	LinearLayout date_layout;

	private LinearLayout leaveHospital_timelayout;
	private LinearLayout lastService_timelayout;

	private View reExam_tips_layout;
	private ImageView reExamTipsIv;
	private TextView reExamTipsTv;

	CheckDateAdapter adapter;

	private TemplateModel templateModel;
	List<TemplateModel.Phasess> phasessList;
	List<Integer> timePointList;
	Vsick vsick;
	PlantTime plantTime;
	/**
	 * True only when a patient record was given, and passed to the adapter so it can show the date
	 * part of each row.
	 */
	boolean showExamLayout;

	/**
	 * plantTime.visitTimes refers to this same list, so clearing or filling either one changes
	 * both.
	 */
	List<String> plantTimeVisits = new ArrayList<String>();

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_regular_exam);

		listview = (MultiListView) findViewById(R.id.listview);
		titleView = (TitleView) findViewById(R.id.titleView);
		visit_time_tv = (TextView) findViewById(R.id.visit_time_tv);// 第一次随访时间

		leaveHospital_time_tv = (TextView) findViewById(R.id.leaveHospital_time_tv);//出院时间
		lastService_time_tv = (TextView) findViewById(R.id.lastService_time_tv);//最后就诊时间

		leaveHospital_timelayout = (LinearLayout) findViewById(R.id.leaveHospital_timelayout);
		lastService_timelayout = (LinearLayout) findViewById(R.id.lastService_timetitle_layout);

		initializeReExamViews();
		ActivityManager.getManager().addActivity(RegularReExamActivity.this);
		ActivityManager.getManager().addAllActivity(RegularReExamActivity.this);
	}

	private void initializeReExamViews() {
		reExam_tips_layout = findViewById(R.id.reExam_tips_layout);
		reExamTipsIv = (ImageView) reExam_tips_layout.findViewById(R.id.tip_icon_iv);
		reExamTipsTv = (TextView) reExam_tips_layout.findViewById(R.id.tip_title);

		reExamTipsIv.setBackgroundResource(R.drawable.icon_regular_reexamination);
		reExamTipsTv.setText("设置复诊日期");

		date_layout = (LinearLayout) findViewById(R.id.date_layout);
	}

	@Override
	protected void setListener() {
		titleView.setListener(RegularReExamActivity.this);
		visit_time_tv.setOnClickListener(this);
		// adapter is created at the end of initData, so this needs initData to have run already.
		// The toggles write into itemList, which checkData reads later.
		adapter.setOnCheckClickListener(new CheckDateAdapter.OnCheckClickListener() {

			@Override
			public void onCheckClick(int position, boolean isCheck) {
				itemList.get(position).setCheck(isCheck);
			}
		});
	}

	@Override
	protected void initData() {
		plantTime = new PlantTime();
		if (getIntent().hasExtra(DATA_VSICK)) {
			vsick = (Vsick) getIntent().getSerializableExtra(DATA_VSICK);
			date_layout.setVisibility(View.VISIBLE);
			// Assumes appdetails and cases are present whenever the extra exists.
			String leaveHosDate = vsick.appdetails.cases.leaveHosDate;
			if (StringUtil.isNull(leaveHosDate)) {
				// Only the row is hidden; the empty text is still set below.
				leaveHospital_timelayout.setVisibility(View.GONE);
			}
			leaveHospital_time_tv.setText(leaveHosDate);

			String casesDate = vsick.appdetails.cases.casesDate;
			if (StringUtil.isNull(casesDate)) {
				lastService_timelayout.setVisibility(View.GONE);
			}
			lastService_time_tv.setText(casesDate);

			showExamLayout = true;

			// The start date prefers the leave-hospital date and falls back to casesDate, which
			// may itself be empty.
			if (StringUtil.isNull(leaveHosDate)) {
				visit_time_tv.setText(casesDate);
			} else {
				visit_time_tv.setText(leaveHosDate);
			}

			plantTime.leaveHospital_time = vsick.appdetails.cases.leaveHosDate;
			plantTime.startDate = getTextViewString(visit_time_tv);
			plantTime.lastServiceTime = vsick.appdetails.cases.casesDate;// 最后就诊时间
			plantTime.visitTimes = plantTimeVisits;
			// Clears the shared list so the loop below starts it from nothing.
			plantTime.visitTimes.clear();
		} else {
			date_layout.setVisibility(View.GONE);
		}
		itemList = new ArrayList<CheckItem>();
		timePointList = new ArrayList<Integer>();

		List<String> itemStrs = Arrays.asList(getResources().getStringArray(R.array.follow_date_item));

		if (getIntent().hasExtra(beanKey)) {
			templateModel = (TemplateModel) getIntent().getSerializableExtra(beanKey);
			phasessList = templateModel.visitPoints.phases;
			for (TemplateModel.Phasess phasess : phasessList) {
				timePointList.add(phasess.timePoint);
			}

		}

		int index = 0;
		for (String s : itemStrs) {
			// Each entry must contain "@" followed by an integer, or the index or parseInt throws.
			String[] strArr = s.split("@");
			CheckItem checkItem = new CheckItem();
			// With no template extra timePointList is empty, so every item starts unchecked.
			if (timePointList.contains(Integer.parseInt(strArr[1]))) {
				checkItem.setCheck(true);
			} else {
				checkItem.setCheck(false);
			}

			// index counts items only in this branch; items 0 to 3 get start plus 3, 6, 9 or 12
			// months (item 2 is start plus 9 months), later items get no date.
			if (vsick != null) {
				if (index == 0) {
					String time = TimeFormatUitl.getSpecialMonth(getTextViewString(visit_time_tv), 3);
					checkItem.setReExamTime(time);
					plantTime.visitTimes.add(time);
				} else if (index == 1) {
					String time = TimeFormatUitl.getSpecialMonth(getTextViewString(visit_time_tv), 6);

					checkItem.setReExamTime(time);
					plantTime.visitTimes.add(time);
				} else if (index == 2) {
					String time = TimeFormatUitl.getSpecialMonth(getTextViewString(visit_time_tv), 9);
					checkItem.setReExamTime(time);
					plantTime.visitTimes.add(time);
				} else if (index == 3) {
					String time = TimeFormatUitl.getSpecialMonth(getTextViewString(visit_time_tv), 12);
					checkItem.setReExamTime(time);
					plantTime.visitTimes.add(time);
				}
				index++;
			}
			checkItem.setItemName(strArr[0]);
			itemList.add(checkItem);
		}
		adapter = new CheckDateAdapter(context, itemList, showExamLayout);
		listview.setAdapter(adapter);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.visit_time_tv:
			clickSetTime();
			break;
		case R.id.rightBut:
			// Moves on only if at least one point is checked; checkData shows the tip otherwise.
			if (checkData()) {
				Intent intent = new Intent(RegularReExamActivity.this, ReExamActivity.class);

				if (templateModel != null) {
					intent.putExtra(ReExamActivity.beanKey, templateModel);
				}
				// The plan is forwarded only with a patient, since it is filled only in that case.
				if (vsick != null) {
					intent.putExtra(DATA_VSICK, vsick);

					intent.putExtra(ReExamActivity.PLANTTIME, plantTime);
				}
				ActivityManager.getManager().goTo(RegularReExamActivity.this, intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Joins the 1-based positions of checked items with "-": if items 0 and 2 are checked the
	 * buffer is "1-3-", the last dash is cut to give "1-3", and that is stored under
	 * "visit_point".
	 */
	private boolean checkData() {
		boolean bl = false;
		StringBuffer noticeStrs = new StringBuffer("");
		for (int i = 0; i < itemList.size(); i++) {
			if (itemList.get(i).isCheck()) {
				noticeStrs.append((i + 1) + "-");
			}
		}
		if (!StringUtil.isNull(noticeStrs.toString())) {
			String noticesArr = noticeStrs.toString().substring(0,
					noticeStrs.toString().length() - 1);
			appDataSP.putStrValue("visit_point", noticesArr);
			bl = true;
		} else {
			bl = false;
			showTip("请至少选择一个随访点!");
		}
		return bl;
	}

	private void clickSetTime() {
		// The chooser allows dates from 365 days before today to 365 days after.
		Calendar startTime = Calendar.getInstance();
		Calendar endTime = Calendar.getInstance();
		startTime.add(Calendar.DATE, -365);
		endTime.add(Calendar.DATE, 365);

		DateChooserWidget chooser = new DateChooserWidget(this, visit_time_tv,
				"设置日期", visit_time_tv.getText().toString(), startTime, endTime);
		chooser.setOnDateSetFinishListener(new DateChooserWidget.OnDateSetFinishListener() {
			@Override
			public void onDateSetFinish(String date) {
				visit_time_tv.setText(date);
				plantTime.startDate = date;
				// Cleared before refilling so the list keeps one date per item rather than growing
				// with each pick.
				plantTime.visitTimes.clear();
				// Rebuilds the dates in item order with the same 3/6/9/12-month offsets as
				// initData, again only for the first four items.
				for (int i = 0; i < itemList.size(); i++) {
					if (i == 0) {
						String time = TimeFormatUitl.getSpecialMonth(getTextViewString(visit_time_tv), 3);
						itemList.get(i).setReExamTime(time);
						plantTime.visitTimes.add(time);
					}
					if (i == 1) {
						String time = TimeFormatUitl.getSpecialMonth(getTextViewString(visit_time_tv), 6);
						itemList.get(i).setReExamTime(time);
						plantTime.visitTimes.add(time);
					}
					if (i == 2) {
						String time = TimeFormatUitl.getSpecialMonth(getTextViewString(visit_time_tv), 9);
						itemList.get(i).setReExamTime(time);
						plantTime.visitTimes.add(time);
					}
					if (i == 3) {
						String time = TimeFormatUitl.getSpecialMonth(getTextViewString(visit_time_tv), 12);
						itemList.get(i).setReExamTime(time);
						plantTime.visitTimes.add(time);
					}

				}
				// Redraws the rows so they show the new dates.
				adapter.notifyDataSetChanged();
			}
		});
		chooser.show();
	}
}
