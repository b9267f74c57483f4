/*
 * Collects feedback text and up to three image paths and hands both to the advice presenter on
 * confirm. The grid adapter starts with one blank holder. Checking a holder calls showDICM unless
 * three paths are already held. A result with request code 4370 appends the resolved path to
 * imgPath and adds a holder for it, and clicking a holder removes both, which keeps the list and
 * the image holders in step. On success the fragment moves to the success screen.
 */
package com.privitor.thllibrary.mvp.fragement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privitor.thllibrary.R;
import com.privitor.thllibrary.adapter.recyclerview.Base.RecycleViewCallBack;
import com.privitor.thllibrary.adapter.recyclerview.RecyclerAdapter;
import com.privitor.thllibrary.holder.ImgDataHolder;
import com.privitor.thllibrary.mvp.base.BaseAppFragment;
import com.privitor.thllibrary.mvp.presenter.AdviceContract;
import com.privitor.thllibrary.utils.FileUtil;
import com.privitor.thllibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */

public class AdviceFragment extends BaseAppFragment<AdviceContract.AdviceView, AdviceContract.AdvicePresentImpl> implements AdviceContract.AdviceView {
    EditText et_input_content;
    RecyclerView recyclerView;
    RecyclerAdapter mAdapter;
    TextView tv_ems_balance;
    /**
     * Real file paths of picked images, in pick order; its size caps picking at three, and it is
     * the list passed to submitAdvice.
     */
    List<String> imgPath = new ArrayList<>();

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_advice;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        super.initToolbar("意见建议", true);
        et_input_content = rootView.findViewById(R.id.et_input_content);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        tv_ems_balance = rootView.findViewById(R.id.tv_ems_balance);
        //网格布局
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setHasFixedSize(false);
        mAdapter = new RecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        // The blank holder's empty path is not added to imgPath, so it does not count toward the
        // limit.
        addHolder("");

        rootView.findViewById(R.id.bt_confirm).setOnClickListener(v -> {
            getPresenter().submitAdvice(et_input_content, imgPath);
        });

        et_input_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts UTF-16 chars of the whole text, e.g. typing 你好 shows 2/200; nothing in
                // this method stops input past 200.
                tv_ems_balance.setText(s.toString().length() + "/200");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 选取图片后返回
            case 4370:
                // Reached only with RESULT_OK; the resolved path is stored and given its own
                // holder.
                String realResult = FileUtil.getRealFilePath(getContext(), data.getData());
                imgPath.add(realResult);
                addHolder(realResult);
                break;
        }
    }

    /**
     * @param path 塞入数据
     */
    private void addHolder(String path) {
        ImgDataHolder dataHolder = new ImgDataHolder(path);
        dataHolder.setCallBack(new RecycleViewCallBack<String>() {
            @Override
            public void onItemCheck(int pos, String itemData, boolean isSelect) {
                // With three paths held the picker is not opened; e.g. after two picks the size is
                // 2, so one more is allowed.
                if (imgPath.size() == 3) {
                    ToastUtil.showToastLong("最多上传三张");
                    return;
                }
                showDICM();
            }

            @Override
            public void onItemClick(int pos, String itemData, int whichClick) {
                // List.remove(Object) drops only the first equal path, so a file picked twice
                // loses one entry per click.
                imgPath.remove(itemData);
                mAdapter.removeDataHolder(pos);
            }
        });
        mAdapter.addDataHolder(dataHolder);
    }

    @Override
    protected AdviceContract.AdvicePresentImpl buildPresent() {
        return new AdviceContract.AdvicePresentImpl();
    }

    @Override
    public void adviceSuccess() {
        // Posting through the input view runs the navigation on the main thread 300 ms later.
        et_input_content.postDelayed(() -> {
            getSumContext().pushFragmentToBackStack(AdviceSuccessFragment.class, null);
        }, 300);
    }
}
