/*
 * Main menu screen: onCreate tints the status bar, picks a light or dark layout from the
 * night-mode setting, starts BackgroundSoundService, opens DataBase and stores its table count in
 * the static tabnum. When App.SecureDatabase is on and that count differs from App.SeasonCount, it
 * shows a toast, finishes and stops the service. Five buttons differ only in the number (1 to 5)
 * written to App.test before ShowContent starts and this activity finishes. The drawer toggle
 * built in onCreate is synced in onPostCreate, and the DataBase opened in onCreate is closed in
 * onDestroy.
 */
package com.pririro.book;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

public class MainMenu extends Activity {

	/**
	 * Assigned in onCreate; onPostCreate calls syncState on it, so that call depends on onCreate
	 * having run first.
	 */
	private ActionBarDrawerToggle mDrawerToggle;

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;

	private int DEFAULT_POSITION = 1;
	/**
	 * Static, so it outlives this instance; each onCreate overwrites it with the current DataBase
	 * table count.
	 */
	public static int tabnum=0;
	
	Typeface sans,sansb;
	ImageView header;
	LinearLayout ratel;
	DataBase db;
	WebView webView;
	
	/**
	 * Set to true by every click handler that leaves for another screen, before the new activity
	 * starts.
	 */
	boolean intenthappen=false;
	
	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On API 21 and up, the status bar is only tinted if the window draws system bar
		// backgrounds and the translucent status flag is cleared.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		    Window window = this.getWindow();
		    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		    window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
		}


		
		// Both layouts must hold every view id looked up below, because the lookups are the same
		// whichever layout is chosen.
		if (!Settings_Activity.loadNightMode(this)) {
			setContentView(R.layout.main_menu);
		} else {
			setContentView(R.layout.main_menu_dark);
		}

		
		// The service is started before the database check so that the check's exit path can stop
		// it.
		startService(new Intent(this, BackgroundSoundService.class));
		db = new DataBase(this);	
		tabnum=db.countTables();
		
		// Example: with SecureDatabase on, SeasonCount 5 and only 4 tables found, the toast shows
		// and the activity closes.
		if(App.SecureDatabase && tabnum!=App.SeasonCount){
			// finishAffinity exists from API 16 and closes every activity of the task below this
			// one too; older versions close only this activity.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
			Toast.makeText(MainMenu.this, "تنظیمات دیتابیس انجام نشده", Toast.LENGTH_LONG).show();
			
				this.finishAffinity();
		        stopService(new Intent(this, BackgroundSoundService.class));
			}else{
			Toast.makeText(MainMenu.this, "تنظیمات دیتابیس انجام نشده", Toast.LENGTH_LONG).show();

			finish();
			 stopService(new Intent(this, BackgroundSoundService.class));
			}
		}
		
		// The bold face is applied to the five section buttons below.
		sansb=Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");
		sans=Typeface.createFromAsset(getAssets(), "fonts/sans.ttf");
		
		header=findViewById(R.id.header);
		ratel=findViewById(R.id.ratel);

		//Buttons
		Button start = findViewById(R.id.enterbtn);
		Button start2 = findViewById(R.id.enterbtn2);

		// With App.Header off, the header keeps whatever image the layout defines.
		if (App.Header) {
			if (!Settings_Activity.loadNightMode(this)) {
				header.setImageResource(R.mipmap.header);
			} else {
				header.setImageResource(R.mipmap.header_dark);
			}
		}
		
		webView=findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		// The ad is an iframe 100% wide and 100px high whose address comes from a string resource;
		// JavaScript was enabled just above so the framed page can run scripts.
		String ad="<iframe width='100%' height='100px' style='border: 1px solid #cccccc;' src='"+getString(R.string.url_ads)+"' ></iframe>";
		
		webView.loadDataWithBaseURL(null,ad, "text/html", "utf-8", null);

		if(App.Rate_App==false)
			ratel.setVisibility(View.GONE);
		
		start.setTypeface(sansb);
		start.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both branches write the same App.test value; finish removes the menu so it does
				// not remain under ShowContent in the back stack.
				if(tabnum==1){
				App.test=1;
				intenthappen=true;
				Intent tnt=new Intent(MainMenu.this,ShowContent.class);
				startActivity(tnt);
				finish();
				}else{
					App.test=1;
					intenthappen=true;
					Intent tnt=new Intent(MainMenu.this,ShowContent.class);
					startActivity(tnt);
					finish();
				}
			}
		});

		start2.setTypeface(sansb);
		start2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(tabnum==1){
					App.test=2;
					intenthappen=true;
					Intent tnt=new Intent(MainMenu.this,ShowContent.class);
					startActivity(tnt);
					finish();
				}else{
					App.test=2;
					intenthappen=true;
					Intent tnt=new Intent(MainMenu.this,ShowContent.class);
					startActivity(tnt);
					finish();
				}
			}
		});

		// Same pattern as the buttons above, with App.test set to 3.
		Button start3 = findViewById(R.id.enterbtn3);
		start3.setTypeface(sansb);
		start3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(tabnum==1){
					App.test=3;
					intenthappen=true;
					Intent tnt=new Intent(MainMenu.this,ShowContent.class);
					startActivity(tnt);
					finish();
				}else{
					App.test=3;
					intenthappen=true;
					Intent tnt=new Intent(MainMenu.this,ShowContent.class);
					startActivity(tnt);
					finish();
				}
			}
		});

		// Same pattern, with App.test set to 4.
		Button start4 = findViewById(R.id.enterbtn4);
		start4.setTypeface(sansb);
		start4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(tabnum==1){
					App.test=4;
					intenthappen=true;
					Intent tnt=new Intent(MainMenu.this,ShowContent.class);
					startActivity(tnt);
					finish();
				}else{
					App.test=4;
					intenthappen=true;
					Intent tnt=new Intent(MainMenu.this,ShowContent.class);
					startActivity(tnt);
					finish();
				}
			}
		});

		// Same pattern, with App.test set to 5.
		Button start5 = findViewById(R.id.enterbtn5);
		start5.setTypeface(sansb);
		start5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(tabnum==1){
					App.test=5;
					intenthappen=true;
					Intent tnt=new Intent(MainMenu.this,ShowContent.class);
					startActivity(tnt);
					finish();
				}else{
					App.test=5;
					intenthappen=true;
					Intent tnt=new Intent(MainMenu.this,ShowContent.class);
					startActivity(tnt);
					finish();
				}
			}
		});

		
		//About Us Activity
		ImageView about = findViewById(R.id.about);
		about.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intenthappen=true;
				Intent tnt=new Intent(MainMenu.this,AboutUs.class);
				startActivity(tnt);
				finish();
			}
		});
		
		//Settings Activity
		ImageView Settings = findViewById(R.id.set);
		Settings.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intenthappen=true;
				Intent tnt = new Intent(MainMenu.this, Settings_Activity.class);
				startActivity(tnt);
				finish();
			}
		});

		//Rate Us
		ImageView rate = findViewById(R.id.rate);
		// Unlike the other handlers, this one does not finish the menu.
		rate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					intenthappen=true;
					// If no installed app handles this URI, startActivity throws
					// ActivityNotFoundException, which the catch turns into a short toast.
					Uri uri = Uri.parse("bazaar://details?id=com.example.book");
					Intent myAppLinkToMarket = new Intent(Intent.ACTION_EDIT,uri);
					startActivity(myAppLinkToMarket);
				}catch(Exception ex){
					Toast.makeText(MainMenu.this, "بازار را نصب ندارید؟",Toast.LENGTH_SHORT).show();
				}
			}
		});

		mDrawerLayout = findViewById(R.id.drawer_layout);
		mDrawerList = findViewById(R.id.list_slidermenu);
		// Opening or closing the drawer calls invalidateOptionsMenu, so the options menu is
		// rebuilt for the new drawer state.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer,
				R.string.app_name, R.string.app_name) {

			public void onDrawerClosed(View view) {
				invalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {
				invalidateOptionsMenu();
			}
		};

		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}


	/**
	 * Set by a back press and cleared two seconds later; a back press while it is set exits.
	 */
	boolean doubleBackToExitPressedOnce=false;

	/**
	 * With DoubleTapToExit off, the back key takes its default action.
	 */
	public void onBackPressed() {
		if(App.DoubleTapToExit){
			if (doubleBackToExitPressedOnce) {

				// The sound service is stopped explicitly because a started service keeps running
				// after its activities finish.
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
					this.finishAffinity();
					stopService(new Intent(this, BackgroundSoundService.class));
				}else{
					finish();
					stopService(new Intent(this, BackgroundSoundService.class));
				}
			}
			this.doubleBackToExitPressedOnce = true;
			// The Handler is created on the main thread, so the two-second reset runs on the UI
			// thread; the toast appears even when the app is already closing.
			new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
			Toast.makeText(this, this.getResources().getString(R.string.exittoast),Toast.LENGTH_SHORT).show();
		}else{
			super.onBackPressed();
		}

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncing after restoration makes the drawer indicator match whether the drawer was left
		// open.
		mDrawerToggle.syncState();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the DataBase opened in onCreate; this runs on every path that finishes the
		// activity, including the failed database check.
		db.close();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
