/*
 * Login screen: a click checks that both fields are filled in, then POSTs the mobile and the
 * hashed password through HttpNewUtils under message id R.id.login. handleMessage picks that
 * message up and, on success, saves the returned User as JSON in preferences and closes the
 * screen.
 */
package com.lanmevel.doctorcancer.activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanmevel.doctorcancer.R;
import com.lanmevel.doctorcancer.model.ResponseResult;
import com.lanmevel.doctorcancer.model.User;
import com.lanmevel.doctorcancer.utils.EncryptUtil;
import com.lanmevel.doctorcancer.utils.HttpNewUtils;
import com.lanmevel.doctorcancer.utils.PrefrencesDataUtil;
import com.lanmevel.doctorcancer.utils.StringUtil;
import com.lanmevel.doctorcancer.utils.UrlPath;

/**
 * Logs in with mobile and password; the user is stored for PrefrencesDataUtil.getUser.
 */
public class LoginActivity extends BaseActivity {
    private EditText mobile_et, pwd_et;
    private Button login_btn;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_login);
        mobile_et = (EditText) findViewById(R.id.mobile_et);
        pwd_et = (EditText) findViewById(R.id.pwd_et);
        login_btn = (Button) findViewById(R.id.login_btn);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        login_btn.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
    }

    /**
     * Only login_btn is given this listener, so every click here is a login attempt.
     */
    @Override
    public void onClick(View v) {
        String mobile = getTextViewString(mobile_et);
        String pwd = getTextViewString(pwd_et);
        // Both values were trimmed by getTextViewString, so input made only of spaces reaches
        // isNull as an empty string.
        if (StringUtil.isNull(mobile)) {
            showTip("请输入手机号");
        } else if (StringUtil.isNull(pwd)) {
            showTip("请输入密码");
        } else {
            showDialog("登录中..");
            RequestParams requestParams = new RequestParams();
            requestParams.addQueryStringParameter("mobile", mobile);
            // Only the 32-digit MD5 hex of the password leaves the device.
            requestParams.addQueryStringParameter("pwd", EncryptUtil.SignEncrypt(pwd));
            // The type token makes HttpNewUtils parse the answer into ResponseResult<User>, and
            // the empty key reads data from "data".
            httpPostUtils = new HttpNewUtils(context, requestParams, UrlPath.HTTP_LOGIN, R.id.login,
                    handler, new TypeToken<ResponseResult<User>>() {}.getType(), "");
            httpPostUtils.httpRequestPost();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The what value set on the request ties this answer to it.
        if (msg.what == R.id.login) {
            @SuppressWarnings("unchecked")
            ResponseResult<User> resp = (ResponseResult<User>) msg.obj;
            // On failure handleObjResult has already closed the dialog and shown a tip, and the
            // screen stays open for another try.
            if (handleObjResult(resp)) {
                appDataSP.putStrValue(PrefrencesDataUtil.USER, new Gson().toJson(resp.getData()));
                finish();
            }
        }
        return false;
    }
}
