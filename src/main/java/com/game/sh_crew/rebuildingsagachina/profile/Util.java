/*
 * Static helpers shared across screens, with no fields. They cover random numbers, bool and int
 * conversions, image resource lookup by reflection, bitmap decoding, text view font setup and
 * reading the version file. They also do Shift_JIS padding for fixed-width lists, build item
 * detail and shop texts from string resources and session state, and handle screen navigation and
 * error recovery. Helpers that read AppSession's role status need a loaded game, and buildShopText
 * needs at least one party member.
 */
package com.game.sh_crew.rebuildingsagachina.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.R;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityMain;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityTown;
import com.game.sh_crew.rebuildingsagachina.database.ItemData;
import com.game.sh_crew.rebuildingsagachina.image.ImageIds;
import com.game.sh_crew.rebuildingsagachina.model.ItemEffectType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

/**
 * 汎用ユーティリティ
 */
public class Util {

    /**
     * dp を pixel に変換
     * @param dp dp値
     * @param context コンテキスト
     * @return pixel値
     */
    public static float dpToPx(float dp, Context context) {
        Resources r = context.getResources();
        // Density times dp, so 16 dp at density 2.625 gives 42 px; the result is not rounded.
        return r.getDisplayMetrics().density * dp;
    }

    /**
     * 10以下の乱数を生成します
     * @return　乱数
     */
    public static int randomUpToTen() {
        return randomInclusive(10);
    }

    /**
     * 指定の数以下の乱数を生成します
     * （境界値を込みで）
     * @param max 範囲
     * @return 0~引数以下の乱数
     */
    public static int randomInclusive(int max) {
        // Math.random returns a value in [0,1), so scaling by max+1 and truncating gives 0 to max;
        // max 10 yields 0 to 10 with equal odds.
        return (int)(Math.random() * (max + 1));
    }

    /**
     * boolを0/1に変換
     * @param isTrue 値
     * @return 0/1
     */
    public static String boolToString(boolean isTrue) {
        String ret;
        if(isTrue){
            ret = "1";
        } else {
            ret = "0";
        }
        return ret;
    }

    /**
     * Any nonzero value, negatives included, gives true.
     */
    public static boolean intToBool(int val) {
        boolean ret;
        if(val == 0){
            ret = false;
        } else {
            ret = true;
        }
        return ret;
    }

    public static int boolToInt(boolean val) {
        return val ? 1 : 0;
    }

    /**
     * 画像ファイルからリソースのIDを取得する
     */
    public static int getImageResourceId(String fileName) {
        TraceLog.logDebug("imageFileName=" + fileName);
        int id = -1;
        try {
            ImageIds tmp = new ImageIds();
            // Reads the public int field of ImageIds whose name equals fileName; a missing field
            // or a null name is logged and the result stays -1.
            id = tmp.getClass().getField(fileName).getInt(tmp);
        } catch (Exception ex) {
            TraceLog.logErrorWithThrowable("画像ファイルからリソースIDの取得に失敗しました", ex);
        }
        return id;
    }

