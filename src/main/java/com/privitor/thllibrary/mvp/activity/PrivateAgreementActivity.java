package com.privitor.thllibrary.mvp.activity;

/**
 * 隐私政策: the server's privacy page, shown like the user agreement.
 */
public class PrivateAgreementActivity extends UserAgreementActivity {

    @Override
    protected String pageTitle() {
        return "隐私政策";
    }

    @Override
    protected String pagePath() {
        // Relative path; serverBase() already ends with "/".
        return "page/privacy.html";
    }
}
