/*
 * Home screen of the collage app: it picks a random cover image, may open the tutorial, and starts
 * the other screens from its buttons. Each of the four layout buttons starts FrameActivity with a
 * different "frameType" extra (0 to 3), and the gallery button starts GalleryActivity on fragment
 * index 1. Every button logs an analytics event before it starts its screen. onResume reads the
 * "bImageSaved" preference to decide whether the gallery button is usable.
 */
package com.ixranix.frames.collage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.CustomEvent;
import com.ixranix.base.BaseActivity;
import com.ixranix.frames.collage.collage1.R;
import com.ixranix.utils.AboutActivity;
import com.ixranix.utils.Analytics;
import com.ixranix.utils.ShareUtils;
import com.ixranix.utils.StartupHelper;
import com.ixranix.utils.gallery.GalleryActivity;

import java.util.Random;

public class MainActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);

		Crashlytics.log(Log.DEBUG,"com.ixranix.frames.collage.collage1","onCreate");
		
		setContentView(R.layout.activity_main);

        // Views are set up before the base class's initialize runs, and both come after
        // setContentView, so the layout exists when they look up views.
        initViews();

		super.initialize();
			
		//Pick a random background
		int idxRandom = new Random().nextInt(12);
		// nextInt(12) yields 0 to 11, and the drawable is looked up by name; for example, 5
		// becomes "cover5" in this package's drawables.
		final ImageView bgImage = (ImageView) findViewById(R.id.bgImage);
		bgImage.setImageResource(getResources().getIdentifier("cover"+idxRandom, "drawable", getPackageName()));
		
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean bShowTutorial = mPrefs.getBoolean("tutorialEnabled",true);
		
		// The tutorial starts only when the user preference (true when never set) and the
		// bInitTutorial resource flag are both true. It opens on top of this screen, so the user
		// comes back here when it closes.
		if (bShowTutorial && getResources().getBoolean(R.bool.bInitTutorial)){
			//Show the tutorial first
			final Intent intent=new Intent(MainActivity.this,TutorialActivity.class);
			startActivity(intent);
		}

		//Register the about and tutorial screens
		getStatsTracker().setAboutActivity(AboutActivity.class);
		// The about and tutorial screens are registered with the base class's trackers, which can
		// then open them.
		getHelpTracker().setAboutActivity(AboutActivity.class);
		getHelpTracker().setTutorialActivity(TutorialActivity.class);
		getStatsTracker().getSettings().setThreshold(6L);
	}

	@Override 
	public boolean onCreateOptionsMenu(Menu menu) { 
		Crashlytics.log(Log.DEBUG,"com.ixranix.frames.collage.collage1","onCreateOptionsMenu");

		MenuInflater inflater = getMenuInflater(); 
		inflater.inflate(R.menu.menu_main_help, menu); 
		return true; 
	} 

	@Override 
	public boolean onOptionsItemSelected(MenuItem item) { 
		Crashlytics.log(Log.DEBUG,"com.ixranix.frames.collage.collage1","onOptionsItemSelected");

		// Handle item selection 
		return super.onOptionsItemSelected(item);
	} 

	/**
	 * Fragment index 1 tells GalleryActivity which of its fragments to show first.
	 */
	public void showGallery(View view){
		Crashlytics.log(Log.DEBUG,"com.ixranix.frames.collage.collage1","showGallery");

		Analytics.getInstance().logCustom(new CustomEvent("Show Gallery"));
		Intent intent=new Intent(MainActivity.this,GalleryActivity.class);
		intent.putExtra("com.ixranix.gallery.FRAGMENT_INDEX",1);
		startActivity(intent);						
	}

	public void showCollage(View view){
		Crashlytics.log(Log.DEBUG,"com.ixranix.frames.collage.collage1","showCollage");

		Analytics.getInstance().logCustom(new CustomEvent("Show Collage"));
		//Pass the FrameActivity the type of activity to be shown
		Intent intent=new Intent(MainActivity.this,FrameActivity.class);
		// Of the four frameType values, 0 belongs to this collage button and 1 to 3 to the grid,
		// image and frame buttons below.
		intent.putExtra("frameType",0);
		startActivity(intent);
	}

	public void showGrid(View view){
		Crashlytics.log(Log.DEBUG,"com.ixranix.frames.collage.collage1","showGrid");

		Analytics.getInstance().logCustom(new CustomEvent("Show Grid"));
		//Pass the FrameActivity the type of activity to be shown
		Intent intent=new Intent(MainActivity.this,FrameActivity.class);
		intent.putExtra("frameType",1);
		startActivity(intent);
	}

	public void showImage(View view){
		Crashlytics.log(Log.DEBUG,"com.ixranix.frames.collage.collage1","showImage");

		Analytics.getInstance().logCustom(new CustomEvent("Show Image"));
		//Pass the FrameActivity the type of activity to be shown
		Intent intent=new Intent(MainActivity.this,FrameActivity.class);
		intent.putExtra("frameType",2);
		startActivity(intent);
	}	

	public void showFrame(View view){
		Crashlytics.log(Log.DEBUG,"com.ixranix.frames.collage.collage1","showFrame");

		Analytics.getInstance().logCustom(new CustomEvent("Show Frame"));
		//Pass the FrameActivity the type of activity to be shown
		Intent intent=new Intent(MainActivity.this,FrameActivity.class);
		intent.putExtra("frameType",3);
		startActivity(intent);
	}

	public void moreApps(View view){
		Crashlytics.log(Log.DEBUG,"com.ixranix.frames.collage.collage1","moreApps");
		
		// Opens the listing of the other apps through ShareUtils.
		ShareUtils.openMoreApps(this);
	}	
	
	@Override
	protected void onStart(){
		Crashlytics.log(Log.DEBUG,"com.ixranix.frames.collage.collage1","onStart");

        // The startup check runs before super.onStart, so it sees the activity before the base
        // class's start handling.
        StartupHelper.checkStartup(this);
				
		super.onStart();
	}
	
	@Override
	protected void onResume(){
		Crashlytics.log(Log.DEBUG,"com.ixranix.frames.collage.collage1","onResume");
		
		// This runs on every resume, not only at creation, so the gallery button becomes enabled
		// once "bImageSaved" is set while the user was on another screen.
		super.onResume();
		//Enable or disable buttons depending on whether there are photos to use or not.
		Button bGallery = (Button) findViewById(R.id.bGallery);
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean bImageSaved = mPrefs.getBoolean("bImageSaved",false);
		if (bImageSaved)
			bGallery.setEnabled(true);
		else
			bGallery.setEnabled(false);
	}
}
