/*
 * Abstract base fragment. In onCreateView it inflates thisLayoutResourceId into rootView, binds
 * ButterKnife and registers with EventBus, then calls initializeView; onDestroyView releases all
 * three. Pages pushed by SumFragmentActivity get data back through onBackWithData and reloads
 * through onRefreshTop. The ActivePresent and its loading dialog are created on first use and
 * hidden when the view is destroyed.
 */
package com.privitor.thllibrary.base.Sum;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment: rootView from thisLayoutResourceId, ButterKnife, EventBus, then initializeView.
 */
public abstract class SumFragment extends Fragment {

    protected View rootView;
    protected Toolbar toolbar;

    private Unbinder unbinder;
    private ActivePresent activePresent;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(thisLayoutResourceId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Only objects with a @Subscribe method are registered, since EventBus throws for others;
        // the isRegistered check avoids registering twice when the view is recreated.
        if (SumFragmentActivity.hasSubscriber(this) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs after binding, so ButterKnife fields are ready.
        initializeView(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregistered with the view so events no longer reach a fragment whose bound views are
        // gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (activePresent != null) {
            // Hides a loading dialog still showing so it does not outlive the view.
            activePresent.loadingView.hideLoading();
        }
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so a second onDestroyView does not unbind twice.
            unbinder = null;
        }
        super.onDestroyView();
    }

    protected abstract int thisLayoutResourceId();

    protected abstract void initializeView(Bundle savedInstanceState);

    /**
     * Reloads the page's data; pages with data override it.
     */
    public void onRefreshTop() {
    }

    /**
     * Called when the page above this one closes through popTopFragment(data).
     */
    public void onBackWithData(Object data) {
    }

    /**
     * Opens the gallery; the picked image comes back to onActivityResult with request code 4370.
     */
    public void showDICM() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The result arrives in this fragment's onActivityResult with the same request code.
        startActivityForResult(intent, 4370);
    }

    public SumFragmentActivity getSumContext() {
        // Throws ClassCastException if another kind of activity hosts the fragment, and returns
        // null when detached.
        return (SumFragmentActivity) getActivity();
    }

    public RxPermissions getRxPermissions() {
        // A new RxPermissions each call, unlike the cached one in SumFragmentActivity;
        // requireActivity throws when detached.
        return new RxPermissions(requireActivity());
    }

    public ActivePresent getActivePresent() {
        if (activePresent == null) {
            // If getActivity() is null here, the LoadingView holds null and showLoading does
            // nothing.
            activePresent = new ActivePresent(getActivity());
        }
        return activePresent;
    }
}
