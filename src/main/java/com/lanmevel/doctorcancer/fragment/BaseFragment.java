package com.lanmevel.doctorcancer.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmevel.doctorcancer.model.ResponseResult;
import com.lanmevel.doctorcancer.utils.HttpNewUtils;

/**
 * Fragments that ask the server: its answers reach handleMessage through handler.
 */
public abstract class BaseFragment extends Fragment implements Handler.Callback {

	protected Context context;
	protected HttpNewUtils httpPostUtils;
	protected Handler handler = new Handler(this);
	private ProgressDialog progressDialog;

	protected void showDialog(String msg) {
		progressDialog = ProgressDialog.show(context, null, msg);
	}

	protected void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/** As BaseActivity.handleObjResult: true only for an answer with code 0. */
	protected boolean handleResult(ResponseResult<?> result) {
		dismissDialog();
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

	protected String getTextViewString(TextView textView) {
		return textView.getText().toString().trim();
	}
}
