/*
 * Shows the season numbered by App.test as one scrolling text in the asset font, and closes its
 * database helper when destroyed.
 */
package com.pririro.book;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the season of the book that App.test names.
 */
public class ShowContent extends Activity {

	DataBase db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db = new DataBase(this);
		TextView text = new TextView(this);
		text.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/sans.ttf"));
		// App.test must name an existing seasonN table, because readSeason builds the table name
		// from it.
		text.setText(db.readSeason(App.test));
		ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}
}
