package com.cyridor.supd;

import android.app.Application;

import com.cyridor.supd.ad.PersonalizedRecommend;

import org.litepal.LitePal;

/**
 * Sets up what the screens need before any of them starts: the LitePal store behind
 * PixelProjectRepository and the stored personalised-recommend choice.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        // Both must run before the first screen queries PixelProjectRepository or reads
        // PersonalizedRecommend.
        super.onCreate();
        LitePal.initialize(this);
        PersonalizedRecommend.init(this);
    }
}
