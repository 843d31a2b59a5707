/*
 * Stand-in for the rich-text editor library's font manager (com.onegravity.rteditor, not served
 * here). The fonts the app can use are the files in its assets/fonts folder, each named by its
 * file name without the extension.
 */
package com.onegravity.rteditor.fonts;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FontManager {

    private static final String FONT_FOLDER = "fonts";
    private static final Map<String, RTTypeface> FONTS = new HashMap<>();

    public static void preLoadFonts(Context context) {
        if (!FONTS.isEmpty()) return;
        AssetManager assets = context.getAssets();
        try {
            for (String file : assets.list(FONT_FOLDER)) {
                String name = file.substring(0, file.lastIndexOf('.'));
                FONTS.put(name, new RTTypeface(Typeface.createFromAsset(assets, FONT_FOLDER + "/" + file)));
            }
        } catch (IOException e) {
            Log.e("FontManager", "no fonts", e);
        }
    }

    public static RTTypeface getTypeface(String name) {
        return FONTS.get(name);
    }
}
