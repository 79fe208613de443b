/*
 * Defines the schema of newsportalcom.db and lets SQLiteOpenHelper create or rebuild it. When the
 * database is first opened, onCreate runs four CREATE statements. When the stored version is below
 * DATABASE_VERSION, onUpgrade drops all four tables and then calls onCreate, so an upgrade
 * discards all data. DataBaseAccesoor uses the public table-name constants.
 */
package org.android.themt.news.tmt;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper {

	public static final String DB_TABLE_NEWS = "news";
	public static final String DB_TABLE_REG = "registration";
	public static final String DB_TABLE_SET = "settings";
	public static final String DB_TABLE_NOT = "notification";
	private static final String DATABASE_NAME = "newsportalcom.db";
	/**
	 * Raising this number makes the next open run onUpgrade, which wipes every table.
	 */
	private static final int DATABASE_VERSION = 2;

	// Database creation sql statement
	private static final String DATABASE_CREATE_NEWS = "create table news(_id integer primary key autoincrement, news_id text not null, image text not null, title text not null, description text not null, like text not null, comment text not null, date text not null);";
	/**
	 * _regid is the key that updateRegistration matches against.
	 */
	private static final String DATABASE_CREATE_REG = "create table registration(_regid integer primary key autoincrement, name text not null, email text not null);";
	/**
	 * newscount may be null, while notification must always be supplied.
	 */
	private static final String DATABASE_CREATE_SETTINGS = "create table settings(_setid integer primary key autoincrement, newscount integer, notification integer not null);";
	private static final String DATABASE_CREATE_NOTIFICATION = "create table notification(_notid integer primary key autoincrement, ip text not null);";

	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The statements run in order; if one throws, the rest are skipped and only a warning is
		// logged, so the later tables would be missing.
		try {
			db.execSQL(DATABASE_CREATE_NEWS);
			db.execSQL(DATABASE_CREATE_REG);
			db.execSQL(DATABASE_CREATE_SETTINGS);
			db.execSQL(DATABASE_CREATE_NOTIFICATION);
		} catch (SQLException e) {
			Log.w("Error on creating table ", "Error on creating table ");

		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(MySQLiteHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		// IF EXISTS lets the drops succeed even when an earlier onCreate stopped partway and some
		// tables were never made.
		db.execSQL("DROP TABLE IF EXISTS news");
		db.execSQL("DROP TABLE IF EXISTS registration");
		db.execSQL("DROP TABLE IF EXISTS settings");
		db.execSQL("DROP TABLE IF EXISTS notification");
		onCreate(db);
	}
}
