/*
 * Stand-in for the rich-text editor library's manager (com.onegravity.rteditor, not served here):
 * it keeps the editors and toolbars it is handed until it is destroyed.
 */
package com.onegravity.rteditor;

import android.os.Bundle;
import android.view.ViewGroup;

import com.onegravity.rteditor.api.RTApi;

import java.util.ArrayList;
import java.util.List;

public class RTManager {

    private final List<RTEditText> editors = new ArrayList<>();
    private final List<RTToolbar> toolbars = new ArrayList<>();

    public RTManager(RTApi api, Bundle savedInstanceState) {
    }

    public void registerToolbar(ViewGroup toolbarContainer, RTToolbar toolbar) {
        toolbars.add(toolbar);
    }

    public void registerEditor(RTEditText editor, boolean useRichTextEditing) {
        editors.add(editor);
    }

    /**
     * The editors keep their own text and spans in their saved state: nothing else to save.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy(boolean isSaved) {
        editors.clear();
        toolbars.clear();
    }
}
