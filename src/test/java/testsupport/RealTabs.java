package testsupport;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Test setup (robolectric.properties): Robolectric's own TabActivity / TabHost shadows hand out a new empty TabHost
 * and only list the tabs, so the framework code runs instead (the layout's TabHost and its indicators); the tab
 * activities, which Android starts through LocalActivityManager and ActivityThread, start here through Robolectric
 * as children of the TabActivity (getParent(), getCurrentActivity()).
 */
public final class RealTabs {

    private RealTabs() {
    }

    @Implements(TabActivity.class)
    public static class Tabs extends ShadowActivityGroup {
    }

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    @Implements(LocalActivityManager.class)
    public static class Manager {
        @RealObject
        LocalActivityManager real;
        /**
         * Started tab activities, keyed by tab id, so switching back to a tab reuses its activity
         * instead of creating a new one.
         */
        private final Map<String, Activity> children = new HashMap<>();

        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            // The TabActivity that owns this manager becomes the parent of every tab activity.
            Activity parent = ReflectionHelpers.getField(real, "mParent");
            Activity child = children.get(id);
            if (child == null) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
                // mParent is set before create, so getParent() already works in the child's
                // onCreate.
                ReflectionHelpers.setField(Activity.class, c.get(), "mParent", parent);
                // The child is started with no saved state (postCreate(null)).
                c.create().start().postCreate(null).resume();
                child = c.get();
                children.put(id, child);
            }
            ((ShadowActivityGroup) Shadow.extract(parent)).setCurrentActivity(child);
            // The parent's getCurrentActivity() reports the tab just shown. TabHost uses the
            // returned window's decor view as the tab content.
            return child.getWindow();
        }

        @Implementation
        protected Activity getActivity(String id) {
            // Returns null for a tab id that was never started.
            return children.get(id);
        }
    }
}
