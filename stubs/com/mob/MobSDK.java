// Stand-in for MobSDK (com.mob, Mob's ShareSDK core, not served): gives the application's context.
package com.mob;

import android.app.ActivityThread;
import android.content.Context;

public class MobSDK {
    private MobSDK() {
    }

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
