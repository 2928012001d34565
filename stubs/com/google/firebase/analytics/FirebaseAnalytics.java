// スタンドイン: Firebase Analytics。
// Stand-in for the analytics SDK: Maven Central serves it only as Android archives that need
// Google's merged resources and a project configuration, which Robolectric lacks. The app only
// asks for the handle; this one records nothing.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
