// スタンドイン: 動画リワード広告SDK(adfurikun)のリスナー。
// Stand-in for the movie-ad SDK's listener interface: the callbacks the app implements.
package jp.tjkapp.adfurikunsdk.moviereward;

public interface AdfurikunMovieRewardListener {
    void onPrepareSuccess();

    void onStartPlaying(MovieData movieData);

    void onFinishedPlaying(MovieData movieData);

    void onFailedPlaying(MovieData movieData);

    void onAdClose(MovieData movieData);
}
