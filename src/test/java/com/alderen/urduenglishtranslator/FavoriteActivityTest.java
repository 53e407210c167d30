/*
 * Checks the favorites screen against rows stored through Driver before it opens. Only rows whose
 * favorite field is "1" are listed, and a message replaces the list when there are none. Tapping a
 * row starts the translation screen, and a confirmed clear-all un-favorites rows without deleting
 * them. Robolectric gives each test a fresh application, so each test seeds its own rows.
 */
package com.alderen.urduenglishtranslator;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDebug;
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
public class FavoriteActivityTest {
    private FavoriteActivity open() {
        // setupActivity runs create, start and resume, so the list is read from the table by the
        // time it returns; rows must be inserted before this call.
        return Robolectric.setupActivity(FavoriteActivity.class);
    }

    private static ListView list(FavoriteActivity screen) {
        return screen.findViewById(R.id.lvFavorite);
    }

    private static String rowText(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tvText)).getText().toString();
    }

    @Test
    public void listsOnlyFavorites() {
        Driver.insertTwoRows();
        FavoriteActivity screen = open();

        assertEquals(View.GONE, screen.findViewById(R.id.tvFavorite).getVisibility());
        ListView list = list(screen);
        // Of the two seeded rows only "water" has favorite "1", so exactly one row appears.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("water\n\nپانی", rowText(list, 0));
    }

    @Test
    public void noFavoritesShowsTheFavoriteMessage() {
        Driver.insert("hello", "ہیلو", "0");
        FavoriteActivity screen = open();
        TextView message = screen.findViewById(R.id.tvFavorite);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("No Favorite Data Found", message.getText().toString());
        assertEquals(0, list(screen).getAdapter().getCount());
        // No database connection remains open after setup, so the screen closed what it opened to
        // read the list.
        assertEquals(0, SQLiteDebug.getDatabaseInfo().dbStats.size());
    }

    @Test
    public void tappingARowOpensItsTranslation() {
        Driver.insertTwoRows();
        FavoriteActivity screen = open();
        // With only "water" listed it sits at position 0 here, while the history screen puts it at
        // 1.
        Driver.tapOpensWater(screen, list(screen), 0);
    }

    @Test
    public void confirmedClearAllUnfavoritesEveryRowAndKeepsItInHistory() {
        Driver.insert("hello", "ہیلو", "1");
        Driver.insert("water", "پانی", "1");
        FavoriteActivity screen = open();
        Driver.clearAll(screen, DialogInterface.BUTTON_POSITIVE);

        // Both rows survive with their favorite field reset to "0", and the list then shows none.
        assertEquals(Arrays.asList("hello=ہیلو:0", "water=پانی:0"), Driver.all());
        assertEquals(0, list(screen).getAdapter().getCount());
        assertEquals(screen.getString(R.string.msg_7), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearAllOnAnEmptyTableShowsNoToast() {
        FavoriteActivity screen = open();
        Driver.clearAll(screen, DialogInterface.BUTTON_POSITIVE);
        // Confirming with nothing to un-favorite raises no toast.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvFavorite).getVisibility());
    }
}
