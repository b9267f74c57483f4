/* Stand-in for the RxPermissions library: the retained headless fragment that asks and gets the answer. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import io.reactivex.ObservableEmitter;

/**
 * Android asks one set of permissions at a time, so a permission already being asked is not asked
 * again: its one answer serves every caller waiting for it.
 */
public class RxPermissionsFragment extends Fragment {

    /** A caller, the permissions it still waits for, and whether all answered so far were granted. */
    private static final class Waiting {
        final ObservableEmitter<Boolean> emitter;
        final Set<String> open;
        boolean granted = true;

        Waiting(String[] permissions, ObservableEmitter<Boolean> emitter) {
            this.emitter = emitter;
            this.open = new HashSet<>(Arrays.asList(permissions));
        }
    }

    private final List<Waiting> mWaiting = new ArrayList<>();
    private final Set<String> mAsking = new HashSet<>();
    private final SparseArray<String[]> mAsked = new SparseArray<>();
    private final List<Waiting> mPending = new ArrayList<>();
    private int mNextRequestCode = 1;

    void ask(String[] permissions, ObservableEmitter<Boolean> emitter) {
        if (isAdded()) {
            launch(new Waiting(permissions, emitter));
        } else {
            mPending.add(new Waiting(permissions, emitter));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        for (Waiting waiting : mPending) {
            launch(waiting);
        }
        mPending.clear();
    }

    @SuppressWarnings("deprecation")
    private void launch(Waiting waiting) {
        mWaiting.add(waiting);
        List<String> fresh = new ArrayList<>();
        for (String permission : waiting.open) {
            if (mAsking.add(permission)) {
                fresh.add(permission);
            }
        }
        if (!fresh.isEmpty()) {
            int requestCode = mNextRequestCode++;
            mAsked.put(requestCode, fresh.toArray(new String[0]));
            requestPermissions(mAsked.get(requestCode), requestCode);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        String[] asked = mAsked.get(requestCode);
        if (asked == null) {
            return;
        }
        mAsked.remove(requestCode);
        List<String> answered = Arrays.asList(permissions);
        for (String permission : asked) {
            mAsking.remove(permission);
            // An empty or partial answer (the request was cancelled) counts as refused.
            int at = answered.indexOf(permission);
            boolean granted = at >= 0 && at < grantResults.length && grantResults[at] == PackageManager.PERMISSION_GRANTED;
            for (Waiting waiting : mWaiting) {
                if (waiting.open.remove(permission)) {
                    waiting.granted &= granted;
                }
            }
        }
        for (Iterator<Waiting> it = mWaiting.iterator(); it.hasNext(); ) {
            Waiting waiting = it.next();
            if (waiting.open.isEmpty()) {
                it.remove();
                waiting.emitter.onNext(waiting.granted);
                waiting.emitter.onComplete();
            }
        }
    }
}
