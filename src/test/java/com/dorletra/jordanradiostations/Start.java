/*
 * Launches the activity the package manager names as launcher and waits until every grid cell's
 * spinner hides. It then draws the window's decor view into a bitmap and writes it as a PNG.
 * NATIVE graphics mode makes the drawing produce real pixels.
 */
package com.dorletra.jordanradiostations;

import static com.dorletra.jordanradiostations.MainActivityTest.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app's launcher activity and writes what it shows to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher class is looked up by name, so the test follows the manifest rather than a
        // fixed activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The launcher layout must have a countrys_grid; otherwise grid is null and the loop
        // throws.
        ViewGroup grid = activity.findViewById(R.id.countrys_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View prog = grid.getChildAt(i).findViewById(R.id.prog);
            waitUntil(() -> prog.getVisibility() == View.INVISIBLE);
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size, and a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 has no effect; the target directory must
            // already exist or the stream cannot open.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
