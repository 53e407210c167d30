package com.alderen.urduenglishtranslator;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stores and reads rows of the translator table through SQLiteAdapter, as the screens do, and
 * answers a screen's clear-all dialog as a user would.
 */
final class Driver {
    private Driver() {
    }

    static void insert(String source, String translation, String fav) {
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite();
        db.insert(source, translation, "en", "ur", fav);
        db.close();
    }

    /** Each row as "source=translation:fav", in table order. */
    static List<String> all() {
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToRead();
        Cursor cursor = db.Historylist();
        List<String> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(1) + "=" + cursor.getString(2) + ":" + cursor.getString(5));
        }
        cursor.close();
        db.close();
        return rows;
    }

    /** Picks "delete all" from the screen's menu and presses the dialog's button (BUTTON_POSITIVE or BUTTON_NEGATIVE). */
    static void clearAll(Activity screen, int button) {
        shadowOf(screen).clickMenuItem(R.id.action_delete_all);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
