package com.privitor.thllibrary.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows one fragment per tab id in a container; each fragment is made once, then hidden and
 * shown again.
 */
public class FragmentCacheManager {

    /**
     * Told once the manager is set up and can show a tab.
     */
    public interface OnReadyListener {
        void onReady();
    }

    private FragmentActivity activity;
    private int containerViewId;
    private final SparseArray<Class<?>> classes = new SparseArray<>();
    /**
     * -1 means no tab shown yet; no fragment has its tag, so the first switch hides nothing.
     */
    private int currentId = -1;
    private OnReadyListener listener;

    /**
     * onReady runs from whichever of setUp and setListener comes second once both are set, and
     * again on each later call of either.
     */
    public void setUp(FragmentActivity activity, int containerViewId) {
        this.activity = activity;
        this.containerViewId = containerViewId;
        if (listener != null) {
            listener.onReady();
        }
    }

    public void addFragmentToCache(int viewId, Class<?> fragmentClass) {
        classes.put(viewId, fragmentClass);
    }

    public void setListener(OnReadyListener listener) {
        this.listener = listener;
        if (activity != null) {
            listener.onReady();
        }
    }

    /**
     * Shows the fragment of the tab viewId, making it on its first use, and hides the shown one.
     */
    public void setCurrentFragment(int viewId) {
        Class<?> cls = classes.get(viewId);
        // An unregistered tab, a manager not yet set up, or the tab already shown changes nothing.
        if (activity == null || cls == null || viewId == currentId) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment current = manager.findFragmentByTag(tag(currentId));
        if (current != null) {
            transaction.hide(current);
        }
        // Found by tag rather than by a kept reference, so a fragment the FragmentManager already
        // holds is reused.
        Fragment next = manager.findFragmentByTag(tag(viewId));
        if (next == null) {
            try {
                // Tab fragments need a no-argument constructor; otherwise this throws
                // IllegalArgumentException.
                next = (Fragment) cls.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("Cannot create fragment " + cls.getName(), e);
            }
            transaction.add(containerViewId, next, tag(viewId));
        } else {
            transaction.show(next);
        }
        // Allows tab switches after onSaveInstanceState without throwing; such a switch may be
        // lost on restore.
        transaction.commitAllowingStateLoss();
        // Set right after the commit is queued, so a quick second call already compares against
        // this tab.
        currentId = viewId;
    }

    private static String tag(int viewId) {
        // Example: viewId 5 gives "fragment_cache_5".
        return "fragment_cache_" + viewId;
    }
}
