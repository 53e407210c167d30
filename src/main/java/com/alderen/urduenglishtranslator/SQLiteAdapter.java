/*
 * Wraps a single SQLite table of translation pairs with tags and a favorite flag. A caller must
 * call openToRead or openToWrite before any query, insert, update or delete, and close afterwards.
 * Each open builds a new helper, which creates the table the first time the database file is made.
 * Query methods return open cursors that the caller must close.
 */
package com.alderen.urduenglishtranslator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLiteAdapter
{

	public static final String MYDATABASE_NAME = "MY_DATABASE";
	public static final String MYDATABASE_TABLE="translator";
	/**
	 * onUpgrade does nothing, so raising this number leaves an existing table exactly as it is.
	 */
	public static final int MYDATABASE_VERSION = 2;
	public static final String ID="_id";
	public static final String strLang1="strlang1";
	public static final String strLang2="strlang2";
	public static final String tagLang1="taglang1";
	public static final String tagLang2="taglang2";
	public static final String Fav="fav";
	/**
	 * UNIQUE on the two texts works with insert's CONFLICT_REPLACE: inserting a pair that already
	 * exists deletes the old row and adds a new one with a new _id and the given fav.
	 */
	private static final String SCRIPT_CREATE_DATABASE =
		"create table " + MYDATABASE_TABLE 
		+ " ("+ID+" integer primary key autoincrement, "+  strLang1 + " text not null , "+strLang2 +" text not null , "+tagLang1 +" text not null, "+tagLang2+" text not null, "+Fav+" text not null,"+ "UNIQUE ( "+strLang1+ ", "+strLang2+"));";

	private SQLiteHelper sqLiteHelper;
	private SQLiteDatabase sqLiteDatabase;

	private Context context;
	
	public SQLiteAdapter(Context c){
		context=c;
	}
	public SQLiteAdapter openToRead() throws SQLException {
		sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();
		return this;
	}
	public SQLiteAdapter openToWrite() throws SQLException {
		sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();
		return this;
	}
        /**
         * Closing the helper also closes the database it opened. Calling this before either open
         * would hit a null helper.
         */
        public void close() {		
	  sqLiteHelper.close();
		
	}

	public boolean deleteAll(String table) {
		// Returns true when at least one row was removed.
		return sqLiteDatabase.delete(table, null, null)>0;
	}
	public boolean deleteRow(String table) {
		// The condition rides on the table name. SQLiteDatabase.delete prefixes "DELETE FROM ",
		// giving "DELETE FROM translator WHERE Fav ='0'". SQLite column names ignore case, so Fav
		// matches fav. The method returns true when any non-favorite row was removed.
		return sqLiteDatabase.delete(table + " WHERE Fav ='0'", null, null)>0;
	}
	public void delete_byID(int sno) {
		// The id is concatenated into the where clause, so sno 5 gives "_id=5".
		sqLiteDatabase.delete(MYDATABASE_TABLE,"_id="+sno,null);
	}

	public boolean UnFavorite() {
		ContentValues cvUpdate = new ContentValues();
		cvUpdate.put(Fav, "0");
		// With no where clause this sets fav to "0" on every row. It returns true whenever the
		// table has at least one row.
		return sqLiteDatabase.update(MYDATABASE_TABLE,cvUpdate,null,null)>0;
	}

	public long insert(String lan1,String lan2,String tlan1,String tlan2,String fav) {
		Log.d("data",lan1+"..."+lan2+"....."+tlan1+"......"+"......"+tlan2);
		ContentValues contentValues = new ContentValues();
		contentValues.put(strLang1, lan1);			
		contentValues.put(strLang2, lan2);			
		contentValues.put(tagLang1, tlan1);							
		contentValues.put(tagLang2, tlan2);
		contentValues.put(Fav, fav);
		// Returns the new row id, or -1 if the insert fails.
		return sqLiteDatabase.insertWithOnConflict(MYDATABASE_TABLE, null, contentValues,SQLiteDatabase.CONFLICT_REPLACE);
	}
	public Cursor Historylist() {
		return sqLiteDatabase.rawQuery("select * from translator", null);
	}
	/**
	 * Sets fav on the rows whose two texts and two tags all match. params follow the placeholder
	 * order: fav first, then lan1, lan2, tlan1 and tlan2.
	 */
	public void Fav(String lan1,String lan2,String tlan1,String tlan2,String fav) {
		Log.d("fav",fav+"..."+lan1+"....."+lan2+"..........."+tlan1+"......"+"......"+tlan2);
		String [] params = new String[]{fav, lan1, lan2,tlan1, tlan2};
		sqLiteDatabase.execSQL("update translator set fav = ? where strlang1 = ? and strLang2 = ? and taglang1 = ? and taglang2 = ?", params);
	}
	public Cursor Favoritelist(String fav) {
		// fav is bound as a parameter and compared as text, so "1" matches rows stored with fav
		// "1".
		return sqLiteDatabase.rawQuery("select * from translator where fav = ? ", new String[]{fav});
	}

	public class SQLiteHelper extends SQLiteOpenHelper{
        public SQLiteHelper(Context context, String name,SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}
		@Override
		public void onCreate(SQLiteDatabase db) {

			// Runs only when the database file does not exist yet.
			db.execSQL(SCRIPT_CREATE_DATABASE);		
		}
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
