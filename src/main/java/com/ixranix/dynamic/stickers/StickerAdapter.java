package com.ixranix.dynamic.stickers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The stickers of one category, as Integer drawable ids. A category's stickers are the drawables
 * named after it followed by 0, 1, 2 ... (emoticon0, emoticon1 ...), found by name as the start
 * screen finds its covers.
 */
public class StickerAdapter extends BaseAdapter {

    /**
     * Category names by the type AccessoriesActivity.changeAccessory passes.
     */
    private static final String[] CATEGORIES = {"emoticon", "weather", "ring", "animal", "beard", "mouth",
            "helmet", "heart", "star", "flower", "glasses", "loop", "love", "nose", "eyes", "ears", "hair",
            "clothes", "hat", "tatoo", "balloon", "butterfly", "candle", "christmas", "gift", "finger"};

    private final Context context;
    private final List<Integer> stickers = new ArrayList<>();

    public StickerAdapter(Context context) {
        this.context = context;
        // The list starts filled with category 0, so the grid has stickers before a type is
        // chosen.
        setAccessoryType(0);
    }

    public void setAccessoryType(int type) {
        stickers.clear();
        // The scan stops at the first missing index: without emoticon1, emoticon2 and later never
        // show. A category with no drawable 0 gives an empty list. Observers are not notified
        // here.
        for (int i = 0; ; i++) {
            // type must be from 0 to CATEGORIES.length - 1.
            int id = context.getResources().getIdentifier(CATEGORIES[type] + i, "drawable", context.getPackageName());
            if (id == 0) break;
            stickers.add(id);
        }
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Integer getItem(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The drawable id serves as the item id too.
        return stickers.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused view keeps its settings, and setImageResource replaces its old picture.
        ImageView sticker = convertView != null ? (ImageView) convertView : new ImageView(context);
        sticker.setAdjustViewBounds(true);
        sticker.setImageResource(getItem(position));
        return sticker;
    }
}
