/*
 * Phone-number login with an SMS code. widgetClick routes the code button to sendsms and the login
 * button to login. Each validates input and posts it through mController with a request id, 2 or
 * 1, that findSuccess later switches on. A successful login saves the user's uid, key and phone,
 * sets RESULT_OK and finishes. tellPhone is shared: whichever click ran last sets the number that
 * saveUser stores.
 */
package com.telvato.name.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telvato.name.BaseActivity;
import com.telvato.name.R;
import com.telvato.name.bean.AppData;
import com.telvato.name.bean.UserBean;
import com.telvato.name.utils.GsonUtil;
import com.telvato.name.utils.SPUtils;
import com.telvato.name.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    private EditText edit_name;
    private EditText edit_pass;
    private Button bt_login;
    private Button yzm;
    private String tellPhone;

 /**
  * Receives clicks because initView registers this activity on both buttons. Any other view id is
  * ignored.
  */
 @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.yzm:
                sendsms();
                break;
            case R.id.bt_login:
                login();
                break;
        }
    }

    @Override
    public void initView() {
            edit_name = findViewById(R.id.edit_name);
            edit_pass = findViewById(R.id.edit_pass);
            bt_login = findViewById(R.id.bt_login);
            yzm = findViewById(R.id.yzm);

            bt_login.setOnClickListener(this);
            yzm.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitleText("登录");
        // Must follow setContentView, since the findViewById calls in initView need the inflated
        // layout.
        initView();
    }

    private void login() {
        // Trimmed so surrounding spaces are not sent and are not what saveUser stores.
        tellPhone = edit_name.getText().toString().trim();
        if (StringUtils.isEmpty(tellPhone)) {
            toast("手机号不为空");
            return;
        }
        String code = edit_pass.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            toast("验证码不能为空");
            return;
        }
        Map<String, String> prams = new HashMap<>();
        prams.put("tel", tellPhone);
        prams.put("code", code);
        // Request id 1 selects the login branch in findSuccess.
        mController.base(prams, "https://api.example/home/ceshi/login", 1);
    }

    private void sendsms() {
        tellPhone = edit_name.getText().toString().trim();
        if (StringUtils.isEmpty(tellPhone)) {
            toast("手机号不为空");
            return;
        }
        Map<String, String> prams = new HashMap<>();
        prams.put("tel", tellPhone);
        // Request id 2 selects the SMS branch, which only shows the reply's message.
        mController.base(prams, "https://api.example/home/ceshi/sendsms", 2);
    }


    @Override
    public void findSuccess(String result, int id) {
        switch (id) {
            case 1:
                UserBean userbean = GsonUtil.GsonToBean(result, UserBean.class);
                // Only an OK code saves the user and closes the screen. The server message toast
                // below runs on both success and failure.
                if (StringUtils.isMessageOk(userbean.getCode())) {
                    saveUser(userbean.getContent());
                    setResult(RESULT_OK);
                    finish();
                }
                toast(userbean.getMessage());
                break;

            case 2:
                AppData appdata = GsonUtil.GsonToBean(result, AppData.class);
                toast(appdata.getMessage());
                break;
        }


    }

    /**
     * Stores uid, key and the phone under fixed keys. The phone comes from the last captured
     * click, not from what the field holds now.
     */
    private void saveUser(UserBean.Content bean) {
        SPUtils spUtils = SPUtils.getInstance();
        spUtils.put("uid", bean.getUid());
        spUtils.put("key", bean.getKey());
        spUtils.put("tellPhone", tellPhone);
    }
}
