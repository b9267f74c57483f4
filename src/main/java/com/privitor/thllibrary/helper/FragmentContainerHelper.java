package com.privitor.thllibrary.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.privitor.thllibrary.mvp.base.ContainerActivity;
import com.privitor.thllibrary.mvp.fragement.AboutFragment;
import com.privitor.thllibrary.mvp.fragement.AdviceFragment;
import com.privitor.thllibrary.mvp.fragement.AdviceSuccessFragment;
import com.privitor.thllibrary.mvp.fragement.BindFragment;
import com.privitor.thllibrary.mvp.fragement.LoginFragment;
import com.privitor.thllibrary.mvp.fragement.UsersFragment;

/**
 * Opens library pages in ContainerActivity by tag: 1 login, 2 feedback, 3 user info, 4 about,
 * 5 bind phone, 6 feedback sent.
 */
public class FragmentContainerHelper {

    public static void startFragment(Context context, int tag) {
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra("fragment_tag", tag);
        // The application context (e.g. on logout) needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Started from an Activity, the page joins that activity's task, so back returns to it.
        context.startActivity(intent);
    }

    /**
     * Maps the tags listed above to fragment classes. Any other value returns null, which callers
     * must check before instantiating.
     */
    public static Class<?> getFragmentByTag(int tag) {
        switch (tag) {
            case 1:
                return LoginFragment.class;
            case 2:
                return AdviceFragment.class;
            case 3:
                return UsersFragment.class;
            case 4:
                return AboutFragment.class;
            case 5:
                return BindFragment.class;
            case 6:
                return AdviceSuccessFragment.class;
            default:
                return null;
        }
    }
}