    /**
     * Bitmapを取得する
     * @param res リソース
     * @param drawableId id
     * @return Bitmap
     */
    public static Bitmap decodeBitmap(Resources res, int drawableId) {
        // try-with-resources closes the stream both on success and on IOException, and an
        // IOException returns null.
        try (InputStream is = res.openRawResource(drawableId)) {
            return BitmapFactory.decodeStream(is, null, null);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 画像ファイル名からBitmapを取得する
     * @param res リソース
     * @param fileName ファイル名
     * @return Bitmap
     */
    public static Bitmap decodeBitmap(Resources res, String fileName) {
        // A name with no matching field passes -1 on to the id overload.
        int id = getImageResourceId(fileName);
        return decodeBitmap(res, id);
    }

    /**
     * フォント適用
     * @param view テキストオブジェクト
     * @param ctx コンテキスト
     * @return 変更後テキストオブジェクト
     */
    public static TextView applyFont(View view, Context ctx) {
        TextView tv = (TextView)view;
        // Tries the first bundled font and falls back to the second if loading the first throws,
        // so the view gets a typeface either way.
        try {
            //中国語フォントが読み込めるか試す
            Typeface typeface = Typeface.createFromAsset(
                    ctx.getAssets(),
                    "Zpix.ttf");
            tv.setTypeface(typeface);
        } catch (Exception ex) {
            TraceLog.logErrorMessage("中国語版フォントがないため、日本語版フォントを使用します");
            Typeface typeface = Typeface.createFromAsset(
                    ctx.getAssets(),
                    "PixelMplus12-Regular.ttf");
            tv.setTypeface(typeface);
        }
        //ボタンにして、SEは音を出さない様にする
        tv.setSoundEffectsEnabled(false);
        tv.setClickable(true);

        float scale = Settings.System.getFloat(ctx.getContentResolver(),Settings.System.FONT_SCALE, 1.0f);
        // Dividing by the system font scale, which defaults to 1.0, cancels it: 26 px at scale 1.3
        // becomes 20 px. Setting the size in px keeps it from being scaled again.
        float size = tv.getTextSize() / scale;
        TraceLog.logDebug("scale=" + scale);
        TraceLog.logDebug("size=" + size);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return tv;
    }

    /**
     * キャスト
     * @param obj 変換前
     * @param <T> 変換後
     * @return 変換後オブジェクト
     */
    public static <T> T cast(Object obj) {
        // Unchecked cast: because of erasure, a wrong T is not caught here but fails with
        // ClassCastException where the caller uses the result.
        return (T) obj;
    }

    /**
     * バージョンファイルを読み込む
     * @param ctx Context
     * @return バージョン
     */
    public static String readVersion(Context ctx) {
        String version = "";
        //バージョンファイル読み込み
        AssetManager assetManager = ctx.getResources().getAssets();
        try {
            InputStream in = assetManager.open("version.tsv");
            InputStreamReader sr = new InputStreamReader(in);
            BufferedReader br = new BufferedReader(sr);
            String str = "";
            // Only the last line is kept, so the version must be the final line of version.tsv; an
            // empty file or a read error gives the empty string.
            while ((str = br.readLine()) != null) {
                version = str;
            }
            br.close();
        } catch (IOException ioe) {
            TraceLog.logErrorWithThrowable("getData Error.", ioe);
        }
        return version;
    }

    /**
     * SJISでのByte長測定
     * @param str 文字列
     * @return Byte長
     */
    public static int sjisByteLength(String str) {
        // -1 signals that encoding failed; otherwise ASCII characters count one byte and
        // full-width characters two.
        int byteLength = -1;
        try {
            byte[] bytes = str.getBytes("SJIS");
            byteLength = bytes.length;
        } catch (Exception ex) {
            // 予期せぬエラー
        }
        return byteLength;
    }

    /**
     * アイテム情報取得
     * @param item アイテム
     * @return 表示文字列
     */
    public static String buildItemInfo (ItemData item, Activity activity) {
        StringBuilder info = new StringBuilder();
        // Rarity levels 0 to 1, 2 to 3, and 4 or more pick rank texts 1, 2 and 3.
        if(item.rarity.getLevel() < 2){
            info.append("\n");
            info.append("　" + item.description + "　" + item.rarity.toString() + activity.getString(R.string.code_util_rank_1));
            info.append("\n");
            info.append("\n");
        }else if(item.rarity.getLevel() < 4){
            info.append("\n");
            info.append("　" + item.description + "　" + item.rarity.toString() + activity.getString(R.string.code_util_rank_2));
            info.append("\n");
            info.append("\n");
        }else {
            info.append("\n");
            info.append("　" + item.description + "　" + item.rarity.toString() + activity.getString(R.string.code_util_rank_3));
            info.append("\n");
            info.append("\n");
        }

        info.append("　" + item.imageName);
        info.append("\n");
        info.append("　" + item.iconName);
        info.append("\n");
        info.append("　" + item.soundName);
        info.append("\n");
        info.append("　" + item.flavorText);
        info.append("\n");

        // Items with isNew set list every EquipOK value, separated by full-width spaces; if there
        // are none, the all-can-equip text is used instead.
        if(item.isNew){
            StringBuilder equipOk = new StringBuilder();
            equipOk.append(activity.getString(R.string.code_util_enable_equip));
            boolean isOk = false;

            for(ItemEffect ef : item.items){
                if(ef.getItemEffectType() == ItemEffectType.EquipOK){
                    equipOk.append(ef.getValue() + "　");
                    isOk = true;
                }
            }

            if(isOk) {
                info.append("　" + equipOk.toString());
            }else {
                info.append(activity.getString(R.string.code_util_enable_equip_all));
            }
        }else{
            info.append(activity.getString(R.string.code_util_disable_equip));
        }
        // The text is appended once per SaleOnly effect, so two such effects add it twice.
        for(ItemEffect ef : item.items){
            if(ef.getItemEffectType() == ItemEffectType.SaleOnly){
                info.append(activity.getString(R.string.code_util_only_sell));
            }
        }
        info.append("\n");

        // Owned counts come from the session's item map, keyed by item name; an item missing from
        // it shows 0 equipped and 0 held.
        Item ownItem = AppSession.getInstance().getRoleStatus().getItemMap().get(item.name);
        if(ownItem != null){
            info.append(activity.getString(R.string.code_util_count_equip,ownItem.getEquip()));
            info.append(activity.getString(R.string.code_util_count_have,ownItem.getCount()));
        }else{
            info.append(activity.getString(R.string.code_util_count_equip,0));
            info.append(activity.getString(R.string.code_util_count_have,0));
        }
        if(item.isLocked){
            info.append(activity.getString(R.string.code_util_enable_sell));
        }else{
            info.append(activity.getString(R.string.code_util_disable_sell));
        }

        return info.toString();
    }

    /**
     * 文字列を指定バイト数まで空白で拡張
     * @param str 文字列
     * @param byteSize バイト数
     * @return 拡張文字列
     */
    public static String padRight(String str, int byteSize) {

        // Appends one space at a time until the Shift_JIS length reaches byteSize; a string
        // already that long is returned unchanged and is never cut.
        String target = str;
        while(true){
            if(Util.sjisByteLength(target) < byteSize) {
                target = target + " ";
            }else{
                break;
            }
        }
        return target;
    }

    /**
     * 画面を閉じるメソッド
     * @param act 対象のアクティビティ
     */
    public static void finishActivity(Activity act) {
        TraceLog.logInfo("finish Activity [" + act.toString() + "]");
        act.finish();
    }

    /**
     * ビュー無効化
     * @param target 対象
     */
    public static void disableView(TextView target) {
        // Only the enabled state changes; color and clickability are left as they are.
        target.setEnabled(false);
        return;
    }

    public static void recoverFromError(LaunchConfig config) {
        // Delegates using the config's activity.
        recoverFromError(config.getActivity());
    }

    /**
     * 全ビューをクリック可能にし、文字色を白に戻す
     * @param views 対象
     */
    public static void enableAllViews(Map<Integer, TextView> views) {
        // Sets clickable and white text but does not call setEnabled, so views disabled through
        // disableView stay disabled.
        for (Map.Entry<Integer, TextView> entry : views.entrySet()) {
            entry.getValue().setClickable(true);
            entry.getValue().setTextColor(Color.WHITE);
        }
    }

    /**
     * 画面を閉じる（指定時は町画面へ遷移する）
     * @param goToTown 真：町画面へ遷移 / 偽：画面を閉じるのみ
     * @param activity 対象のアクティビティ
     */
    public static void leaveActivity(boolean goToTown, Activity activity) {
        // The town branch starts the town screen before finishing this one; only the other branch
        // also removes the activity from the session by its local class name.
        if (goToTown) {
            activity.startActivity(new Intent(activity.getApplicationContext(), ActivityTown.class));
            activity.finish();
        } else {
            activity.finish();
            AppSession.getInstance().removeActivity(activity.getLocalClassName());
        }
    }

    /**
     * ビュー有効化
     * @param target 対象
     */
    public static void enableView(TextView target) {
        target.setEnabled(true);
        return;
    }

    /**
     * エラーから復旧するための処理
     */
    public static void recoverFromError(Activity activity) {
        TraceLog.logWarningMessage("例外を検知しました。リカバリを試みます");
        // Restarts the session state first, then closes this screen and opens the main screen.
        AppSession.getInstance().startApp(activity);
        activity.finish();
        activity.startActivity(new Intent(activity,ActivityMain.class));
        return;
    }

    /**
     * 画面幅の10分の1
     * @param activity Activity
     * @return pixel値
     */
    public static int getScreenWidthTenth(Activity activity) {

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point outsize = new Point();
        display.getSize(outsize);

        // Integer division, so a display 1080 px wide gives 108.
        return outsize.x / 10;
    }

    /**
     * 1以上5以下の乱数を返す
     * @return 乱数
     */
    public static int randomOneToFive() {
        int temp = 0;
        while(true) {
            // Draws 0 to 9 and retries until a value from 1 to 5 comes up, which gives each of the
            // five equal odds and needs two draws on average.
            temp = (int)(Math.random() * (10));
            if(temp <= 5 && temp > 0) {
                break;
            }
        }
        return temp;
    }

    /**
     * 指定の数未満の乱数を取得する
     * （境界値は含まない）
     * @param max 上限
     * @return 乱数
     */
    public static int randomBelow(int max) {
        // Truncation gives 0 to max-1; max 6 gives 0 to 5, which roll shifts to 1 to 6.
        return (int)(Math.random() * (max));
    }

    /**
     * 1以上指定の数以下の乱数を取得する
     * @param max 上限
     * @return 乱数
     */
    public static int roll(int max) {
        return randomBelow(max) + 1;
    }

    /**
     * ビューにフォーカスを当てる
     * @param target 対象
     */
    public static void focusView(TextView target) {
        target.requestFocus();
        return;
    }

    /**
     * 文字列に指定の文字列が含まれるか判定
     * @param target 対象文字列
     * @param search 検索文字列
     * @return 真：含む / 偽：含まない
     */
    public static boolean containsPattern(String target, String search) {
        // search is used as a regular expression, so characters such as . or * act as patterns;
        // matches must cover the whole string, hence the .* on both sides.
        if (target.matches(".*" + search + ".*")){
            return true;
        } else {
            return false;
        }
    }
    public static String buildShopText(Activity activity){
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append(activity.getString(R.string.code_util_shop_master));
        sb.append("\n");
        sb.append("\n");
        Charactor active = AppSession.getInstance().getRoleStatus().getCharactors().get(0);
        // The first party member's battle level picks texts 1 to 4; a level of 0, a negative level
        // or one above 4 gets text 5.
        switch(active.getBattleLevel()){
            case 1:
                sb.append(activity.getString(R.string.code_util_shop_txt_1));
                break;
            case 2:
                sb.append(activity.getString(R.string.code_util_shop_txt_2));
                break;
            case 3:
                sb.append(activity.getString(R.string.code_util_shop_txt_3));
                break;
            case 4:
                sb.append(activity.getString(R.string.code_util_shop_txt_4));
                break;
            default:
                sb.append(activity.getString(R.string.code_util_shop_txt_5));
                break;
        }
        return sb.toString();
    }

    /**
     * Uses the same header as buildShopText, followed by the sell prompt.
     */
    public static String buildSellText(Activity activity){
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append(activity.getString(R.string.code_util_shop_master));
        sb.append("\n");
        sb.append("\n");
        sb.append(activity.getString(R.string.code_util_shop_master_what_sell));
        return sb.toString();
    }

    public static String buildThanksText(Activity activity){
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append(activity.getString(R.string.code_util_shop_master));
        sb.append("\n");
        sb.append("\n");
        sb.append(activity.getString(R.string.code_util_shop_master_thanks));
        return sb.toString();
    }
}
