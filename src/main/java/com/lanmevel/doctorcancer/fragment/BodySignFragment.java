/*
 * Loads one patient's daily records for the sickId given in the arguments. It sorts each day's
 * rows into three series by item id and draws them as line charts: items 1101 and 1102 on the
 * first chart, and item 1103 alone on the second. onCreateView finds the views and sends the GET
 * request, and the reply comes back through handleMessage to handResult. handResult fills the
 * three shared lists, looks up both charts and draws the week around today on each. After that,
 * onClick switches each chart between week and month on its own and pages it with the arrow
 * buttons, reading the current range back from the start--end text that getNewDateModelList wrote.
 */
package com.lanmevel.doctorcancer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanmevel.doctorcancer.R;
import com.lanmevel.doctorcancer.model.Exedaily;
import com.lanmevel.doctorcancer.model.ResponseResult;
import com.lanmevel.doctorcancer.utils.HttpNewUtils;
import com.lanmevel.doctorcancer.utils.TimeFormatUitl;
import com.lanmevel.doctorcancer.utils.UrlPath;
import com.lanmevel.doctorcancer.view.ChartNewView;
import com.lanmevel.doctorcancer.view.DataModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BodySignFragment extends BaseFragment implements View.OnClickListener {

	private static final String TAG = "DependenceFragment";
	private View rootView;
	/**
	 * Stays 0 when the arguments lack the key, and is sent as the sickId query parameter.
	 */
	long sickId;
	TextView time_tv, time_tv2, time_tvMonth, time_tvMonth2, orderbyMonth_tv,
			orderbyWeek_tv, pre_orderbyMonth_tv, pre_orderbyWeek_tv;
	/**
	 * These stay null until handResult looks them up from rootView, and onClick checks the first
	 * one before it does anything.
	 */
	ChartNewView chartNewView, chartNewView2;
	int count = 1;
	ImageButton left_ImgBtn, right_ImgBtn, left_ImgBtn2, right_ImgBtn2;
	/**
	 * handResult fills these with one model per day that had a row for item 1101, 1102 or 1103 in
	 * turn, and getNewDataModelListByTime reads them to build each range that is shown.
	 */
	List<DataModel> hignPreDataModels;
	List<DataModel> lowPreDataModels;
	List<DataModel> heartRateDataModels;
	/**
	 * True while the first chart shows a week and false for a month; isWeekStatus2 does the same
	 * for the second chart, and each decides what that chart's arrow buttons do.
	 */
	boolean isWeekStatus = true;
	boolean isWeekStatus2 = true;

	public BodySignFragment() {
	}

	/**
	 * The id travels in the arguments Bundle so onCreate can read it back, also when the system
	 * recreates the fragment.
	 */
	public static BodySignFragment newInstance(long sickId) {
		BodySignFragment newFragment = new BodySignFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("sickId", sickId);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey("sickId")) {
				sickId = args.getLong("sickId");
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stores the Activity as the context that initData later hands to HttpNewUtils; onAttach
		// runs before onCreateView, so it is set in time.
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_bodysign, container,
				false);
		// initView must come first so the labels exist before any reply writes into them; initData
		// only sends the request, and the result arrives later through handleMessage.
		initView(rootView);
		initData();
		setListener();

		return rootView;
	}

	private void initData() {
		// The lists are created before the request so handResult can clear and fill them.
		hignPreDataModels = new ArrayList<DataModel>();
		lowPreDataModels = new ArrayList<DataModel>();
		heartRateDataModels = new ArrayList<DataModel>();
		// 提示加载；
		showDialog("");
		// The query carries this sickId, today's date and a month value of 12; R.id.visit_exelist
		// goes along with handler and is the what value that handleMessage routes to handResult.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("sickId", sickId + "");
		requestParams.addQueryStringParameter("date", TimeFormatUitl.getToday());
		requestParams.addQueryStringParameter("month", "12");
		Type type = new TypeToken<ResponseResult<List<Exedaily>>>() {
		}.getType();
		httpPostUtils = new HttpNewUtils(context, requestParams,
				UrlPath.HTTP_VISIT_EXEDAILY, R.id.visit_exelist, handler, type,
				"result");
		httpPostUtils.httpRequestGet();
	}

	private void setListener() {
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initView(View view) {

		// Reads from rootView, which onCreateView assigns just before this call, so it is the same
		// view as the parameter; the charts are looked up later in handResult instead.
		left_ImgBtn = (ImageButton) rootView.findViewById(R.id.left_ImgBtn);
		right_ImgBtn = (ImageButton) rootView.findViewById(R.id.right_ImgBtn);
		left_ImgBtn2 = (ImageButton) rootView.findViewById(R.id.left_ImgBtn2);
		right_ImgBtn2 = (ImageButton) rootView.findViewById(R.id.right_ImgBtn2);
		time_tv = (TextView) rootView.findViewById(R.id.time_tv);
		time_tv2 = (TextView) rootView.findViewById(R.id.time_tv2);
		time_tvMonth = (TextView) rootView.findViewById(R.id.time_tvMonth);
		time_tvMonth2 = (TextView) rootView.findViewById(R.id.time_tvMonth2);
		orderbyMonth_tv = (TextView) rootView.findViewById(R.id.orderbyMonth_tv);
		pre_orderbyMonth_tv = (TextView) rootView.findViewById(R.id.pre_orderbyMonth_tv);
		orderbyWeek_tv = (TextView) rootView.findViewById(R.id.orderbyWeek_tv);
		pre_orderbyWeek_tv = (TextView) rootView.findViewById(R.id.pre_orderbyWeek_tv);

		left_ImgBtn.setOnClickListener(this);
		right_ImgBtn.setOnClickListener(this);
		left_ImgBtn2.setOnClickListener(this);
		right_ImgBtn2.setOnClickListener(this);
		orderbyMonth_tv.setOnClickListener(this);
		pre_orderbyMonth_tv.setOnClickListener(this);
		orderbyWeek_tv.setOnClickListener(this);
		pre_orderbyWeek_tv.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {
		// Until handResult has drawn the charts there is no range to switch or move.
		if (chartNewView == null) {
			return;
		}
		// The tab cases redraw their chart from today and swap which label shows. The arrow cases
		// pass a positive count for left and a negative one for right, and the helpers use its
		// sign to pick which end of the range to step from.
		switch (v.getId()) {
		case R.id.orderbyWeek_tv:
			isWeekStatus = true;
			time_tvMonth.setVisibility(View.INVISIBLE);
			time_tv.setVisibility(View.VISIBLE);
			orderbyWeek_tv.setTextColor(getResources().getColor(R.color.main_color));
			orderbyMonth_tv.setTextColor(getResources().getColor(R.color.text_gray));
			getNewDateModelList(TimeFormatUitl.getToday(), true, true);
			break;
		case R.id.orderbyMonth_tv:
			isWeekStatus = false;
			time_tvMonth.setVisibility(View.VISIBLE);
			time_tv.setVisibility(View.INVISIBLE);
			orderbyWeek_tv.setTextColor(getResources().getColor(R.color.text_gray));
			orderbyMonth_tv.setTextColor(getResources().getColor(R.color.main_color));

			getNewDateModelList(TimeFormatUitl.getToday(), false, true);
			break;
		case R.id.left_ImgBtn:
			if (isWeekStatus) {
				getDateModelListNew(6, true);
			} else {
				getDateModelListMonth(30, true);
			}
			break;
		case R.id.right_ImgBtn:
			if (isWeekStatus) {
				getDateModelListNew(-6, true);
			} else {
				getDateModelListMonth(-30, true);
			}
			break;
			
		// These cases repeat the ones above for the second chart, using isWeekStatus2, time_tv2
		// and time_tvMonth2.
		case R.id.pre_orderbyWeek_tv:
			isWeekStatus2 = true;
			time_tvMonth2.setVisibility(View.INVISIBLE);
			time_tv2.setVisibility(View.VISIBLE);
			pre_orderbyWeek_tv.setTextColor(getResources().getColor(R.color.main_color));
			pre_orderbyMonth_tv.setTextColor(getResources().getColor(R.color.text_gray));
			getNewDateModelList(TimeFormatUitl.getToday(), true, false);
			break;
		case R.id.pre_orderbyMonth_tv:
			isWeekStatus2 = false;
			time_tvMonth2.setVisibility(View.VISIBLE);
			time_tv2.setVisibility(View.INVISIBLE);
			pre_orderbyWeek_tv.setTextColor(getResources().getColor(R.color.text_gray));
			pre_orderbyMonth_tv.setTextColor(getResources().getColor(R.color.main_color));
			getNewDateModelList(TimeFormatUitl.getToday(), false, false);
			break;
		case R.id.left_ImgBtn2:
			if (isWeekStatus2) {
				getDateModelListNew(6, false);
			} else {
				getDateModelListMonth(30, false);
			}
			break;
		case R.id.right_ImgBtn2:
			if (isWeekStatus2) {
				getDateModelListNew(-6, false);
			} else {
				getDateModelListMonth(-30, false);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * A positive count pairs with the start date before the "--" and a negative one with the end
	 * date after it, and both go to getSpecifiedNDayBefore with the count as given. Splitting on
	 * "--" keeps single-dash dates whole, so a text of A--B gives A at index 0 and B at index 1.
	 * isDrawCircle is always true here, and getNewDateModelList reads that as week mode.
	 */
	private void getDateModelListNew(int days, boolean isfirst) {
		String startTime;
		boolean isDrawCircle = true;
		if (days > 0) {
			if (isfirst) {
				startTime = TimeFormatUitl.getSpecifiedNDayBefore(
						getTextViewString(time_tv).split("--")[0], days);
			} else {
				startTime = TimeFormatUitl.getSpecifiedNDayBefore(
						getTextViewString(time_tv2).split("--")[0], days);
			}
		} else {
			if (isfirst) {
				startTime = TimeFormatUitl.getSpecifiedNDayBefore(
						getTextViewString(time_tv).split("--")[1], days);
			} else {
				startTime = TimeFormatUitl.getSpecifiedNDayBefore(
						getTextViewString(time_tv2).split("--")[1], days);
			}
		}
		getNewDateModelList(startTime, isDrawCircle, isfirst);
	}

	/**
	 * Only the sign of days counts: a positive value steps the start date by -1 through
	 * getSpecifiedNDayMonth and a negative one by +1. Both branches read index 0 of the range
	 * text, and passing false draws the result as a month.
	 */
	private void getDateModelListMonth(int days, boolean isfirst) {
		String startTime;
		if (days > 0) {
			if (isfirst) {
				startTime = TimeFormatUitl.getSpecifiedNDayMonth(
						getTextViewString(time_tv).split("--")[0], -1);
			} else {
				startTime = TimeFormatUitl.getSpecifiedNDayMonth(
						getTextViewString(time_tv2).split("--")[0], -1);
			}
		} else {
			if (isfirst) {
				startTime = TimeFormatUitl.getSpecifiedNDayMonth(
						getTextViewString(time_tv).split("--")[0], 1);
			} else {
				startTime = TimeFormatUitl.getSpecifiedNDayMonth(
						getTextViewString(time_tv2).split("--")[0], 1);
			}
		}
		getNewDateModelList(startTime, false, isfirst);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Only the reply to the request from initData is handled, but every message is reported as
		// handled by returning true.
		switch (msg.what) {
		case R.id.visit_exelist:
			handResult(msg);
			break;
		}
		return true;
	}

	private void handResult(Message msg) {
		// The loading dialog closes before the result is checked, so it also goes away when
		// handleResult rejects the reply.
		dismissDialog();
		ResponseResult result = (ResponseResult) msg.obj;
		if (handleResult(result)) {
			List<Exedaily> list = (List<Exedaily>) result.getData();
			// Clearing first makes a later reply replace the series instead of adding to them.
			hignPreDataModels.clear();
			lowPreDataModels.clear();
			heartRateDataModels.clear();
			for (Exedaily exedaily : list) {
				DataModel hignPreDataModel = new DataModel();
				DataModel lowPreDataModel = new DataModel();
				DataModel heartRateDataModel = new DataModel();

				hignPreDataModel.setDate(exedaily.d);
				lowPreDataModel.setDate(exedaily.d);
				heartRateDataModel.setDate(exedaily.d);
				// Each row in a day's v is read as item id, value and status at indexes 0, 1 and
				// 2. Rows with other ids are skipped, an empty row is passed over, and when two
				// rows share an id the later one wins.
				String[][] arr = exedaily.v;
				for (int i = 0; i < arr.length; i++) {
					String[] arr2 = arr[i];
					for (int c = 0; c < arr2.length; c++) {
						int itemId = Integer.parseInt(arr2[0]);
						if (itemId == 1101) {
							hignPreDataModel.setItemId(itemId);
							hignPreDataModel.setValue(Double
									.parseDouble(arr2[1]));
							hignPreDataModel.setStatus(Integer
									.parseInt(arr2[2]));
						}
						if (itemId == 1102) {
							lowPreDataModel.setItemId(itemId);
							lowPreDataModel.setValue(Double
									.parseDouble(arr2[1]));
							lowPreDataModel.setStatus(Integer
									.parseInt(arr2[2]));
						}
						if (itemId == 1103) {
							heartRateDataModel.setItemId(itemId);
							heartRateDataModel.setValue(Double
									.parseDouble(arr2[1]));
							heartRateDataModel.setStatus(Integer
									.parseInt(arr2[2]));
						}
					}
				}

				// A model is kept only if a matching row gave it a non-zero item id, so a day
				// without item 1101 has no entry in that series; getNewDataModelListByTime later
				// fills such gaps with 0.0.
				if (hignPreDataModel.getItemId() != 0 ) {
					hignPreDataModels.add(hignPreDataModel);
				}
				if ( lowPreDataModel.getItemId() != 0) {
					lowPreDataModels.add(lowPreDataModel);
				}
				if ( heartRateDataModel.getItemId() != 0) {
					heartRateDataModels.add(heartRateDataModel);
				}
				
				
				
			}

			// The charts are found here rather than in initView, which is why onClick returns
			// early until the first reply arrives. Both get the same setMargint and setMarginb
			// values, 20 and 50, and line style.
			chartNewView = (ChartNewView) rootView
					.findViewById(R.id.chartNewView);
			chartNewView.setMargint(20);
			chartNewView.setMarginb(50);
			chartNewView.setMstyle(ChartNewView.Mstyle.Line);

			chartNewView2 = (ChartNewView) rootView.findViewById(R.id.chartNewView2);
			chartNewView2.setMargint(20);
			chartNewView2.setMarginb(50);
			chartNewView2.setMstyle(ChartNewView.Mstyle.Line);

			String currentTime = TimeFormatUitl.getToday();
			// 默认显示当前一周
			getNewDateModelList(currentTime, true, false);
			getNewDateModelList(currentTime, true, true);
		}
	}

	/**
	 * isDrawCircle picks a week or month date list in getNewDataModelListByTime and is also passed
	 * on to SetTuView. In week mode the end date is the element at index 6, so the week list needs
	 * at least seven dates; in month mode it is the last element, so the list must not be empty.
	 * isFirst picks the first chart with the 1101 and 1102 series, or the second chart with 1103.
	 */
	private void getNewDateModelList(String currentTime, boolean isDrawCircle, boolean isFirst) {
		if (isFirst) {
			List<DataModel> hignPreDataModelsNew;
			List<DataModel> lowPreDataModelsNew;
			String startTime;
			String endTime;
			if (isDrawCircle) {
				hignPreDataModelsNew = getNewDataModelListByTime(currentTime, hignPreDataModels, isDrawCircle);
				lowPreDataModelsNew = getNewDataModelListByTime(currentTime, lowPreDataModels, isDrawCircle);
				startTime = hignPreDataModelsNew.get(0).getDate();
				endTime = hignPreDataModelsNew.get(6).getDate();
			} else {
				hignPreDataModelsNew = getNewDataModelListByTime(currentTime, hignPreDataModels, isDrawCircle);
				lowPreDataModelsNew = getNewDataModelListByTime(currentTime, lowPreDataModels, isDrawCircle);
				startTime = hignPreDataModelsNew.get(0).getDate();
				endTime = hignPreDataModelsNew.get(hignPreDataModelsNew.size() - 1).getDate();
			}

			// The arrow helpers split this start--end text later, so its format must stay as it
			// is. The month label joins the first two dash-separated parts of the start date, so a
			// start of Y-M-D shows as Y.M.
			time_tv.setText(startTime + "--" + endTime);
			String [] timeArr = startTime.split("-");
			time_tvMonth.setText(timeArr[0] + "." + timeArr[1]);
			// The range comes from the 1101 list alone, and the 1102 list is built from the same
			// date and mode, so the two series cover the same dates.
			chartNewView.SetTuView(hignPreDataModelsNew, lowPreDataModelsNew,
					200, 40, isDrawCircle, false);
		} else {
			List<DataModel> heartRateDataModelsNew;
			String startTime;
			String endTime;
			if (isDrawCircle) {
				heartRateDataModelsNew = getNewDataModelListByTime(currentTime, heartRateDataModels, isDrawCircle);
				startTime = heartRateDataModelsNew.get(0).getDate();
				endTime = heartRateDataModelsNew.get(6).getDate();
			} else {
				heartRateDataModelsNew = getNewDataModelListByTime(currentTime, heartRateDataModels, isDrawCircle);
				startTime = heartRateDataModelsNew.get(0).getDate();
				endTime = heartRateDataModelsNew.get(heartRateDataModelsNew.size() - 1).getDate();
			}

			time_tv2.setText(startTime + "--" + endTime);
			String [] timeArr = startTime.split("-");
			time_tvMonth2.setText(timeArr[0] + "." + timeArr[1]);
			// The second chart gets one series with null in place of the second list, and true as
			// the last argument where the first chart gets false.
			chartNewView2.SetTuView(heartRateDataModelsNew, null,
					200, 40, isDrawCircle, true);
		}
		
	}

	/**
	 * Returns one entry per date from the week or month list for currentTime, in that order. Where
	 * no stored model has that exact date string, the entry is a new model with value 0.0;
	 * otherwise it is the stored model. Dates must therefore match the server's format exactly.
	 * With 7 dates and 3 stored days in that week, the result has 7 entries, 4 of them zero
	 * placeholders.
	 */
	private List<DataModel> getNewDataModelListByTime(String currentTime,
			List<DataModel> dataModels, boolean isWeek) {
		List<String> times;
		if (isWeek) {
			times = TimeFormatUitl.getDatasWeekBySpecial(currentTime);
		} else {
			times = TimeFormatUitl.getDatasMonthBySpecial(currentTime);
		}

		List<DataModel> list = new ArrayList<>();
		for (String time : times) {
			DataModel dataModel = new DataModel();
			dataModel.setDate(time);
			dataModel.setValue(0.0);

			for (DataModel model : dataModels) {
				if (model.getDate().equals(time)) {
					// The stored object itself goes into the result, and the first match wins when
					// two share a date.
					dataModel = model;
					break;
				}
			}
			list.add(dataModel);
		}

		return list;
	}
	
	/**
	 * Unlike getNewDateModelList, this draws both charts over one shared range. Its series hold
	 * only the stored days inside that range, with no zero entries for missing days.
	 */
	private void getDateModelList(String startTime, String endTime,
			boolean isDrawCircle) {
		List<DataModel> hignPreDataModelsNew = getDataModelListByTime(startTime,
				endTime, hignPreDataModels);
		List<DataModel> lowPreDataModelsNew = getDataModelListByTime(startTime,
				endTime, lowPreDataModels);
		List<DataModel> heartRateDataModelsNew = getDataModelListByTime(startTime,
				endTime, heartRateDataModels);

		chartNewView.SetTuView(hignPreDataModelsNew, lowPreDataModelsNew, 200, 40, isDrawCircle, false);
		chartNewView2.SetTuView(heartRateDataModelsNew, null, 200, 40, isDrawCircle, true);

		time_tv.setText(startTime + "--" + endTime);
		time_tv2.setText(startTime + "--" + endTime);
	}

	/**
	 * Keeps models in stored order for which compare_date with the start is true and compare_date
	 * with the end is false, so the boundaries included follow compare_date.
	 */
	private List<DataModel> getDataModelListByTime(String startTime,
			String endTime, List<DataModel> dataModels) {
		List<DataModel> list = new ArrayList<>();
		for (DataModel model : dataModels) {
			if (TimeFormatUitl.compare_date(model.getDate(), startTime)
					&& !TimeFormatUitl.compare_date(model.getDate(), endTime)) {
				list.add(model);
			}
		}

		return list;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

}
