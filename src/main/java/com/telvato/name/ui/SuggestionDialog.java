package com.telvato.name.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvato.name.R;
import com.telvato.name.utils.StringUtils;

public class SuggestionDialog extends Activity implements View.OnClickListener {
    private EditText mEdt1;
    private TextView mTv1;
    private TextView mTv2;
    private ImageView mCancel;
    private RelativeLayout mLlItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_suggestion);
        initView();

    }

    private void initView() {
        mEdt1 = findViewById(R.id.edt1);
        mTv1 = findViewById(R.id.tv1);
        mTv1.setOnClickListener(this);
        mTv2 = findViewById(R.id.tv2);
        mTv2.setOnClickListener(this);
        mCancel = findViewById(R.id.cancel);
        mCancel.setOnClickListener(this);
        mLlItem = findViewById(R.id.ll_item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv1:
                finish();
                break;
            case R.id.tv2:
                String suggestion = mEdt1.getText().toString();
                if (StringUtils.isTrimEmpty(suggestion)) {
                    Toast.makeText(getApplicationContext(), "请输入修改意见", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = getIntent();
                    intent.putExtra("text", mEdt1.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

}
