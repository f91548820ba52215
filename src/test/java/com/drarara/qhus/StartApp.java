/*
 * Finds the launcher activity by asking the package manager for MAIN/LAUNCHER activities of the
 * app's own package, grants every permission the package info lists, then builds that activity
 * through setup and draws its decor view to a PNG. It then advances the main looper in 100 ms
 * steps until the activity has started another, and builds and draws that one the same way.
 */
package com.drarara.qhus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.belvaza.support.SystemApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its manifest says (the Application, then the launcher activity), prints the activity
 * on screen, writes a screenshot of it to target/screenshot.png, then goes on as the screen does by itself,
 * prints the activity it starts next and writes its screenshot to target/screenshot-next.png. Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = SystemApplication.class, shadows = ShadowShortcutHelper.class,
        instrumentedPackages = "com.belvaza.utils.shortcut")
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        // With no match there is nothing to start, so the test fails at once.
        if (launchers.isEmpty()) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        // If several activities match, the first one the package manager returns is used.
        String name = launchers.get(0).activityInfo.name;
        // The user allows what the app asks for.
        String[] asked = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // requestedPermissions is null when the package asks for none.
        if (asked != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        }
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("On screen:   " + name);

        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        screenshot(activity, "screenshot.png");

        Intent next = null;
        // Each round idles 100 ms of main-looper time and sleeps 20 ms of real time so background
        // threads can post their results; at most 100 rounds (10 s on the looper, about 2 s of
        // sleep), stopping at the first started intent.
        for (int i = 0; i < 100 && next == null; i++) {   // the screen's own timers and background work
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            next = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("Goes on to:  " + (next == null ? "(stays)" : next.getComponent().getClassName()));
        if (next != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nextType = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // The next activity is built from the intent it was started with, so it gets that
            // intent's extras.
            screenshot(Robolectric.buildActivity(nextType, next).setup().get(), "screenshot-next.png");
        }
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        File shot = new File("target", name);
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // zero, and the NATIVE graphics mode makes the drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // mkdirs creates target if it is missing; its result is not checked, since it is false for
        // a directory that already exists.
        shot.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(shot);
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot:  " + shot.getAbsolutePath());
    }
}
