/* Stand-in for the RxPermissions library: asks Android for permissions and emits whether all are granted. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;

public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final FragmentActivity mActivity;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * Emits true at once when every permission is already granted; otherwise asks through a
     * headless fragment and emits whether all were granted. Subscribe on the main thread.
     */
    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            // Asking for no permissions emits true here; RxPermissions throws
            // IllegalArgumentException when given none.
            if (allGranted(permissions)) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            RxPermissionsFragment fragment = fragment();
            if (fragment == null) {
                emitter.onNext(false);
                emitter.onComplete();
            } else {
                fragment.ask(permissions, emitter);
            }
        });
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The activity's fragment, added when missing; null when the activity can take none. */
    private RxPermissionsFragment fragment() {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment != null) {
            return fragment;
        }
        fragment = new RxPermissionsFragment();
        try {
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        } catch (IllegalStateException busy) {
            try {
                // Inside another transaction: added later, it asks once it is created.
                fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            } catch (IllegalStateException destroyed) {
                return null;
            }
        }
        return fragment;
    }
}
