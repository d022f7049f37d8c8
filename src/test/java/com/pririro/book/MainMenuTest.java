/*
 * Drives MainMenu under Robolectric and checks what the user sees and what it starts: the light or
 * dark layout, the ad page, the sound service, the table-count check, the buttons that open other
 * screens, the store link and exiting with two back presses. Helper methods start a menu, check
 * its layout and click a view while catching the intent it starts. Static App fields and stored
 * preferences carry state between the steps of a test.
 */
package com.pririro.book;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * setup() runs create, start and resume, so the menu is fully shown before anything is
	 * checked.
	 */
	MainMenu start() {
		return buildActivity(MainMenu.class).setup().get();
	}

	/**
	 * Checks the root background colour and which mipmap resource the header image was made from.
	 */
	void assertLayout(int background, int header, MainMenu menu) {
		assertEquals(background, ((ColorDrawable) menu.findViewById(R.id.drawer_layout).getBackground()).getColor());
		assertEquals(header, shadowOf(((ImageView) menu.findViewById(R.id.header)).getDrawable()).getCreatedFromResId());
	}

	Intent click(MainMenu menu, int id) {
		menu.findViewById(id).performClick();
		// Gives back the intent the click started, or null if it started no activity.
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void startsWithItsViewsAndSound() {
		MainMenu menu = start();
		assertLayout(0xFFFFFFFF, R.mipmap.header, menu);
		assertTrue(menu.ratel.isShown());
		WebView ad = menu.findViewById(R.id.webView1);
		assertTrue(shadowOf(ad).getLastLoadDataWithBaseURL().data.contains("src='http://localhost:8080/ads'"));
		// The first service the application started must be the sound service.
		assertEquals(BackgroundSoundService.class.getName(), shadowOf(getApplication()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void closesWhenTheTableCountDiffers() {
		App.SeasonCount = 4;
		MainMenu menu = start();
		// Restored once the menu has started, so the changed static value does not carry into
		// other tests.
		App.SeasonCount = 5;
		assertEquals("تنظیمات دیتابیس انجام نشده", getTextOfLatestToast());
		// A count that differs from the table count must show a toast, finish the menu and stop
		// the sound service.
		assertTrue(menu.isFinishing());
		assertNotNull(shadowOf(getApplication()).getNextStoppedService());
	}

	@Test
	public void seasonButtonShowsThatSeason() {
		MainMenu menu = start();
		Intent intent = click(menu, R.id.enterbtn3);
		// Clicking the third season button sets the shared App.test to 3 before ShowContent reads
		// it.
		assertEquals(3, App.test);
		assertTrue(menu.isFinishing());
		Activity content = buildActivity(ShowContent.class, intent).setup().get();
		TextView text = (TextView) ((ViewGroup) shadowOf(content).getContentView()).getChildAt(0);
		// Each row ends with a blank line, so the two rows of season3 give the title, a blank
		// line, the text and a blank line.
		assertEquals("فصل سوم\n\nشهر نور.\n\n", text.getText().toString());
	}

	@Test
	public void aboutOpensAboutUs() {
		MainMenu menu = start();
		Activity about = buildActivity(AboutUs.class, click(menu, R.id.about)).setup().get();
		assertTrue(menu.isFinishing());
		assertEquals(about.getString(R.string.about), ((TextView) shadowOf(about).getContentView()).getText().toString());
	}

	@Test
	public void nightModeTakesTheDarkMenu() {
		Settings_Activity settings = buildActivity(Settings_Activity.class, click(start(), R.id.set)).setup().get();
		settings.night.performClick();
		// Each toggle is checked against a freshly started menu: dark background and header when
		// the flag is set, light ones when it is cleared.
		assertLayout(0xFF212121, R.mipmap.header_dark, start());
		settings.night.performClick();
		assertLayout(0xFFFFFFFF, R.mipmap.header, start());
	}

	@Test
	public void rateOpensTheStoreOrSaysItIsMissing() {
		MainMenu menu = start();
		Intent store = click(menu, R.id.rate);
		assertEquals(Intent.ACTION_EDIT, store.getAction());
		assertEquals("bazaar://details?id=com.example.book", store.getDataString());
		// checkActivities(true) makes a start fail when no activity can handle the intent, which
		// the menu must report with a toast.
		shadowOf(getApplication()).checkActivities(true);
		click(menu, R.id.rate);
		assertEquals("بازار را نصب ندارید؟", getTextOfLatestToast());
	}

	@Test
	public void backTwiceCloses() {
		MainMenu menu = start();
		// The first press only shows the exit toast; the second finishes the menu and stops the
		// sound service.
		menu.onBackPressed();
		assertEquals(menu.getString(R.string.exittoast), getTextOfLatestToast());
		assertFalse(menu.isFinishing());
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
		assertNotNull(shadowOf(getApplication()).getNextStoppedService());
	}

	@Test
	public void serviceLoopsItsSoundUntilDestroyed() {
		// The provider gives every source 1000 ms of media and no preparation delay, so the shadow
		// player can be created and started.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ServiceController<BackgroundSoundService> service = buildService(BackgroundSoundService.class).create();
		MediaPlayer player = service.get().player;
		assertTrue(player.isPlaying() && player.isLooping());
		service.destroy();
		// END is the state the player reaches after release().
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void destroyClosesTheDatabase() {
		ActivityController<MainMenu> menu = buildActivity(MainMenu.class).setup();
		android.database.sqlite.SQLiteDatabase database = menu.get().db.getReadableDatabase();
		menu.destroy();
		// Destroying the menu must close the database it opened.
		assertFalse(database.isOpen());
	}
}
