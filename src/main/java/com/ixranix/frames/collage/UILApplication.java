package com.ixranix.frames.collage;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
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
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(3)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                    .tasksProcessingOrder(QueueProcessingType.LIFO) //LIFO (last in first out)
                    .writeDebugLogs()
                    .build();
        // The config must be set before any image load, which is why it runs from onCreate.
        ImageLoader.getInstance().init(config);
    }
}
