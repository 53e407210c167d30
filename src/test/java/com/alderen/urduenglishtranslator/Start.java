/*
 * Prints and photographs each launcher screen of the app for a person to look at rather than to
 * check. It resolves the package's MAIN/LAUNCHER activities and starts each until visible. It then
 * walks the view tree collecting the texts that are shown and writes a PNG of the decor view.
 * Nothing is asserted, so the test passes unless starting, drawing or writing a file fails.
 */
package com.alderen.urduenglishtranslator;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: opens the app in Robolectric as the host does. It asks the package manager for the
 * MAIN/LAUNCHER entries of this package, starts each, prints the texts its screen shows and writes
 * a screenshot to target/screens/. Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        File dir = new File("target/screens");
        // The mkdirs result is ignored because the directory may already exist; files with the
        // same class name are overwritten on each run.
        dir.mkdirs();
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(main, 0)) {
            Intent intent = new Intent(main).setClassName(app, entry.activityInfo.name);
            Class<? extends Activity> type = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
            // visible() attaches the decor view to a window, so it is laid out and its views
            // report isShown; the bitmap below takes that laid-out width and height.
            Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
            View screen = activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(screen, texts);
            System.out.println("Screen " + entry.loadLabel(app.getPackageManager()) + ":" + texts);

            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            // Drawing the decor view renders the whole window, action bar included; the NATIVE
            // graphics mode on the class is what gives these pixels actual content.
            screen.draw(new Canvas(bitmap));
            File png = new File(dir, type.getSimpleName() + ".png");
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  screenshot: " + png.getAbsolutePath());
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden view is skipped together with all its children, so texts inside gone views,
        // such as an empty-list message, are left out.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, and buttons count too, since Button extends TextView.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
