// スタンドイン: 動画リワード広告SDK(adfurikun)の MovieData。
// Stand-in for the movie-ad SDK's MovieData: the payload handed to the listener.
package jp.tjkapp.adfurikunsdk.moviereward;

public class MovieData {
}
