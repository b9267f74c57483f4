package com.telvato.name;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchDbg {
    @Test
    public void dbg() {
        org.robolectric.android.controller.ActivityController<com.telvato.name.ui.main.MainActivity> c = Robolectric.buildActivity(com.telvato.name.ui.main.MainActivity.class);
        try { c.create(); } catch (Throwable t) { t.printStackTrace(System.out); }
        dump(c.get().getWindow().getDecorView(), "D ");
        System.out.println("th=" + c.get().findViewById(android.R.id.tabhost));
        Activity a = c.get();
        View v = LayoutInflater.from(a).inflate(R.layout.activity_main, null);
        dump(v, "");
        System.out.println("tabs=" + Integer.toHexString(android.R.id.tabs) + " found=" + v.findViewById(android.R.id.tabs));
    }
    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getName() + " id=" + Integer.toHexString(v.getId()));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
