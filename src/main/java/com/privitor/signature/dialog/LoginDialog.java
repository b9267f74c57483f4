/*
 * Presents a login form and accepts only one fixed phone number and password pair. A match stores
 * a prepared test-account UserModel through the application's saveLogin and closes the dialog. Any
 * other input keeps the dialog open and shows a short error toast, while the cancel button simply
 * closes it.
 */
package com.privitor.signature.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.privitor.signature.R;
import com.privitor.thllibrary.BaseApplication;
import com.privitor.thllibrary.bean.UserModel;

public class LoginDialog extends Dialog {


    protected EditText edUserPhone, edUserPs;
    protected TextView tvLoginBreak, tvLoginOk;


    /**
     * Uses the full-screen dialog style; the other constructors leave the theme to the caller.
     */
    public LoginDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    public LoginDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LoginDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login);

        // Lookups must follow setContentView, because before it the dialog has no views to find.
        edUserPhone = findViewById(R.id.edUserPhone);
        edUserPs = findViewById(R.id.edUserPs);
        tvLoginBreak = findViewById(R.id.tvLoginBreak);
        tvLoginOk = findViewById(R.id.tvLoginOk);


        tvLoginBreak.setOnClickListener(v -> dismiss());

        tvLoginOk.setOnClickListener(v -> {
            String phone = edUserPhone.getText().toString();
            String ps = edUserPs.getText().toString();
            // The comparison is exact and case-sensitive with no trimming, so a trailing space
            // fails the check.
            if (phone.equals("10000000000") && ps.equals("PASSWORD_PLACEHOLDER")) {
                userData();
            }else {
                Toast.makeText(getContext(), "输入信息有误，请检查信息", Toast.LENGTH_SHORT).show();
            }
        });

    }


    //保存测试账号的登录信息
    protected void userData() {
        // Every field comes from fixed values; nothing typed into the form is stored.
        UserModel userModel = new UserModel();
        userModel.setUser_id("684430");
        userModel.setToken("TEST_ACCOUNT_TOKEN");
        userModel.setNickname("测试账号");
        userModel.setAvatar("");
        userModel.setLogin_type("测试账号");
        BaseApplication.appContext.saveLogin(userModel);
        dismiss();
    }
}
