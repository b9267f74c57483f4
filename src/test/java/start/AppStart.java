/*
 * Launches the app's first activity under Robolectric, follows every activity start the app asks
 * for, and then writes a PNG of the last activity with any showing dialog on top. Each newly
 * launched activity becomes the one whose starts are checked next. The wait window restarts after
 * every launch, so the run ends only after eight seconds with no new start.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import testsupport.Stub;

/**
 * The host's part of a start (not a test; run by the README's start command): the stub server, the
 * manifest's Application and launcher activity (or the activity named by -Dstart.activity), each
 * activity the app starts in turn, then a PNG of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /** Before the Application is created, so every address it reads at start is the stub server's. */
    @BeforeClass
    public static void server() {
        Stub.server();
    }

    @Test
    public void start() throws Exception {
        Intent intent;
        // An empty start.activity property, which is the default, selects the manifest's launch
        // intent; any other value is used as the class name to start.
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            intent = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        }
        Activity top = launch(intent);
        // Each pass settles the looper for about 1.5 s; the eight-second window is reset on every
        // launch.
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            Stub.settle();
            // Starts made from the application context are recorded on the application's shadow
            // and starts made from an activity on that activity's shadow, so both are checked, the
            // application first.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && top != null) {
                next = shadowOf(top).getNextStartedActivity();
            }
            // Intents without a component are skipped, because launch needs a class name.
            if (next != null && next.getComponent() != null) {
                top = launch(next);
                end = System.currentTimeMillis() + 8000;
            }
        }
        File png = new File("target/start/screen.png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value of 100 is ignored for PNG, which is lossless.
            screen(top).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + top.getClass().getName() + " written to " + png);
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named class is not an Activity; setup()
        // takes the activity through create, start, postCreate, resume and visible.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Starting " + cls.getName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Bitmap screen(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, so its pixel size follows the @Config
        // qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White goes down first, so areas that the views leave transparent come out white in the
        // PNG.
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        // Only the latest dialog is drawn. If it is showing, the screen is dimmed with
        // half-transparent black and the dialog window is drawn centred: for example, a 600x400
        // window on a 720x1280 bitmap is drawn at (60, 440). save and restore undo the translate.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(0x80000000);
            canvas.save();
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }
}
