// スタンドイン: 動画リワード広告SDK(adfurikun)の MovieRewardData。
// Stand-in for the movie-ad SDK's MovieRewardData: names the ad network that played the movie.
package jp.tjkapp.adfurikunsdk.moviereward;

public class MovieRewardData extends MovieData {
    public String adnetworkKey;
    public String adnetworkName;

    public MovieRewardData(String adnetworkKey, String adnetworkName) {
        this.adnetworkKey = adnetworkKey;
        this.adnetworkName = adnetworkName;
    }
}
