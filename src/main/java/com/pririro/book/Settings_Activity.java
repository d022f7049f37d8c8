/*
 * Shows one check box set from the stored night-mode flag and writes the flag to the private
 * settings preferences each time the box is toggled. The static loader reads the same file and
 * key, so other screens can get the flag without opening this activity.
 */
package com.pririro.book;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

/**
 * Settings: one night-mode check box, stored in the app's preferences as it is ticked.
 */
public class Settings_Activity extends Activity {

	CheckBox night;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		night = new CheckBox(this);
		night.setText(R.string.night_mode);
		night.setChecked(loadNightMode(this));
		night.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				// apply() changes the in-memory value at once and writes it to disk later, so a
				// screen started right after this sees the new choice.
				getSharedPreferences("settings", MODE_PRIVATE).edit().putBoolean("night", checked).apply();
			}
		});
		setContentView(night);
	}

	/** The stored night-mode choice, false until it is set. */
	public static boolean loadNightMode(Context context) {
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("night", false);
	}
}
