/* Glue for the android.support appcompat-v7 28 classes of the old screens (theme TnTheme, viewInflaterClass): the
   build compiles the appcompat layouts from androidx (both libraries name them alike), so their androidx view
   classes are made as the support classes the support code casts to. */
package com.telvato.name.view;

import android.content.Context;
import android.support.v7.app.AppCompatViewInflater;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;

public class SupportViewInflater extends AppCompatViewInflater {

    @Override
    protected View createView(Context context, String name, AttributeSet attrs) {
        String support = null;
        // Only androidx appcompat and core.widget names are mapped. For example,
        // androidx.appcompat.widget.AppCompatTextView becomes
        // android.support.v7.widget.AppCompatTextView.
        if (name.startsWith("androidx.appcompat.")) {
            support = "android.support.v7." + name.substring("androidx.appcompat.".length());
        } else if (name.startsWith("androidx.core.widget.")) {
            support = "android.support.v4.widget." + name.substring("androidx.core.widget.".length());
        }
        if (support == null) {
            // Returning null lets AppCompatViewInflater create the view in its usual way.
            return null;
        }
        try {
            return (View) Class.forName(support).getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
        } catch (ReflectiveOperationException e) {
            // A mapped name with no matching support class fails the inflation rather than
            // producing a view of another type.
            throw new InflateException(name, e);
        }
    }
}
