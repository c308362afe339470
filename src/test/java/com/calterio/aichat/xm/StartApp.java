package com.calterio.aichat.xm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowDialog;

import com.calterio.stubserver.StubServer;

/**
 * The README's start command (mvn -q test -Dtest=StartApp), not a test: Robolectric creates the
 * Application from the manifest, starts the manifest's launcher activity, follows the activities it
 * starts (agreeing to the consent dialog of the launch screen), and prints what each screen and
 * dialog shows (visible views: class, id, text), once the screen has loaded from the stub server. With
 * -Drobolectric.graphicsMode=NATIVE (Robolectric's native graphics exist for x86-64 Linux only) it
 * also draws the last screen into target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // The app's API server: the stub (stubs/server) on this machine, for as long as this runs.
        StubServer server = ApiStub.start(app);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            System.out.println("the manifest has no launcher activity yet");
            return;
        }
        Activity activity = null;
        for (int i = 0; i < 5 && intent != null && intent.getComponent() != null; i++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle(activity, server);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.positiveBtn) != null) {
                // The consent dialog: print it, then agree.
                System.out.println("\n== dialog on " + cls.getName());
                print(dialog.getWindow().getDecorView(), activity.getResources(), "");
                System.out.println("(clicks " + ((TextView) dialog.findViewById(R.id.positiveBtn)).getText() + ")");
                dialog.findViewById(R.id.positiveBtn).performClick();
                settle(activity, server);
            }
            System.out.println("\n== screen " + cls.getName());
            print(activity.getWindow().getDecorView(), activity.getResources(), "");
            intent = shadowOf(activity).getNextStartedActivity();
        }
        if (activity == null || ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("\npicture: " + png.getAbsolutePath());
    }

    /**
     * Runs the main looper (and its clock) until the screen has started another one or the stub
     * server has had no request for half a second (10 s at most).
     */
    private static void settle(Activity activity, StubServer server) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        long quietSince = System.currentTimeMillis();
        int requests = server.log().size();
        while (System.currentTimeMillis() < end && shadowOf(activity).peekNextStartedActivity() == null
                && System.currentTimeMillis() - quietSince < 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            if (server.log().size() != requests) {
                requests = server.log().size();
                quietSince = System.currentTimeMillis();
            }
        }
    }

    private static void print(View v, Resources res, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(res.getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException ignored) {
                line.append(" #").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), res, indent + "  ");
            }
        }
    }
}
