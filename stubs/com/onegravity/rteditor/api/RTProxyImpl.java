/*
 * Stand-in for the rich-text editor library's activity proxy (com.onegravity.rteditor, not served here).
 */
package com.onegravity.rteditor.api;

import android.app.Activity;

public class RTProxyImpl {

    public RTProxyImpl(Activity activity) {
    }
}
