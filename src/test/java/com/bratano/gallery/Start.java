/*
 * Resolves an intent against the app's own manifest and builds the activity it names. By default
 * this is MAIN with LAUNCHER; otherwise it comes from the -Daction, -Ddata and -Dtype properties.
 * The test then runs the main looper for about two seconds while background work finishes. It
 * prints the decor view's tree, with resource ids, text and hidden marks, and draws that view into
 * a PNG file.
 */
package com.bratano.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program as the device would: the launcher activity, or with -Daction (and -Ddata,
 * -Dtype) the activity the manifest resolves for that intent. Prints the window's views and writes
 * target/start.png. Run: mvn test -Dtest=Start -Dfolder=DIR [-Daction=.. -Ddata=.. -Dtype=..]
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // With -Daction=android.intent.action.VIEW the intent carries no launcher category.
        // Without the property it becomes MAIN plus LAUNCHER.
        Intent intent = new Intent(System.getProperty("action", Intent.ACTION_MAIN));
        if (System.getProperty("action") == null) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        String data = System.getProperty("data");
        // setDataAndType is used because setData and setType each clear the other. Either value
        // may stay null.
        intent.setDataAndType(data == null ? null : Uri.parse(data), System.getProperty("type"));
        // The package limits resolution to this app's activities. It is cleared afterwards, and
        // the explicit class name set instead, so the started activity receives the same intent a
        // device would give it.
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setPackage(null);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
        // Twenty rounds each sleep 100 ms of real time for the app's threads and move the looper
        // clock on 100 ms, about 2 s in all.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // The bitmap takes the decor view's laid-out size, so it holds exactly the window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window " + root.getWidth() + "x" + root.getHeight() + " written to target/start.png");
    }

    private static void print(View view, String indent) {
        // Resource ids carry a package number in their top byte, as in 0x7f0a0012 >>> 24 = 0x7f.
        // Ids from View.generateViewId keep that byte zero and have no entry name, so they print
        // nothing.
        String id = view.getId() == View.NO_ID || view.getId() >>> 24 == 0 ? ""
                : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // A view that is not shown, by itself or through a parent, is marked "(hidden)".
        System.out.println(indent + view.getClass().getSimpleName() + id + text + (view.isShown() ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of children is indented two more spaces.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
