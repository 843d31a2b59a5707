/*
 * Shows a grid of stickers for one category at a time and hands the one the user taps back to the
 * activity that started this screen. The category buttons call changeAccessory, which gives the
 * StickerAdapter a new type number and refreshes the grid. A tap on a grid item puts the item's
 * Integer into the result bundle, sets RESULT_OK and finishes. When the preference "bAppComprada"
 * is true, alignBottom pins the category strip to the bottom of the screen.
 */
package com.ixranix.dynamic.stickers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.crashlytics.android.Crashlytics;
import com.ixranix.base.BaseActivity;
import com.ixranix.frames.collage.collage1.dyn_stickers.R;

/**
 * Activity to choose a image selecting the different categories
 */
public class AccessoriesActivity extends BaseActivity {
	/**
	 * Kept as a field so changeAccessory can refresh the same grid after the category changes.
	 */
	private GridView gridView;
	/**
	 * One adapter serves the whole lifetime of the screen; changeAccessory only changes its type
	 * and never builds a new one.
	 */
	private StickerAdapter adapter;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Crashlytics.log(Log.DEBUG,"AccessoriesActivity","onCreate");

		super.onCreate(savedInstanceState);
		com.google.android.play.core.splitcompat.SplitCompat.installActivity(this);
		
		setContentView(R.layout.activity_accessories);
		
		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new StickerAdapter(this); 
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	Crashlytics.log(Log.DEBUG,"AccessoriesActivity","onClick");
	        	
	     	   	// Each grid item is an Integer, returned to the caller under
	     	   	// "com.ixranix.accessories.SER_KEY".
	     	   	int stickerId =(Integer) parent.getItemAtPosition(position);
	    		
	        	// The result goes back through an empty Intent whose bundle holds only the sticker
	        	// id, so the caller must read it with getInt under this same key.
	        	Intent intent = new Intent();				
	        	android.os.Bundle b = new Bundle();
	    		b.putInt("com.ixranix.accessories.SER_KEY",stickerId);
	    		intent.putExtras(b);
	    		// An activity embedded inside a parent activity has to set its result on the
	    		// parent, or the caller never receives it.
	    		if (getParent() == null) {
	    			setResult(Activity.RESULT_OK,intent);
	    		} 
	    		else {
	    			getParent().setResult(Activity.RESULT_OK,intent);
	    		}
	    		// Finishing right after setting the result delivers it to the caller; a tap
	    		// therefore always ends the screen.
	    		finish();
	        }
	    });

		initialize();
	}

	/**
	 * Maps each category button's view id to the type number the adapter expects. If the id
	 * matches no branch, the type stays as it was, but the grid is still refreshed below.
	 */
	public void changeAccessory(View view){
		Crashlytics.log(Log.DEBUG,"AccessoriesActivity","changeAccessory");
		
		if (view.getId()==R.id.bAnimal)
			adapter.setAccessoryType(3);
		else if (view.getId()==R.id.bBalloon)
			adapter.setAccessoryType(20);
		else if (view.getId()==R.id.bBeard)
			adapter.setAccessoryType(4);
		else if (view.getId()==R.id.bButterfly)
			adapter.setAccessoryType(21);
		else if (view.getId()==R.id.bCandle)
			adapter.setAccessoryType(22);
		else if (view.getId()==R.id.bChristmas)
			adapter.setAccessoryType(23);
		else if (view.getId()==R.id.bClothes)
			adapter.setAccessoryType(17);
		else if (view.getId()==R.id.bEars)
			adapter.setAccessoryType(15);
		else if (view.getId()==R.id.bEmoticon)
			adapter.setAccessoryType(0);
		else if (view.getId()==R.id.bEyes)
			adapter.setAccessoryType(14);
		else if (view.getId()==R.id.bFinger)
			adapter.setAccessoryType(25);
		else if (view.getId()==R.id.bFlower)
			adapter.setAccessoryType(9);
		else if (view.getId()==R.id.bGift)
			adapter.setAccessoryType(24);
		else if (view.getId()==R.id.bGlasses)
			adapter.setAccessoryType(10);
		else if (view.getId()==R.id.bHair)
			adapter.setAccessoryType(16);
		else if (view.getId()==R.id.bHat)
			adapter.setAccessoryType(18);
		else if (view.getId()==R.id.bHelmet)
			adapter.setAccessoryType(6);
		else if (view.getId()==R.id.bHeart)
			adapter.setAccessoryType(7);
		else if (view.getId()==R.id.bLoop)
			adapter.setAccessoryType(11);
		else if (view.getId()==R.id.bLove)
			adapter.setAccessoryType(12);
		else if (view.getId()==R.id.bMouth)
			adapter.setAccessoryType(5);
		else if (view.getId()==R.id.bNose)
			adapter.setAccessoryType(13);
		else if (view.getId()==R.id.bRing)
			adapter.setAccessoryType(2);
		else if (view.getId()==R.id.bStar)
			adapter.setAccessoryType(8);
		else if (view.getId()==R.id.bTatoo)
			adapter.setAccessoryType(19);
		else if (view.getId()==R.id.bWeather)
			adapter.setAccessoryType(1);
		
		// The three steps all redraw the grid with the new type's items; re-setting the same
		// adapter makes the grid rebuild its item views from scratch.
		adapter.notifyDataSetChanged();
		gridView.invalidateViews();
		gridView.setAdapter(adapter);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Crashlytics.log(Log.DEBUG,"AccessoriesActivity","onCreateOptionsMenu");

		getMenuInflater().inflate(com.ixranix.frames.collage.collage1.R.menu.menu_standard, menu);
		return true;
	}
	
	@Override
	protected void onDestroy () {
		// Replacing the content with a blank View detaches the inflated layout before
		// super.onDestroy. Any exception from the swap is ignored, so destruction always goes on.
		Crashlytics.log(Log.DEBUG,"AccessoriesActivity","onDestroy");
		
		try{
			setContentView(new View(this));
		}
		catch (Exception ex){
		}
		super.onDestroy();
	}
	
	@Override
	protected void alignBottom() {
		// The base layout adjustment runs first; the bottom rule below is added only for users
		// with the purchased flag.
		super.alignBottom();

		//Align the layout to the bottom when the app was purchased
		//1 - Get the current app preferences
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean bAppPurchased = mPrefs.getBoolean("bAppComprada",false);
		if (bAppPurchased){
			// The cast to RelativeLayout.LayoutParams holds only while the strip's parent in the
			// layout is a RelativeLayout.
			HorizontalScrollView adItemLayout = (HorizontalScrollView) findViewById(R.id.b0);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adItemLayout.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
			adItemLayout.setLayoutParams(params);
		}
	}
	
}
