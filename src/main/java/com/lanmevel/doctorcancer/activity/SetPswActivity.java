/*
 * Sets a new password for an account found by mobile number; the number and a verification code
 * arrive as the intent extras "tel" and "code". After local checks, the new password is encrypted
 * and posted with the mobile number and code. The reply comes back through handleMessage under
 * R.id.updatepwdbymobile, and handUpdatePsw shows success and closes the screen when
 * handleObjResult accepts it.
 */
package com.lanmevel.doctorcancer.activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanmevel.doctorcancer.R;
import com.lanmevel.doctorcancer.model.ResponseResult;
import com.lanmevel.doctorcancer.utils.EncryptUtil;
import com.lanmevel.doctorcancer.utils.HttpNewUtils;
import com.lanmevel.doctorcancer.utils.StringUtil;
import com.lanmevel.doctorcancer.utils.UrlPath;

public class SetPswActivity extends BaseActivity {
    private EditText new_psw_et,two_new_psw_et;
    private Button commit_btn;

    /**
     * Filled by checkEmpty and read in onClick right after it, so the checks must run before the
     * request is built.
     */
    private String newPsw = "";
    private String newPswRep = "";

    String tel,vercode;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_set_psw);
        commit_btn = (Button) findViewById(R.id.commit_btn);

        two_new_psw_et = (EditText) findViewById(R.id.two_new_psw_et);
        new_psw_et = (EditText) findViewById(R.id.new_psw_et);

        // Null if the starting screen did not supply these extras.
        tel=getIntent().getStringExtra("tel");
        vercode=getIntent().getStringExtra("code");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        commit_btn.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.updatepwdbymobile:
                handUpdatePsw(msg);
                break;
        }
        return false;
    }


    @SuppressWarnings("unchecked")
    private void handUpdatePsw(Message msg){
        // The cast relies on the TypeToken given to HttpNewUtils when the request was sent.
        ResponseResult<Integer> response = (ResponseResult<Integer>) msg.obj;
        if(handleObjResult(response)){
            showTip("修改成功");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit_btn:
                if(checkEmpty()){
                    showDialog("提交中..");
                    RequestParams requestParams = new RequestParams();
                    // Only the password goes through EncryptUtil.SignEncrypt; the mobile number
                    // and code are sent as given.
                    requestParams.addQueryStringParameter("pwd", EncryptUtil.SignEncrypt(newPsw));//新密码
                    requestParams.addQueryStringParameter("mobile", tel);//电话号码
                    requestParams.addQueryStringParameter("code", vercode);//验证码
                    // The request id passed here comes back as msg.what, which is how
                    // handleMessage routes the reply.
                    httpPostUtils = new HttpNewUtils(context, requestParams,
                            UrlPath.HTTP_UPDATEPWDBYMOBILE, R.id.updatepwdbymobile,
                            handler, new TypeToken<ResponseResult<Integer>>() {}.getType(), "");
                    httpPostUtils.httpRequestPost();
                }
                break;
        }
    }


    /**
     * Runs the checks in order and shows the tip for the first that fails: empty password, empty
     * repeat, length of the first outside 6 to 20 inclusive (a 5-character entry fails), then a
     * mismatch. Only the first field's length is checked, since equality covers the second.
     */
    private boolean checkEmpty(){
        boolean b=false;
        newPsw=getTextViewString(new_psw_et);
        newPswRep=getTextViewString(two_new_psw_et);
        if(StringUtil.isNull(newPsw)){
            showTip("请输入新密码");
        }else if(StringUtil.isNull(newPswRep)){
            showTip("请确认密码");
        }else if(newPsw.length()<6||newPsw.length()>20){
            showTip("请输入6~20位密码");
        }else if(!newPsw.equals(newPswRep)){
            showTip("两次输入密码不一致，请重新输入");
        }else{
           b=true;
        }
        return b;
    }
}
