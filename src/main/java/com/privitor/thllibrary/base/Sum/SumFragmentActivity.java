package com.privitor.thllibrary.base.Sum;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.privitor.thllibrary.bean.ObjectEvent;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base activity: layout, ButterKnife, EventBus, presenter then view, a fragment back stack in
 * getFragmentContainerId(), and the XRecyclerView refresh of one list.
 */
public abstract class SumFragmentActivity extends AppCompatActivity {

    private Unbinder unbinder;
    private ActivePresent activePresent;
    private RxPermissions rxPermissions;

    private XRecyclerView refreshView;
    private int refreshType;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(thisLayoutResourceId());
        unbinder = ButterKnife.bind(this);
        // Registered before presenter and view setup, so events posted during them are delivered.
        if (hasSubscriber(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter is made first, so initializeView can use it.
        initializePresenter(savedInstanceState);
        initializeView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (activePresent != null) {
            activePresent.loadingView.hideLoading();
            // Cleared so a later getActivePresent makes a new one.
            activePresent = null;
        }
        super.onDestroy();
    }

    /**
     * True when the object's class or a superclass declares a @Subscribe method; EventBus refuses
     * to register any other object.
     */
    static boolean hasSubscriber(Object target) {
        // The walk stops at framework classes ("android." and "androidx." both start with
        // "android"), e.g. page, SumFragmentActivity, then AppCompatActivity ends it. Private
        // methods count too. Event here has no @Subscribe, so the base alone never registers.
        for (Class<?> cls = target.getClass(); cls != null && !cls.getName().startsWith("android"); cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected abstract int thisLayoutResourceId();

    protected void initializePresenter(Bundle savedInstanceState) {
    }

    protected abstract void initializeView(Bundle savedInstanceState);

    /**
     * The view id holding pushed fragments; 0 means this activity has none.
     */
    protected int getFragmentContainerId() {
        return 0;
    }

    /**
     * Adds a new fragment of cls to the container. The first one is the root page; later ones hide
     * the page below and go on the back stack. data arrives in the arguments as "fragment_data".
     */
    public void pushFragmentToBackStack(Class<?> cls, Object data) {
        if (cls == null) {
            return;
        }
        Fragment fragment;
        try {
            fragment = (Fragment) cls.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot create fragment " + cls.getName(), e);
        }
        Bundle args = new Bundle();
        // String is checked first so the page can read it with getString; other Serializable data
        // goes in as serializable, and anything else, null included, leaves no "fragment_data".
        if (data instanceof String) {
            args.putString("fragment_data", (String) data);
        } else if (data instanceof Serializable) {
            args.putSerializable("fragment_data", (Serializable) data);
        }
        fragment.setArguments(args);

        FragmentManager manager = getSupportFragmentManager();
        // Gives the page on top of the container, the one about to be covered.
        Fragment current = manager.findFragmentById(getFragmentContainerId());
        FragmentTransaction transaction = manager.beginTransaction();
        // Only pages pushed over another go on the back stack; back on the root page finishes the
        // activity.
        if (current != null) {
            transaction.hide(current);
            transaction.add(getFragmentContainerId(), fragment, cls.getName());
            transaction.addToBackStack(cls.getName());
        } else {
            transaction.add(getFragmentContainerId(), fragment, cls.getName());
        }
        // A plain commit: pushing after the state is saved throws IllegalStateException.
        transaction.commit();
    }

    /**
     * Closes the top page and hands data to the page below through onBackWithData; with no page
     * below, the activity finishes. The pop runs after the current callback, which may still use
     * the closing page (e.g. its presenter's onComplete).
     */
    public void popTopFragment(Object data) {
        FragmentManager manager = getSupportFragmentManager();
        // Only the root page is left: the activity finishes at once and data is dropped.
        if (manager.getBackStackEntryCount() == 0) {
            finish();
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            // After the state is saved the pop is skipped and the page stays; a false return means
            // nothing was popped, so no page is told.
            if (manager.isStateSaved() || !manager.popBackStackImmediate()) {
                return;
            }
            // The pop undoes the hide, so this is the page below, shown again.
            Fragment top = manager.findFragmentById(getFragmentContainerId());
            if (top instanceof SumFragment) {
                ((SumFragment) top).onBackWithData(data);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            popTopFragment(null);
        } else {
            finish();
        }
    }

    /**
     * Pull-to-refresh loads page 1 of the given type, load-more the next page.
     */
    protected void initRefreshStyle(XRecyclerView recyclerView, int type) {
        refreshView = recyclerView;
        // The listener reads the field, so a later call with another type switches what it loads.
        refreshType = type;
        getActivePresent().setRecyclerView(recyclerView);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Load-more asks for page + 1, e.g. after page 3 it asks 4. page only moves when
                // this base method runs, so overrides must call super or load-more keeps asking
                // page 2.
                onRefreshLoadData(refreshType, 1);
            }

            @Override
            public void onLoadMore() {
                onRefreshLoadData(refreshType, page + 1);
            }
        });
    }

    /**
     * Reloads the first page, through the list's own refresh when there is one.
     */
    public void onRefreshTop() {
        if (refreshView != null) {
            refreshView.refresh();
        } else {
            onRefreshLoadData(refreshType, 1);
        }
    }

    public void onRefreshLoadData(int type, int page_number) {
        // page is recorded when requested, not when the load succeeds.
        page = page_number;
    }

    /**
     * Subclasses that want events override this with @Subscribe(threadMode = MAIN).
     */
    public void Event(ObjectEvent event) {
    }

    public RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            // Made once and reused for the life of the activity.
            rxPermissions = new RxPermissions(this);
        }
        return rxPermissions;
    }

    public ActivePresent getActivePresent() {
        if (activePresent == null) {
            activePresent = new ActivePresent(this);
        }
        return activePresent;
    }
}
