/*
 * Lazily creates and keeps one FirebaseAnalytics instance: initFirebase fetches it from the given
 * Activity on the first call, and later calls leave it unchanged.
 */
package com.game.sh_crew.rebuildingsagachina.profile;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Firebaseインスタンスを保持する
 */
public class ActivityTracker {

    private FirebaseAnalytics firebaseAnalytics = null;

    public ActivityTracker(){
    }

    public void initFirebase(final Activity activity){
        if(firebaseAnalytics == null) {
            TraceLog.logInfo("Firebaseインスタンスを生成します");
            firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        }
    }
}
