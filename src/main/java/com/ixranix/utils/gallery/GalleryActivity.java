/*
 * Lists the picture files in the folder FrameActivity saves to, newest first by last-modified
 * time, as square thumbnails that ImageLoader fills. A tap loads the same file into fullImage and
 * makes it visible. Back first hides that view and closes the screen only when it is already
 * hidden.
 */
package com.ixranix.utils.gallery;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.ixranix.base.BaseActivity;
import com.ixranix.utils.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Shows the pictures the app saved, newest first; tapping one shows it full size, and back returns
 * to the list.
 */
public class GalleryActivity extends BaseActivity {

    private ImageView fullImage;

    /**
     * The one folder the app saves its pictures to and the gallery lists.
     */
    public static File getPicturesFolder(Context context) {
        // This is the app's own directory on external storage. mkdirs creates it when absent and
        // does nothing when it exists.
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        return folder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Crashlytics.log(Log.DEBUG, "GalleryActivity", "onCreate");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        File[] pictures = getPicturesFolder(this).listFiles();
        // reversed() puts the largest timestamp, the latest save, first.
        Arrays.sort(pictures, Comparator.comparingLong(File::lastModified).reversed());

        GridView grid = findViewById(R.id.galleryGrid);
        grid.setAdapter(new ArrayAdapter<File>(this, 0, pictures) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused, and displayImage fills the view with the file's
                // image.
                ImageView thumb = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                // Square cells: as tall as the grid's column width
                thumb.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ((GridView) parent).getRequestedColumnWidth()));
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage(Uri.fromFile(getItem(position)).toString(), thumb);
                return thumb;
            }
        });
        fullImage = findViewById(R.id.galleryImage);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // Takes the File from the adapter, so the full image is the same file as the tapped
            // thumbnail.
            ImageLoader.getInstance().displayImage(Uri.fromFile((File) parent.getItemAtPosition(position)).toString(), fullImage);
            fullImage.setVisibility(View.VISIBLE);
        });
        initialize();
    }

    @Override
    public void onBackPressed() {
        // While the full image shows, back only hides it.
        if (fullImage.getVisibility() == View.VISIBLE)
            fullImage.setVisibility(View.GONE);
        else
            super.onBackPressed();
    }
}
