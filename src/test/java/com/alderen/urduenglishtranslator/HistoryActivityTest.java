/*
 * Checks the history screen against rows seeded through Driver. Every stored row is listed,
 * favorite or not, with its translation colored under the source. An empty table shows a message
 * instead, and tapping a row opens its translation. A confirmed clear-all deletes only
 * non-favorites and shows a toast only when something went.
 */
package com.alderen.urduenglishtranslator;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDebug;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    private HistoryActivity open() {
        return Robolectric.setupActivity(HistoryActivity.class);
    }

    private static ListView list(HistoryActivity screen) {
        return screen.findViewById(R.id.lvHistory);
    }

    @Test
    public void listsEveryRowWithTheTranslationInGreenBelowTheSource() {
        Driver.insertTwoRows();
        HistoryActivity screen = open();

        assertEquals(View.GONE, screen.findViewById(R.id.tvHistory).getVisibility());
        ListView list = list(screen);
        // Both rows are listed in the order they were stored, so "water" is at position 1.
        assertEquals(2, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tvText);
        assertEquals("water\n\nپانی", row.getText().toString());
        Spanned text = (Spanned) row.getText();
        // The text is "water" at indices 0–4, two newlines at 5–6, then the four-character
        // translation at 7–10. Spans over 7..11 therefore cover only the translation, and spans
        // over 0..5 only the source.
        ForegroundColorSpan[] green = text.getSpans(7, 11, ForegroundColorSpan.class);
        assertEquals(0xFF4CAF50, green[0].getForegroundColor());
        assertEquals(0, text.getSpans(0, 5, ForegroundColorSpan.class).length);
        // The expected size is Global.fontsize taken as sp and converted to pixels with this
        // screen's display metrics, compared within 0.01 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, Global.fontsize, screen.getResources().getDisplayMetrics());
        assertEquals(px, row.getTextSize(), 0.01f);
    }

    @Test
    public void emptyTableShowsTheHistoryMessage() {
        HistoryActivity screen = open();
        TextView message = screen.findViewById(R.id.tvHistory);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("No History Data Found", message.getText().toString());
        assertEquals(0, list(screen).getAdapter().getCount());
        // After setup no database connection stays open.
        assertEquals(0, SQLiteDebug.getDatabaseInfo().dbStats.size());
    }

    @Test
    public void tappingARowOpensItsTranslation() {
        Driver.insertTwoRows();
        HistoryActivity screen = open();
        Driver.tapOpensWater(screen, list(screen), 1);
    }

    @Test
    public void confirmedClearAllDeletesAllButFavorites() {
        Driver.insertTwoRows();
        HistoryActivity screen = open();
        Driver.clearAll(screen, DialogInterface.BUTTON_POSITIVE);

        // Only the non-favorite "hello" row is deleted. The list shows no rows even though the
        // favorite row remains in the table.
        assertEquals(Arrays.asList("water=پانی:1"), Driver.all());
        assertEquals(0, list(screen).getAdapter().getCount());
        assertEquals(screen.getString(R.string.msg_9), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearAllThatClearsNothingKeepsEveryRow() {
        Driver.insertTwoRows();
        HistoryActivity screen = open();
        // The negative button leaves both the table and the list untouched.
        Driver.clearAll(screen, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, Driver.all().size());
        assertEquals(2, list(screen).getAdapter().getCount());

        Driver.clearAll(screen, DialogInterface.BUTTON_POSITIVE);
        // The first confirmed clear deletes "hello"; the second finds only the favorite and
        // deletes nothing. The single counted toast shows that neither the dismissed dialog nor
        // the empty clear raised one.
        Driver.clearAll(screen, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("water=پانی:1"), Driver.all());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
