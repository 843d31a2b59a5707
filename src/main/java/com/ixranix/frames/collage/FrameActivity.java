/*
 * Builds a picture from the user's photos in the mode read from "frameType". Collage puts the
 * photos as movable cards in the CollageView. Grid and image both fill AdvancedGridView cells,
 * image with a single photo. Frame does the same and shows one of the frame drawables in
 * frameImage. onCreate reads the mode before initViews, which shows only that mode's buttons. The
 * picker, the text editor and the sticker screen all report back through onActivityResult, and
 * save draws the picture area into a PNG file.
 */
package com.ixranix.frames.collage;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SerialBitmap;
import android.widget.Toast;
import android.widget.collage.CollageImageView;
import android.widget.collage.CollageView;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.CustomEvent;
import com.ixranix.base.BaseActivity;
import com.ixranix.dynamic.editor.EditorActivity;
import com.ixranix.dynamic.stickers.AccessoriesActivity;
import com.ixranix.frames.collage.collage1.R;
import com.ixranix.utils.Analytics;
import com.ixranix.utils.ViewUtils;
import com.ixranix.utils.gallery.GalleryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that makes the picture from the user's photos, in the mode MainActivity passes as
 * "frameType": 0 collage, 1 grid, 2 image, 3 frame. Texts and stickers go on top as cards, and
 * the picture is saved as a PNG for the gallery.
 */
public class FrameActivity extends BaseActivity {

	/**
	 * These values match "frameType". Mode 2 (image) has no constant, so it takes every
	 * non-collage path and is never equal to GRID or FRAME.
	 */
	private static final int COLLAGE = 0;
	private static final int GRID = 1;
	private static final int FRAME = 3;

	/**
	 * Request codes that onActivityResult uses to tell which screen returned.
	 */
	private static final int PICK_PHOTOS = 1;
	private static final int ADD_TEXT = 2;
	private static final int ADD_STICKER = 3;

	// AdvancedGridView has layouts for up to 10 cells
	private static final int MAX_PHOTOS = 10;
	// Drawables frame0 to frame3
	private static final int FRAME_COUNT = 4;

	// AdvancedGridView's relayout modes
	private static final int RANDOM = 0;
	/**
	 * Passed to gridView.relayout by next, previous, randomLayout and showPhotos.
	 */
	private static final int INCREMENT = 1;
	private static final int DECREMENT = 2;

	// The style bar steps through these; the first of each is the grid's own default
	private static final int[] MARGINS = {5, 0, 10, 20};
	/**
	 * The change methods step through these arrays in order and wrap back to the first entry.
	 */
	private static final int[] BORDER_WIDTHS = {0, 2, 4, 8};
	private static final int[] BORDER_COLORS = {Color.WHITE, Color.BLACK, 0xFF3F51B5, 0xFF4CAF50};
	private static final int[] CORNER_RADII = {0, 8, 16, 32};

	/**
	 * Read once in onCreate. When the extra is missing it is COLLAGE.
	 */
	private int frameType;
	/**
	 * Stays in 0..FRAME_COUNT-1 because next and previous wrap it, so showFrame names frame0 to
	 * frame3.
	 */
	private int frameIndex = 0;
	/**
	 * Each step indexes the array of the same name above and starts at its first entry.
	 */
	private int marginStep = 0;
	private int borderWidthStep = 0;
	private int borderColorStep = 0;
	private int cornerRadiusStep = 0;

	/**
	 * save draws this view into the saved PNG.
	 */
	private View pictureArea;
	private AdvancedGridView gridView;
	private CollageView collageView;
	private ImageView frameImage;
	private ImageView arrow;
	private LinearLayout mainBar;
	private LinearLayout styleBar;
	/**
	 * The bar toggleBar hides. showStyleBar and hideStyleBar keep it in step with the bar on
	 * screen.
	 */
	private LinearLayout currentBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Crashlytics.log(Log.DEBUG,"FrameActivity","onCreate");

		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because findViewById searches it.
		setContentView(R.layout.activity_frame);

