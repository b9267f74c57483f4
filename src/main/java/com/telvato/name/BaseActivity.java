/*
 * Base for the older screens. onCreate drops the window title and builds a FindController that
 * reports back to this activity. setContentView makes a title_left view finish the screen, and
 * clicks on views that use this activity as their listener go to widgetClick. The title helpers
 * look views up by id, so they work only after setContentView and quietly do nothing when the
 * layout lacks those ids.
 */
package com.telvato.name;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.telvato.name.utils.FindController;

/**
 * 旧版页面的基类：标题栏（布局里含 tn_title_bar 时）、点击分发、网络请求控制器。
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener, FindController.FindFragmentListener {

    public FindController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 标题栏由布局自带
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mController = new FindController(this);
        mController.setFragmentListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View left = findViewById(R.id.title_left);
        if (left != null) {
            left.setOnClickListener(v -> finish());
        }
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    public abstract void widgetClick(View v);

    public abstract void initView();

    public void setTitleText(String title) {
        TextView tv = findViewById(R.id.title_text);
        if (tv != null) {
            tv.setText(title);
        }
    }

    public void HideLeftImg() {
        View left = findViewById(R.id.title_left);
        if (left != null) {
            left.setVisibility(View.INVISIBLE);
        }
    }

    public void setTitleGone() {
        View bar = findViewById(R.id.title_bar);
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
