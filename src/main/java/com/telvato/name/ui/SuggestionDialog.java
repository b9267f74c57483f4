/*
 * Activity that collects a free-text suggestion and returns it to its caller. Submit with
 * non-blank text puts the text into the launching intent as the "text" extra and finishes with
 * RESULT_OK. The cancel label and the cancel icon just finish without setting a result, so the
 * caller sees the default cancelled outcome. Blank input shows a toast and keeps the screen open.
 */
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
    private EditText mEdtSuggestion;
    private TextView mTvCancel;
    private TextView mTvSubmit;
    private ImageView mCancel;
    private RelativeLayout mLlItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_suggestion);
        initView();

    }

    private void initView() {
        // Layout ids map as follows: edt1 is the input, tv1 cancels, tv2 submits.
        mEdtSuggestion = findViewById(R.id.edt1);
        mTvCancel = findViewById(R.id.tv1);
        mTvCancel.setOnClickListener(this);
        mTvSubmit = findViewById(R.id.tv2);
        mTvSubmit.setOnClickListener(this);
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
                String suggestion = mEdtSuggestion.getText().toString();
                // Whitespace-only input counts as empty here, so "   " is rejected.
                if (StringUtils.isTrimEmpty(suggestion)) {
                    Toast.makeText(getApplicationContext(), "请输入修改意见", Toast.LENGTH_SHORT).show();
                } else {
                    // The launching intent is reused, so any extras it came with are returned
                    // alongside "text".
                    Intent intent = getIntent();
                    // The text is read again untrimmed, so " ok " comes back with its spaces.
                    intent.putExtra("text", mEdtSuggestion.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            // Same effect as tv1: close without a result.
            case R.id.cancel:
                finish();
                break;
        }
    }

}
