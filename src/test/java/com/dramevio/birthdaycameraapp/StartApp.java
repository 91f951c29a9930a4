/*
 * Follows the app's launch path screen by screen under Robolectric. It grants every permission the
 * manifest requests, then starts whatever activity the current intent names and lets the main
 * looper run. Each screen's decor view is rendered to a bitmap and its view hierarchy is written
 * out. It then reads the next activity that screen started. The chain ends when a screen starts
 * nothing or after ten screens.
 */
package com.dramevio.birthdaycameraapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

/**
 * The start command (README: mvn -B test -Dtest=StartApp): runs the app in Robolectric as a user
 * starts it, and writes each screen it reaches to target/start/ as a PNG and as a view tree.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // The user taps Allow on every permission the app asks for.
        shadowOf(app).grantPermissions(pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        File out = new File("target/start");
        out.mkdirs();
        Intent intent = pm.getLaunchIntentForPackage(app.getPackageName());
        // The ten-screen cap ends the run even if screens keep starting one another, and a null
        // intent means the previous screen started no activity. The screen number is also the file
        // prefix, so the output files sort in visiting order.
        for (int n = 1; intent != null && n <= 10; n++) {
            // The class is loaded from the intent's component name, so each intent followed must
            // name its target class. asSubclass throws ClassCastException if that class is not an
            // Activity.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, postCreate, resume and visible, so
            // the decor view is attached and laid out before it is drawn.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Advancing the paused main looper one second runs work the screen posted during
            // startup, so the capture shows the settled screen rather than its first frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // For the first screen the name is "1_" followed by the class's simple name, giving
            // files such as 1_<Name>.png and 1_<Name>.txt.
            String name = n + "_" + screen.getSimpleName();
            View root = activity.getWindow().getDecorView();
            // The bitmap matches the laid-out decor view. The qualifiers give a 360x640 dp screen
            // at xhdpi's scale of 2, so about 720 px wide. createBitmap throws if either side is
            // zero.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            try (PrintWriter tree = new PrintWriter(new File(out, name + ".txt"), "UTF-8")) {
                dump(root, "", tree);
            }
            System.out.println("screen " + name + " -> " + out + "/" + name + ".png");
            // Lets the splash's delay pass, so it hands over to the next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            // getNextStartedActivity removes and returns the oldest intent the activity started,
            // or null. A null ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Writes the tree depth first, one line per view: class name, optional #resource id, quoted
     * text for TextViews, a gone or invisible flag, and [left,top widthxheight] relative to the
     * parent. Each level of children is indented two more spaces.
     */
    private static void dump(View view, String indent, PrintWriter tree) {
        String id = "";
        try {
            // Views without an id (NO_ID is -1) get no #id. Ids not found in the resources make
            // getResourceEntryName throw, and the catch below leaves id empty for them.
            id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (Exception notAResourceId) {
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // A visible view adds nothing, so only hidden views carry a flag, for example " gone" for
        // View.GONE.
        String shown = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " gone" : " invisible";
        tree.println(indent + view.getClass().getName() + id + text + shown + " [" + view.getLeft() + "," + view.getTop()
                + " " + view.getWidth() + "x" + view.getHeight() + "]");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ", tree);
            }
        }
    }
}
