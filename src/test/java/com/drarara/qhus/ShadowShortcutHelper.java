package com.drarara.qhus;

import com.belvaza.utils.shortcut.ShortcutHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The test host's launcher keeps no dynamic shortcuts. Two of ShortcutHelper's shortcut ids are hidden strings
 * (empty in the source), and Android refuses an empty shortcut id, so on a launcher with dynamic shortcuts
 * SplashActivity.onCreate (refreshDynamicShortcuts) and IndexActivity's startup task (updateShortcuts, landing
 * shortcuts) would throw. Use with
 * {@code @Config(shadows = ShadowShortcutHelper.class, instrumentedPackages = "com.belvaza.utils.shortcut")}.
 */
@Implements(ShortcutHelper.class)
public class ShadowShortcutHelper {

    @Implementation
    protected void refreshDynamicShortcuts() {
    }

    @Implementation
    protected void updateShortcuts() {
    }
}
