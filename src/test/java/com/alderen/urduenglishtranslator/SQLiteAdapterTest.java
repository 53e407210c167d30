/*
 * Exercises SQLiteAdapter directly and reads the results back through Driver.all, which uses its
 * own connection. It covers replacing a repeated pair, which rows the delete methods keep and what
 * they return, and how favorites are matched.
 */
package com.alderen.urduenglishtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SQLiteAdapterTest {
    private SQLiteAdapter db;

    @Before
    public void open() {
        // A writable adapter is opened before each test and closed after it, so every test method
        // can use db without setup of its own.
        db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void insertingTheSamePairAgainReplacesTheRow() {
        long first = db.insert("water", "پانی", "en", "ur", "0");
        db.insert("hello", "ہیلو", "en", "ur", "0");
        long again = db.insert("water", "پانی", "en", "ur", "1");
        // Storing the same four fields again returns a new row id and drops the old row. The pair
        // now follows "hello" with favorite "1".
        assertNotEquals(first, again);
        assertEquals(Arrays.asList("hello=ہیلو:0", "water=پانی:1"), Driver.all());
    }

    @Test
    public void deleteRowKeepsFavoritesAndSaysWhetherItRemovedAny() {
        db.insert("hello", "ہیلو", "en", "ur", "0");
        db.insert("water", "پانی", "en", "ur", "1");
        // deleteRow removes the non-favorite "hello" and reports true. Run again with only a
        // favorite left, it removes nothing and reports false.
        assertTrue(db.deleteRow(SQLiteAdapter.MYDATABASE_TABLE));
        assertEquals(Arrays.asList("water=پانی:1"), Driver.all());
        assertFalse(db.deleteRow(SQLiteAdapter.MYDATABASE_TABLE));
    }

    @Test
    public void favMarksOnlyTheMatchingRowAndFavoritelistReadsIt() {
        db.insert("hello", "ہیلو", "en", "ur", "0");
        db.insert("water", "پانی", "en", "ur", "0");
        db.Fav("water", "پانی", "en", "ur", "1");
        // Fav matches the languages too: "hello" was stored en to ur, so this ur to en call
        // changes nothing and only "water" becomes a favorite.
        db.Fav("hello", "ہیلو", "ur", "en", "1");
        Cursor favorites = db.Favoritelist("1");
        assertEquals(1, favorites.getCount());
        favorites.moveToFirst();
        assertEquals("water", favorites.getString(favorites.getColumnIndex(SQLiteAdapter.strLang1)));
        favorites.close();

        // UnFavorite reports true, and afterwards no row has favorite "1".
        assertTrue(db.UnFavorite());
        assertEquals(0, db.Favoritelist("1").getCount());
    }

    @Test
    public void deleteByIdAndDeleteAll() {
        db.insert("hello", "ہیلو", "en", "ur", "1");
        long water = db.insert("water", "پانی", "en", "ur", "0");
        // insert returns a long id while delete_byID takes an int, so the id is narrowed.
        db.delete_byID((int) water);
        assertEquals(Arrays.asList("hello=ہیلو:1"), Driver.all());

        // deleteAll removes favorites as well, and returns false once the table is already empty.
        assertTrue(db.deleteAll(SQLiteAdapter.MYDATABASE_TABLE));
        assertEquals(Collections.emptyList(), Driver.all());
        assertFalse(db.deleteAll(SQLiteAdapter.MYDATABASE_TABLE));
    }
}
