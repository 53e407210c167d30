package com.alderen.urduenglishtranslator;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Stores and reads rows of the translator table through SQLiteAdapter, as the screens do, and
 * taps a list row or answers a screen's clear-all dialog as a user would.
 */
final class Driver {
    private Driver() {
    }

    /** Stores "hello" (not a favorite), then "water" (a favorite), as rows 1 and 2. */
    static void insertTwoRows() {
        insert("hello", "ہیلو", "0");
        insert("water", "پانی", "1");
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

    /** Taps the list's row that shows "water" and checks that its translation opens with the row's fields. */
    static void tapOpensWater(Activity screen, ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(TranslateActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Arrays.asList("2", "water", "پانی", "en", "ur", "1"), Arrays.asList(opened.getStringExtra("ID"),
                opened.getStringExtra("strLang1"), opened.getStringExtra("strLang2"), opened.getStringExtra("tagLang1"),
                opened.getStringExtra("tagLang2"), opened.getStringExtra("Fav")));
    }

    /** Picks "delete all" from the screen's menu and presses the dialog's button (BUTTON_POSITIVE or BUTTON_NEGATIVE). */
    static void clearAll(Activity screen, int button) {
        shadowOf(screen).clickMenuItem(R.id.action_delete_all);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
