/*
 * Keeps a SQLite database with one review table: an integer id key beside email, comment and
 * promotion id text columns. SQLiteOpenHelper runs onCreate the first time the database is opened
 * and onUpgrade when DATABASE_VERSION rises. addUser inserts one row and closes the connection.
 */
package com.solrelix.wow.review;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local copy of the reviews this user posted.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "wow_review";
	public static final String TABLE_REVIEW = "review";
	private static final String KEY_ID = "id";
	private static final String KEY_EMAIL = "email";
	private static final String KEY_COMMENT = "comment";
	private static final String KEY_PROMOID = "promoid";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out.
		db.execSQL("CREATE TABLE " + TABLE_REVIEW + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_EMAIL + " TEXT,"
				+ KEY_COMMENT + " TEXT," + KEY_PROMOID + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops the table with all its rows, then rebuilds it empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_REVIEW);
		onCreate(db);
	}

	public void addUser(String email, String comment, String promoid) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_EMAIL, email);
		values.put(KEY_COMMENT, comment);
		values.put(KEY_PROMOID, promoid);
		// insert reports failure by returning -1, not by throwing.
		db.insert(TABLE_REVIEW, null, values);
		db.close();
	}
}
