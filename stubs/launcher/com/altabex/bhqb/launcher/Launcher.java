// The start command (stands in for the phone's launcher and screen): starts the lending-backend
// stand-in, launches the app's MAIN/LAUNCHER activity under Robolectric, follows startActivity to
// the first screen that waits for the user, prints that screen and saves a PNG of it.
//   mvn -o -q test -Dtest=Launcher -DfailIfNoTests=false [-Ddisplay=on|off]
package com.altabex.bhqb.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altabex.bhqb.gateway.GatewayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    /** Simulated time a screen may stay without starting another one before it counts as waiting. */
    private static final long SETTLE_MS = 8000;

    @Test
    public void start() throws Exception {
        GatewayServer gateway = GatewayServer.shared();
        String display = System.getProperty("display");
        if (display != null) {
            gateway.state.displaySwitch = "on".equalsIgnoreCase(display) || "true".equalsIgnoreCase(display);
        }
        System.out.println("[launcher] gateway stand-in at " + gateway.url() + ", displaySwitch "
                + gateway.state.displaySwitch);

        Application app = RuntimeEnvironment.getApplication();
        // The user grants what the app asks for at its first start.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        // Takes only the first MAIN/LAUNCHER match, whereas a phone's launcher shows an icon for
        // every such activity in the package.
        intent.setClassName(app, found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Activity screen = null;
        while (intent != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            System.out.println("[launcher] start " + cls.getSimpleName());
            screen = Robolectric.buildActivity(cls, intent).setup().get();
            intent = null;
            // Unlike a phone, where the app keeps running, following stops once a screen has
            // started nothing for SETTLE_MS of simulated time, and that screen is the one printed
            // and saved.
            for (long waited = 0; waited < SETTLE_MS && intent == null; waited += 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(15); // lets the network threads answer
                intent = shadowOf(screen).getNextStartedActivity();
                // Intents with no component, such as those meant for another app, are only printed
                // and never resolved or started, unlike on a phone, where Android would open a
                // matching app.
                while (intent != null && intent.getComponent() == null) {
                    System.out.println("[launcher] (outside the app) " + intent);
                    intent = shadowOf(screen).getNextStartedActivity();
                }
            }
        }

        View root = screen.getWindow().getDecorView();
        int w = screen.getResources().getDisplayMetrics().widthPixels;
        int h = screen.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);

        List<String> texts = new ArrayList<String>();
        collectTexts(root, texts);
        System.out.println("[launcher] screen: " + screen.getClass().getName());
        for (String t : texts) {
            System.out.println("[launcher]   " + t);
        }

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("buildDir", "target"), "screen.png");
        png.getAbsoluteFile().getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        System.out.println("[launcher] saved " + png.getAbsolutePath());
    }

    private static void collectTexts(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && v.getGlobalVisibleRect(new Rect())) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                texts.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), texts);
            }
        }
    }
}
