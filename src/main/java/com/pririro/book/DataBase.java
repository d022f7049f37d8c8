/*
 * Builds the book database on first open by running each statement of the bundled SQL asset, then
 * answers with the table count and the text of one season. Upgrades do nothing, since the version
 * is fixed at 1.
 */
package com.pririro.book;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.Scanner;

/**
 * The book's database, made from assets/book.sql: one table a season, season1 to season5.
 */
public class DataBase extends SQLiteOpenHelper {

	Context context;

	public DataBase(Context context) {
		super(context, "book.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try (Scanner in = new Scanner(context.getAssets().open("book.sql"), "UTF-8")) {
			// The \A delimiter makes next() return the whole asset as one string; it is cut into
			// statements at each semicolon, and blank pieces, such as the one after the last
			// semicolon, are skipped.
			for (String sql : in.useDelimiter("\\A").next().split(";"))
				if (!sql.trim().isEmpty())
					db.execSQL(sql);
		} catch (IOException e) {
			// An unreadable asset is rethrown unchecked, so creation fails rather than leaving an
			// empty database.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Counts the book's tables, not Android's own. */
	public int countTables() {
		// Leaving out the two bookkeeping tables counts only the tables the asset made, for
		// example 5 for season1 to season5.
		Cursor c = getReadableDatabase().rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table'"
				+ " AND name NOT IN ('android_metadata','sqlite_sequence')", null);
		c.moveToFirst();
		int count = c.getInt(0);
		c.close();
		return count;
	}

	/** The rows of one season in their order, a paragraph each. */
	public String readSeason(int season) {
		// The number is joined into the table name, so 3 reads season3; ordering by rowid keeps
		// the rows in insertion order.
		Cursor c = getReadableDatabase().rawQuery("SELECT text FROM season" + season + " ORDER BY rowid", null);
		String text = "";
		while (c.moveToNext())
			text += c.getString(0) + "\n\n";
		c.close();
		return text;
	}
}
