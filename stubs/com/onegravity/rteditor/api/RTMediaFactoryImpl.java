/*
 * Stand-in for the rich-text editor library's media factory (com.onegravity.rteditor, not served
 * here). The editor inserts no media.
 */
package com.onegravity.rteditor.api;

import android.content.Context;

public class RTMediaFactoryImpl {

    public RTMediaFactoryImpl(Context context, boolean externalStorage) {
    }
}
