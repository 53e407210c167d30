/*
 * Checks the app's entry points as the launcher sees them. The application object must be Global.
 * Each MAIN/LAUNCHER activity of the package is resolved, started with a launcher intent and must
 * show its support action bar. Its sorted names must be exactly the favorites and history screens.
 */
package com.alderen.urduenglishtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void bothLauncherEntriesOpenWithTheirActionBar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof Global);

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<String> names = new ArrayList<>();
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(main, 0)) {
            names.add(entry.activityInfo.name);
            // Class.forName loads the manifest's class name, and asSubclass throws if it is not an
            // Activity; the cast below further needs an AppCompatActivity.
            Class<? extends Activity> type = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, new Intent(main).setClassName(app, entry.activityInfo.name))
                    .setup().get();
            assertTrue(((AppCompatActivity) activity).getSupportActionBar().isShowing());
        }
        // Sorting frees the check from the order in which the package manager returns the entries.
        Collections.sort(names);
        assertEquals(Arrays.asList(FavoriteActivity.class.getName(), HistoryActivity.class.getName()), names);
    }
}
