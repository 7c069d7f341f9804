package com.lanmevel.doctorcancer.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmevel.doctorcancer.model.ResponseResult;
import com.lanmevel.doctorcancer.utils.HttpNewUtils;
import com.lanmevel.doctorcancer.utils.PrefrencesDataUtil;
import com.lanmevel.doctorcancer.view.TitleView;

/**
 * Screens build themselves in loadViewLayout, initData, setListener and processLogic, called in
 * that order from onCreate; server answers reach handleMessage through handler.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, Handler.Callback {

	protected Context context;
	protected PrefrencesDataUtil appDataSP;
	protected HttpNewUtils httpPostUtils;
	protected Handler handler;
	protected TitleView titleView;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		appDataSP = new PrefrencesDataUtil(this);
		handler = new Handler(this);
		loadViewLayout();
		initData();
		setListener();
		processLogic();
	}

	protected abstract void loadViewLayout();

	protected abstract void initData();

	protected abstract void setListener();

	protected abstract void processLogic();

	protected String getTextViewString(TextView textView) {
		return textView.getText().toString().trim();
	}

	protected void showTip(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	protected void showDialog(String msg) {
		progressDialog = ProgressDialog.show(this, null, msg);
	}

	/**
	 * Closes the loading dialog; true only for an answer with code 0, otherwise the network tip
	 * (no answer) or the server's msg is shown.
	 */
	protected boolean handleObjResult(ResponseResult<?> result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		return checkResult(context, result);
	}

	/** True only for an answer with code 0; otherwise shows the network tip or the server's msg. */
	public static boolean checkResult(Context context, ResponseResult<?> result) {
		if (result == null) {
			Toast.makeText(context, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (result.code != 0) {
			Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
}
