/*
 * Base for fragments that call the server. Requests post their results to handler, answers arrive
 * in the subclass's handleMessage, and handleResult closes the loading dialog and checks the
 * answer.
 */
package com.lanmevel.doctorcancer.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.lanmevel.doctorcancer.activity.BaseActivity;
import com.lanmevel.doctorcancer.model.ResponseResult;
import com.lanmevel.doctorcancer.utils.HttpNewUtils;

/**
 * Fragments that ask the server: its answers reach handleMessage through handler.
 */
public abstract class BaseFragment extends Fragment implements Handler.Callback {

	protected Context context;
	protected HttpNewUtils httpPostUtils;
	/**
	 * Created when the fragment is constructed and bound to that thread's looper.
	 */
	protected Handler handler = new Handler(this);
	private ProgressDialog progressDialog;

	protected void showDialog(String msg) {
		progressDialog = ProgressDialog.show(context, null, msg);
	}

	/**
	 * Dismisses only if showDialog has run at least once.
	 */
	protected void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/** As BaseActivity.handleObjResult: true only for an answer with code 0. */
	protected boolean handleResult(ResponseResult<?> result) {
		dismissDialog();
		// Uses the activity's check, so fragments show the same tips.
		return BaseActivity.checkResult(context, result);
	}

	protected String getTextViewString(TextView textView) {
		return textView.getText().toString().trim();
	}
}
