/*
 * Starts the KKAgent SDK with this Application as its context, after the base onCreate work runs.
 */
package com.cocos.game;

import android.app.Application;

import com.cyvetec.library.gamesdk.KKAgent;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        KKAgent.init(this, "YOUR_APP_ID", false);
    }
}
