package com.ixranix.dynamic.editor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SerialBitmap;

import com.crashlytics.android.Crashlytics;
import com.ixranix.base.BaseActivity;
import com.ixranix.frames.collage.collage1.dyn_editor.R;
import com.ixranix.utils.ImageUtils;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.RTToolbar;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;
import com.onegravity.rteditor.effects.Effects;
import com.onegravity.rteditor.fonts.FontManager;
import com.onegravity.rteditor.fonts.RTTypeface;

/**
 * Activity to show a text editor to write and format text.
 */
public class EditorActivity extends BaseActivity {
	
	//Enlace al campo de texto enriquecido
	private RTEditText editText=null;
	//Gestor del editor de texto enriquecido
	private RTManager rtManager = null;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Logged before super.onCreate so a crash during setup still leaves this breadcrumb in the
		// report.
		Crashlytics.log(Log.DEBUG,"EditorActivity","onCreate");
		
		super.onCreate(savedInstanceState);		
		com.google.android.play.core.splitcompat.SplitCompat.installActivity(this);
		
		setTheme(R.style.BarTheme);
		setContentView(R.layout.activity_editor);
        
        //Create the EditText and initialize the RTManager
		final RTApi rtApi = new RTApi(this,
												new RTProxyImpl(this),
												new RTMediaFactoryImpl(this, true));
		// The manager is built from the saved state so formatting survives a rotation;
		// onSaveInstanceState must keep feeding it.
		rtManager = new RTManager(rtApi, savedInstanceState);

		//Create the Toolbar and pass it to the RTManager
		ViewGroup toolbarContainer = (ViewGroup) findViewById(R.id.rte_toolbar_container);
		RTToolbar toolbar = (RTToolbar) findViewById(R.id.rte_toolbar);
		// The toolbar is optional in the layout; without it the editor still works, just with no
		// format buttons.
		if (toolbar != null)
			rtManager.registerToolbar(toolbarContainer, toolbar);
		
		editText = (RTEditText) findViewById(R.id.rtEditText);
		rtManager.registerEditor(editText, true);

		// Rich text must be switched on before the effects below, or alignment and colour would
		// not stick as formatting.
		editText.setRichTextEditing(true, "");
		editText.applyEffect(Effects.ALIGNMENT, Layout.Alignment.ALIGN_CENTER);
		editText.applyEffect(Effects.FONTCOLOR,Color.BLACK);

		editText.requestFocus();

		// The drawing cache is what SaveImageTask reads later, so this must stay on for the saved
		// image to exist.
		editText.setDrawingCacheEnabled(true);

		FontManager.preLoadFonts(this);
		
		initialize();
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Crashlytics.log(Log.DEBUG,"EditorActivity","onCreateOptionsMenu");
		
		getMenuInflater().inflate(com.ixranix.frames.collage.collage1.R.menu.menu_standard, menu);
		return true;
	}
	
	/**
	 * Applies the font named by the tag of the view
	 * @param view
	 */
	public void changeFont(View view){
		Crashlytics.log(Log.DEBUG,"EditorActivity","changeFont");
		
		// The view's tag must hold a font name known to FontManager; a view without a tag throws
		// here.
		final RTTypeface font = FontManager.getTypeface(view.getTag().toString());
		editText.applyEffect(Effects.TYPEFACE, font);
	}
	
	/**
	 * Begin the AsyncTask to save the text as an image
	 * @param view
	 */
	public void ok(View view){
		Crashlytics.log(Log.DEBUG,"EditorActivity","ok");

		// The cursor is hidden first so it does not appear in the captured bitmap.
		editText.setCursorVisible(false);
		
		// Saving runs through a task so the hidden cursor has time to redraw before the capture.
		new SaveImageTask().execute();				
	}
	
	//AsyncTask para salvar el cuadro de texto enriquecido como imagen
	private class SaveImageTask extends AsyncTask<Void, Void, Void>{
		@Override
		protected Void doInBackground(Void... params) {
			waitAndPublish(params);
	    	return null;
		}

		protected void waitAndPublish(Void... params){
			// The 200 ms pause lets the cursor change reach the screen; capture then happens on
			// the UI thread through publishProgress.
			SystemClock.sleep(200);
			publishProgress(); 
		}

		@Override
		protected void onProgressUpdate(Void... progresses){
			// Runs on the UI thread, the only place the view's drawing cache may be read.
			buildResult(progresses);			           
		}

		protected void buildResult(Void... progresses){
			// Builds the result the caller gets: the text as a bitmap scaled by ImageUtils to 512,
			// under the key "com.ixranix.editor.SER_KEY".
			Bitmap bmp;								
			bmp=editText.getDrawingCache();

			//Build the scaled bitmap object
        	bmp=ImageUtils.scaleBitmap(bmp, 512);
        	//Package the bitmap into a serializable object and return it to the calling activity
        	SerialBitmap serBmp = new SerialBitmap(bmp);
        	Intent intent = new Intent();				
        	android.os.Bundle b = new Bundle();
    		b.putSerializable("com.ixranix.editor.SER_KEY",serBmp);
    		intent.putExtras(b);
    		// When this activity is embedded in a parent, the result has to go to the parent or
    		// the caller never receives it.
    		if (getParent() == null) {
    			setResult(Activity.RESULT_OK,intent);
    		} 
    		else {
    			getParent().setResult(Activity.RESULT_OK,intent);
    		}
		}

		protected void finishEditor(Void voids){
			finish();
		}

		@Override
		protected void onPostExecute(Void data) {
			// Finishing waits until onPostExecute, which runs after the progress update, so the
			// result is always set before the activity closes.
			finishEditor(data);
		}
	}
	
	/**
	 * Occurs when the user chooses to cancel one of the draw options
	 * @param view
	 */
	public void cancel(View view){
		Crashlytics.log(Log.DEBUG,"EditorActivity","cancel");
		if (getParent() == null) {
			setResult(Activity.RESULT_CANCELED);
		} else {
			getParent().setResult(Activity.RESULT_CANCELED);
		}		
		finish();
	}

	@Override
	protected void onDestroy () {
		Crashlytics.log(Log.DEBUG,"EditorActivity","onDestroy");
		
		// Swapping in an empty view drops references to the old layout; any failure here is
		// ignored so teardown goes on.
		try{
			setContentView(new View(this));
		}
		catch (Exception ex){
		}
		//Free memory and other resources
		rtManager.onDestroy(isFinishing());	
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		rtManager.onSaveInstanceState(outState);
	}
	
	@Override
	protected void alignBottom() {
		super.alignBottom();

		//Align the layout to the bottom when the app was purchased
		//1 - Get the current app preferences
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The "bAppComprada" flag is false when unset, so the layout stays as it is until a
		// purchase is recorded.
		boolean bAppPurchased = mPrefs.getBoolean("bAppComprada",false);
		if (bAppPurchased){
			LinearLayout adItemLayout = (LinearLayout) findViewById(com.ixranix.frames.collage.collage1.R.id.b1);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adItemLayout.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
			adItemLayout.setLayoutParams(params);
		}		
	}
}
