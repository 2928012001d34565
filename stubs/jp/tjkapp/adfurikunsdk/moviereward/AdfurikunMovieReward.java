// スタンドイン: 動画リワード広告SDK(adfurikun)の広告オブジェクト。
// Stand-in for the movie-ad SDK, which no registry serves: a plain ad service with no network.
// It is ready once its listener is set (onPrepareSuccess is reported then); play() reports the
// start, the finish and the close of a movie to the listener, in that order. Never in test mode.
package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;

public class AdfurikunMovieReward {
    private final String appId;
    private AdfurikunMovieRewardListener listener;

    public AdfurikunMovieReward(String appId, Activity activity) {
        this.appId = appId;
    }

    public void setAdfurikunMovieRewardListener(AdfurikunMovieRewardListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onPrepareSuccess();
        }
    }

    public boolean isPrepared() {
        return listener != null;
    }

    public boolean isTestMode() {
        return false;
    }

    /**
     * Fires all three callbacks at once; the real SDK calls them during playback.
     */
    public void play() {
        if (listener == null) {
            return;
        }
        MovieRewardData data = new MovieRewardData(appId, "stand-in");
        listener.onStartPlaying(data);
        listener.onFinishedPlaying(data);
        listener.onAdClose(data);
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
