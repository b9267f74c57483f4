package testsupport;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test setup (robolectric.properties): Robolectric's own TabActivity/TabHost shadows hand out a new empty TabHost
 * and only list the tabs; these empty shadows replace them so the real framework code runs (the layout's TabHost,
 * the tab indicators, the tab activities through LocalActivityManager).
 */
public final class RealTabs {

    private RealTabs() {
    }

    @Implements(TabActivity.class)
    public static class Activity extends ShadowActivityGroup {
    }

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
