/*
 * Stand-in for the rich-text editor library's API object (com.onegravity.rteditor, not served here).
 */
package com.onegravity.rteditor.api;

import android.content.Context;

public class RTApi {

    public RTApi(Context context, RTProxyImpl proxy, RTMediaFactoryImpl mediaFactory) {
    }
}
