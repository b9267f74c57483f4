/*
 * Base fragment that builds its content view early and loads its data lazily. onCreate wires a
 * FindController that reports back to this fragment, creates two loading dialogs, and calls the
 * subclass's initView, whose result onCreateView later returns. initData runs from
 * onActivityCreated when the fragment is user-visible, or from setUserVisibleHint when the hint
 * turns true while already visible. onCreate must therefore finish before onCreateView, or a null
 * view is returned.
 */
package com.telvato.name;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.telvato.name.utils.FindController;
import com.telvato.name.view.CustomDialog;

public abstract class BaseFragment extends Fragment implements FindController.FindFragmentListener {

    public CustomDialog customDialog;
    public FindController mController;
    private Dialog progressDialog;
    /**
     * Built once in onCreate and handed back by onCreateView.
     */
    View view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mController = new FindController(getActivity());
        mController.setFragmentListener(this);
        initProgressDialog();
        view = initView(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Covers the first visible page: if the hint was set before the fragment was visible,
        // setUserVisibleHint skipped the load and it happens here.
        if (getUserVisibleHint()) {
            initData();
        }
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * 在这里实现Fragment数据的缓加载.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is false before the view is attached, so an early hint does not call
        // initData. Each later true hint while shown calls it again.
        if (isVisibleToUser && isVisible()) {
            initData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 初始化布局
     */
    public abstract View initView(Bundle savedInstanceState);

    /**
     * 把控件，数据分隔出来，initView 这边只用关心 控件初始化
     */
    public abstract void initData();


    /**
     * get控件避免强制类型转换
     */
    public final <E extends View> E getView(View v, int id) {
        // Any lookup exception is printed and null is returned, so callers must expect null as
        // well as a missing id.
        try {
            return v.findViewById(id);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public void toast(String str) {
        Toast.makeText(getActivity(), str, Toast.LENGTH_LONG).show();
    }


    public void initProgressDialog() {
        // Both dialogs share the same text but are separate instances, so showing or dismissing
        // one leaves the other as it is.
        customDialog = new CustomDialog(getContext(), (getString(R.string.loading_txt2)));
        progressDialog = new CustomDialog(getContext(), (getString(R.string.loading_txt2)));
    }

    public void showProgressDialogUnCancle() {
        // Touches outside no longer close the dialog. Any exception while showing is dropped
        // silently.
        try {
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } catch (Exception ex) {

        }

    }

    public void showDialogUnCancle() {
        try {
            customDialog.setCanceledOnTouchOutside(false);
            customDialog.show();
        } catch (Exception ex) {

        }
    }

    public void dismissProgressDialog() {
        // The null check keeps this callable even if initProgressDialog never ran.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void dismissDialog() {
        customDialog.dismiss();
    }
}