		// Read before initViews, because the button visibility and the frame setup depend on the
		// mode.
		frameType = getIntent().getIntExtra("frameType", COLLAGE);

		// BaseActivity's order: views first, then initialize, which runs alignBottom.
		initViews();
		initialize();
	}

	@Override
	protected void initViews() {
		super.initViews();

		pictureArea = findViewById(R.id.pictureArea);
		gridView = (AdvancedGridView) findViewById(R.id.gridView);
		collageView = (CollageView) findViewById(R.id.collageView);
		frameImage = (ImageView) findViewById(R.id.frameImage);
		arrow = (ImageView) findViewById(R.id.arrow);
		mainBar = (LinearLayout) findViewById(R.id.mainBar);
		styleBar = (LinearLayout) findViewById(R.id.styleBar);
		// The main bar is the one in use at start.
		currentBar = mainBar;

		// Only the buttons of this mode are shown
		showButton(R.id.bArrange, frameType == COLLAGE);
		showButton(R.id.bPrevious, frameType == GRID || frameType == FRAME);
		showButton(R.id.bNext, frameType == GRID || frameType == FRAME);
		showButton(R.id.bRandom, frameType == GRID);
		showButton(R.id.bSwap, frameType == GRID);
		showButton(R.id.bMargin, frameType != COLLAGE);
		showButton(R.id.bCornerRadius, frameType != COLLAGE);

		// Only frame mode shows the overlay, starting at frame0.
		if (frameType == FRAME) {
			frameImage.setVisibility(View.VISIBLE);
			showFrame();
		}
	}

	/**
	 * GONE rather than INVISIBLE, so hidden buttons take no room in the bar.
	 */
	private void showButton(int id, boolean shown) {
		findViewById(id).setVisibility(shown ? View.VISIBLE : View.GONE);
	}

	private void showFrame() {
		frameImage.setImageResource(getResources().getIdentifier("frame" + frameIndex, "drawable", getPackageName()));
	}

	/**
	 * Asks the system for photos: several for collage and grid, one for image and frame.
	 */
	public void pickPhotos(View view) {
		Crashlytics.log(Log.DEBUG,"FrameActivity","pickPhotos");

		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// Several photos are allowed only where more than one cell or card can be filled. Pickers
		// that return a single photo are still handled by getPickedPhotos.
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, frameType == COLLAGE || frameType == GRID);
		startActivityForResult(intent, PICK_PHOTOS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Crashlytics.log(Log.DEBUG,"FrameActivity","onActivityResult");

		// Cancelled or empty results return before dispatching on the request code.
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or empty: the picture stays as it was
		if (resultCode != RESULT_OK || data == null)
			return;
		// The editor returns its text as a SerialBitmap. The sticker screen returns a drawable id,
		// which is decoded here.
		if (requestCode == PICK_PHOTOS)
			showPhotos(getPickedPhotos(data));
		else if (requestCode == ADD_TEXT)
			addCard(((SerialBitmap) data.getSerializableExtra("com.ixranix.editor.SER_KEY")).getBitmap());
		else if (requestCode == ADD_STICKER)
			addCard(BitmapFactory.decodeResource(getResources(), data.getIntExtra("com.ixranix.accessories.SER_KEY", 0)));
	}

	private List<Uri> getPickedPhotos(Intent data) {
		List<Uri> uris = new ArrayList<>();
		// Multiple picks arrive as ClipData, while a single pick may arrive only as getData, so
		// the clip is checked first.
		ClipData clip = data.getClipData();
		if (clip != null)
			for (int i = 0; i < clip.getItemCount(); i++)
				uris.add(clip.getItemAt(i).getUri());
		else if (data.getData() != null)
			uris.add(data.getData());
		// Caps the count by mode. Example: 12 photos picked in grid keep the first 10, and 3
		// picked in image mode keep only the first.
		int max = (frameType == COLLAGE || frameType == GRID) ? MAX_PHOTOS : 1;
		return uris.subList(0, Math.min(max, uris.size()));
	}

	/**
	 * The photos replace the ones shown before: as cards in collage, as cells otherwise.
	 */
	private void showPhotos(List<Uri> uris) {
		List<Bitmap> photos = new ArrayList<>();
		for (Uri uri : uris) {
			// Each photo loads synchronously on this thread. A photo that fails to load is
			// dropped, so 3 URIs with one unreadable give 2 photos.
			Bitmap photo = ImageLoader.getInstance().loadImageSync(uri.toString());
			if (photo != null)
				photos.add(photo);
		}
		// If no photo loaded, the picture stays as it was and no event is logged.
		if (photos.isEmpty())
			return;
		Analytics.getInstance().logCustom(new CustomEvent("Photos").putCustomAttribute("Count", String.valueOf(photos.size())));

		// Collage replaces all cards and scatters them. The other modes replace all cells and pick
		// a random layout for the new count.
		if (frameType == COLLAGE) {
			collageView.clearCards();
			for (Bitmap photo : photos)
				collageView.setCardImage(new CollageImageView(this), photo);
			arrange(null);
		} else {
			gridView.clearCells();
			for (Bitmap photo : photos)
				gridView.addImage(photo);
			gridView.relayout(RANDOM);
		}
	}

	/**
	 * Collage: scatters the cards again, each with its border.
	 */
	public void arrange(View view) {
		Crashlytics.log(Log.DEBUG,"FrameActivity","arrange");

		// The selection flag is set before the cards are arranged; addCard passes the opposite
		// values.
		collageView.setCardSelection(true);
		collageView.arrangeCards(2);
	}

	/**
	 * Grid: the previous layout. Frame: the previous frame.
	 */
	public void previous(View view) {
		Crashlytics.log(Log.DEBUG,"FrameActivity","previous");

		if (frameType == FRAME) {
			// FRAME_COUNT is added before subtracting because Java's % keeps the sign. From 0 this
			// gives (0+4-1)%4 = 3, whereas (0-1)%4 would be -1.
			frameIndex = (frameIndex + FRAME_COUNT - 1) % FRAME_COUNT;
			showFrame();
		} else
			gridView.relayout(DECREMENT);
	}

	/**
	 * Grid: the next layout. Frame: the next frame.
	 */
	public void next(View view) {
		Crashlytics.log(Log.DEBUG,"FrameActivity","next");

		if (frameType == FRAME) {
			// Wraps forward: from 3, (3+1)%4 = 0.
			frameIndex = (frameIndex + 1) % FRAME_COUNT;
			showFrame();
		} else
			gridView.relayout(INCREMENT);
	}

	public void randomLayout(View view) {
		Crashlytics.log(Log.DEBUG,"FrameActivity","randomLayout");

		gridView.relayout(RANDOM);
	}

	/**
	 * Turns swapping on or off: while on, tapping two cells swaps their photos.
	 */
	public void swap(View view) {
		Crashlytics.log(Log.DEBUG,"FrameActivity","swap");

		// toggleSwap returns the new state, which picks the toast.
		boolean swapEnabled = gridView.toggleSwap();
		Toast.makeText(this, swapEnabled ? R.string.tSwapOn : R.string.tSwapOff, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Hides or shows the bar in use behind the arrow.
	 */
	public void toggleBar(View view) {
		Crashlytics.log(Log.DEBUG,"FrameActivity","toggleBar");

		// Hides whichever bar currentBar holds, so after showStyleBar it is the style bar that
		// slides away.
		ViewUtils.hideButtonBar(this, currentBar, arrow, ViewUtils.SlideDirection.Left);
	}

	public void showStyleBar(View view) {
		Crashlytics.log(Log.DEBUG,"FrameActivity","showStyleBar");

		ViewUtils.changeButtonBar(this, mainBar, styleBar, ViewUtils.SlideDirection.LeftRight);
		// currentBar is updated so toggleBar acts on the bar now shown.
		currentBar = styleBar;
	}

	public void hideStyleBar(View view) {
		Crashlytics.log(Log.DEBUG,"FrameActivity","hideStyleBar");

		ViewUtils.changeButtonBar(this, styleBar, mainBar, ViewUtils.SlideDirection.RightLeft);
		currentBar = mainBar;
	}

	public void changeMargin(View view) {
		// Example: from step 3 (margin 20), (3+1)%4 = 0 gives margin 5 again.
		marginStep = (marginStep + 1) % MARGINS.length;
		// Margin and corner radius go only to the grid, since their buttons are hidden in collage
		// mode.
		gridView.setMargin(MARGINS[marginStep]);
	}

	public void changeBorderWidth(View view) {
		borderWidthStep = (borderWidthStep + 1) % BORDER_WIDTHS.length;
		// Border width and color apply to whichever view the mode uses.
		if (frameType == COLLAGE)
			collageView.setBorderWidth(BORDER_WIDTHS[borderWidthStep]);
		else
			gridView.setBorderWidth(BORDER_WIDTHS[borderWidthStep]);
	}

	public void changeBorderColor(View view) {
		borderColorStep = (borderColorStep + 1) % BORDER_COLORS.length;
		if (frameType == COLLAGE)
			collageView.setBorderColor(BORDER_COLORS[borderColorStep]);
		else
			gridView.setBorderColor(BORDER_COLORS[borderColorStep]);
	}

	public void changeCornerRadius(View view) {
		cornerRadiusStep = (cornerRadiusStep + 1) % CORNER_RADII.length;
		gridView.setBorderRadius(CORNER_RADII[cornerRadiusStep]);
	}

	public void addText(View view) {
		Crashlytics.log(Log.DEBUG,"FrameActivity","addText");

		// The result arrives in onActivityResult under ADD_TEXT.
		startActivityForResult(new Intent(this, EditorActivity.class), ADD_TEXT);
	}

	public void addSticker(View view) {
		Crashlytics.log(Log.DEBUG,"FrameActivity","addSticker");

		startActivityForResult(new Intent(this, AccessoriesActivity.class), ADD_STICKER);
	}

	/**
	 * A text or sticker becomes a card in the middle of the picture, without the photo border.
	 */
	private void addCard(Bitmap bitmap) {
		// The flag is set false before adding, unlike arrange, and arrangeCards then receives 3
		// instead of 2.
		collageView.setCardSelection(false);
		collageView.setCardImage(new CollageImageView(this), bitmap);
		collageView.arrangeCards(3);
	}

	/**
	 * Draws the picture area into a PNG file in the pictures folder, which enables the gallery.
	 */
	public void save(View view) {
		Crashlytics.log(Log.DEBUG,"FrameActivity","save");

		// The bitmap is the picture area's current size, and draw captures the area as it is shown
		// now.
		Bitmap picture = Bitmap.createBitmap(pictureArea.getWidth(), pictureArea.getHeight(), Bitmap.Config.ARGB_8888);
		pictureArea.draw(new Canvas(picture));
		// The millisecond timestamp gives each save its own name in the folder the gallery lists.
		File file = new File(GalleryActivity.getPicturesFolder(this), "collage_" + System.currentTimeMillis() + ".png");
		// try-with-resources closes the stream even when compress or the write fails.
		try (OutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			// On failure the method returns before logging the save and setting "bImageSaved", so
			// a failed save leaves both untouched.
			Crashlytics.logException(e);
			Toast.makeText(this, R.string.eErrorSave, Toast.LENGTH_SHORT).show();
			return;
		}
		Analytics.getInstance().logCustom(new CustomEvent("Save").putCustomAttribute("Mode", String.valueOf(frameType)));
		PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("bImageSaved", true).apply();
		Toast.makeText(this, R.string.tSaved, Toast.LENGTH_SHORT).show();
	}
}
