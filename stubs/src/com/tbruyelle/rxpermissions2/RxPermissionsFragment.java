/* Stand-in for the RxPermissions library: the retained headless fragment that asks and gets the answer. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;

public class RxPermissionsFragment extends Fragment {

    private final SparseArray<ObservableEmitter<Boolean>> mWaiting = new SparseArray<>();
    private final List<String[]> mPendingPermissions = new ArrayList<>();
    private final List<ObservableEmitter<Boolean>> mPendingEmitters = new ArrayList<>();
    private int mNextRequestCode = 1;

    void ask(String[] permissions, ObservableEmitter<Boolean> emitter) {
        if (isAdded()) {
            launch(permissions, emitter);
        } else {
            mPendingPermissions.add(permissions);
            mPendingEmitters.add(emitter);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        for (int i = 0; i < mPendingPermissions.size(); i++) {
            launch(mPendingPermissions.get(i), mPendingEmitters.get(i));
        }
        mPendingPermissions.clear();
        mPendingEmitters.clear();
    }

    @SuppressWarnings("deprecation")
    private void launch(String[] permissions, ObservableEmitter<Boolean> emitter) {
        int requestCode = mNextRequestCode++;
        mWaiting.put(requestCode, emitter);
        requestPermissions(permissions, requestCode);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ObservableEmitter<Boolean> emitter = mWaiting.get(requestCode);
        if (emitter == null) {
            return;
        }
        mWaiting.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        emitter.onNext(granted);
        emitter.onComplete();
    }
}
