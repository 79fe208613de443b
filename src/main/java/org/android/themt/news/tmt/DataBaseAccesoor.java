/*
 * Stores and reads the app's local data through one writable SQLite handle taken from
 * MySQLiteHelper, with insert, query, update and delete helpers for four tables: news,
 * registration, settings and notification. open() must be called before any other method, because
 * every helper uses the db field that open() assigns. close() closes the helper's database.
 * Queries hand back live Cursors that the caller must close. Column names are literal strings and
 * must match the CREATE statements in MySQLiteHelper.
 */
package org.android.themt.news.tmt;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DataBaseAccesoor {

	/**
	 * Stays null until open() runs, so any helper called earlier fails on this field.
	 */
	private SQLiteDatabase db;
	private MySQLiteHelper dbHelper;

	/**
	 * Only builds the helper; no database file is opened or created until open().
	 */
	public DataBaseAccesoor(Context ctx) {
		dbHelper = new MySQLiteHelper(ctx);
	}

	public void open() throws SQLException {
		// The first call creates the file if needed and runs the helper's onCreate or onUpgrade
		// before returning.
		db = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/* for news */
	public long insertNews(int news_id, String image, String title,
			String description, String like, String comment, String date) {
		ContentValues cv = new ContentValues();
		// news_id is an int here but the column is declared text, so SQLite stores it as text,
		// e.g. 5 becomes "5".
		cv.put("news_id", news_id);
		cv.put("image", image);
		cv.put("title", title);
		cv.put("description", description);
		cv.put("like", like);
		cv.put("comment", comment);
		cv.put("date", date);
		// Returns the new row id, or -1 when the insert fails, for example when a null value hits
		// one of the NOT NULL columns.
		return db.insert(MySQLiteHelper.DB_TABLE_NEWS, null, cv);
	}

	public Cursor getAllNews() {
		// The projection leaves out _id, so callers of this cursor cannot see insertion order.
		return db.query(MySQLiteHelper.DB_TABLE_NEWS, new String[] { "news_id",
				"image", "title", "description", "like", "comment", "date" },
				null, null, null, null, null);
	}

	public Cursor getSelectedNews(String id) {
		// The id string is bound to the placeholder and compared with the text news_id column, so
		// "5" matches a row inserted with news_id 5.
		return db.query(MySQLiteHelper.DB_TABLE_NEWS, new String[] { "news_id",
				"image", "title", "description", "like", "comment", "date" },
				"news_id=?", new String[] { id }, null, null, null);
	}

	public Cursor getAllNewsreverse() {
		// Selects every column, including _id; because _id autoincrements, the newest inserted
		// rows come first.
		return db.rawQuery("select * from news ORDER BY _id desc", null);
	}

	public void deleteNews() {
		// Removes every row but keeps the AUTOINCREMENT counter, so rows inserted afterwards get
		// _id values above the deleted ones.
		db.execSQL("delete from news");
	}

	/* for registration */
	public long insertRegistration(String name, String email) {
		ContentValues cv = new ContentValues();
		cv.put("name", name);
		cv.put("email", email);
		return db.insert(MySQLiteHelper.DB_TABLE_REG, null, cv);
	}

	public Cursor getAllRegistration() {
		return db.query(MySQLiteHelper.DB_TABLE_REG, new String[] { "name",
				"email" }, null, null, null, null, null);

	}

	public boolean updateRegistration(int id, String name, String email) {

		ContentValues cv = new ContentValues();
		cv.put("name", name);
		cv.put("email", email);

		// update returns the number of rows changed, so this is true only when some row has that
		// _regid; an id with no match returns false.
		return db.update(MySQLiteHelper.DB_TABLE_REG, cv, "_regid=?",
				new String[] { Integer.toString(id) }) > 0;

	}

	/* for Settings */
	public Cursor getAllSettings() {
		return db.query(MySQLiteHelper.DB_TABLE_SET, new String[] {
				"newscount", "notification" }, null, null, null, null, null);

	}

	public long insertSettings(String newscount, String notification) {
		ContentValues cv = new ContentValues();
		cv.put("newscount", newscount);
		cv.put("notification", notification);
		// newscount arrives as a String, but the column has integer affinity, so numeric text such
		// as "10" is stored as the integer 10.
		return db.insert(MySQLiteHelper.DB_TABLE_SET, null, cv);
	}

	public boolean updateSettings(int id, String newscount, String notification) {

		ContentValues cv = new ContentValues();
		cv.put("newscount", newscount);
		cv.put("notification", notification);

		// Matches on the _setid key, so a caller must know the row id returned by insertSettings
		// or read elsewhere.
		return db.update(MySQLiteHelper.DB_TABLE_SET, cv, "_setid=?",
				new String[] { Integer.toString(id) }) > 0;

	}

	/* For Notification */
	public long insertNotif(String ip) {
		ContentValues cv = new ContentValues();
		cv.put("ip", ip);
		return db.insert(MySQLiteHelper.DB_TABLE_NOT, null, cv);
	}

	public Cursor getAllNotification() {
		return db.query(MySQLiteHelper.DB_TABLE_NOT, new String[] { "ip" },
				null, null, null, null, null);

	}

}
