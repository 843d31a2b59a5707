package com.ixranix.frames.collage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, as Android does: the launcher from the manifest, then
 * each screen that the one before starts, writing target/screen-N-Name.png for each.
 * Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // The launcher from the manifest; a package without one yields null and no screen is
        // started.
        Intent next = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        // At most five screens, so a screen that keeps starting another, or itself, still ends the
        // run.
        for (int screen = 1; next != null && screen <= 5; screen++) {
            // asSubclass fails at once if the component is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            save(activity.getWindow().getDecorView(), new File("target/screen-" + screen + "-" + type.getSimpleName() + ".png"));
            System.out.println("screen " + screen + ": " + type.getName());
            // Only the intent this screen started on its own is followed; no result is ever sent
            // back.
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** Draws the screen at a phone's size (720 x 1280 px at robolectric.properties' density). */
    private static void save(View decor, File file) throws Exception {
        // Measured at exact pixel sizes, so the picture is 720 x 1280 whatever display size the
        // host emulates.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
