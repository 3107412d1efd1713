package com.cyridor.supd;

import android.app.Application;

import org.litepal.LitePal;

/**
 * Sets up what the screens need before any of them starts: the LitePal store behind
 * PixelProjectRepository.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
    }
}
