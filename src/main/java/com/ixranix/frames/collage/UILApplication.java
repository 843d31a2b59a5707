package com.ixranix.frames.collage;

import android.content.Context;

import com.c.a.a.a.b.c;
import com.c.a.b.a.g;
import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.ixranix.base.BaseApplication;

/**
 * Application class that sets up the image loader once for the whole process.
 */
public class UILApplication extends BaseApplication {

    @Override
    public void onCreate() {
            super.onCreate();
            initImageLoader(getApplicationContext());
    }      

    /**
     * The disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes, and tasks run LIFO so the
     * newest request loads first.
     */
    public static void initImageLoader(Context context) {
            // This configuration tuning is custom. You can tune every option, you may tune some of them, 
            // or you can create default configuration by
            //  ImageLoaderConfiguration.createDefault(this);
            // method.
        e_2 config = new e_2.a(context)
                    .b(3)
                    .a()
                    .a(new c())
                    .c(50 * 1024 * 1024) // 50 Mb
                    .a(g.LIFO) //LIFO (last in first out)
                    .a(1)
                    .b();
        // The config must be set before any image load, which is why it runs from onCreate.
        d_2.a().a(config);
    }
}
