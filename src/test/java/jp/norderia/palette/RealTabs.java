/*
 * Registers shadows for TabHost, TabHost.TabSpec and TabActivity that add nothing of their own, so
 * Robolectric runs the real framework code for them. Host and Activity still extend the shadows of
 * their superclasses, so inherited view and activity-group behavior stays Robolectric's.
 */
package jp.norderia.palette;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Empty shadows, named in robolectric.properties, that put the framework's own TabHost,
 * TabSpec and TabActivity code back in place of Robolectric's fakes (no tabs, all contents shown).
 */
public class RealTabs {
    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    @Implements(TabActivity.class)
    public static class Activity extends ShadowActivityGroup {
    }
}
