/*
 * Drives the fellow screen in one of two modes fixed at construction: recruiting town adventurers
 * for a fee, or dismissing party members. updateView sets the title and refreshes the list for the
 * current mode. Each refresh rebuilds the shared candidates list and paints up to five slots from
 * it. handleItemClick then maps a slot position back into that same list, so a refresh must run
 * before any click or createCharacterForSlot call, and list order must match slot order.
 * Characters are built from save data when it exists and from master data otherwise, and fees come
 * from stats, battle count and friendship.
 */
package com.game.sh_crew.rebuildingsagachina.profile;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.R;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityFellowAdd;
import com.game.sh_crew.rebuildingsagachina.RsProcess.ProcessUtil;
import com.game.sh_crew.rebuildingsagachina.database.CharactorEventData;
import com.game.sh_crew.rebuildingsagachina.database.CharactorTable;
import com.game.sh_crew.rebuildingsagachina.database.CharactorMasterTable;
import com.game.sh_crew.rebuildingsagachina.database.FellowTable;
import com.game.sh_crew.rebuildingsagachina.database.CharactorRecord;
import com.game.sh_crew.rebuildingsagachina.database.StoryDao;
import com.game.sh_crew.rebuildingsagachina.model.CharactorType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FellowSelector {

    // 仲間候補のリスト
    private List<CharactorType> candidates = new ArrayList<>();

    // 加入モード
    private boolean addMode = false;

    /**
     * addMode stays fixed for the object's life, and every later dispatch branches on it.
     */
    public FellowSelector(boolean addMode) {
        this.addMode = addMode;
    }

    /**
     * 値引き後のギャラを計算する
     */
    private int calcFee(Charactor c) {
        // Each of the ten stat and magic parameters adds 50 per point, and the battle count sum
        // adds 10 per battle. For example, ten parameters of 10 and 20 battles give 5000 + 200 =
        // 5200.
        int score = 0;

        score += c.getParamStr() * 50;                 // 力
        score += c.getParamVit() * 50;                 // 体力
        score += c.getParamAgi() * 50;                 // 素早さ
        score += c.getParamLuk() * 50;
        score += c.getParamMagicSoul() * 50;             // 魂
        score += c.getParamMagicNature() * 50;           // エコ
        score += c.getParamMagicLife() * 50;             // 生命
        score += c.getParamMagicStar() * 50;             // 星
        score += c.getParamMagicSun() * 50;              // 太陽
        score += c.getParamMagicMoon() * 50;             // 月

        score += c.getBattleCountSum() * 10;

        // ここまで値引き前のギャラ
        TraceLog.logDebug("値引き前のギャラ=" + score);

        // 好感度によって値引き
        score = score * (100 - c.getFriendship() + 1) / 100;

        // ここまで値引き後のギャラ
        TraceLog.logDebug("値引き後のギャラ=" + score);

        // The friendship step multiplies by (101 - friendship) / 100 with integer division.
        // Friendship 30 turns 5200 into 5200 * 71 / 100 = 3692, friendship 0 charges 101 percent
        // and friendship 100 charges 1 percent.
        return score;
    }

    /**
     * ステータスなどの情報をテキストで取得する
     */
    private String buildDescription(Charactor charactor, ActivityFellowAdd app) {
        // The text starts with a blank line, then the name, vitality and fee lines. The fee is
        // recalculated on each call, so it reflects the character's data at the time of the
        // refresh.
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append(app.getString(R.string.code_fellow_01) + charactor.getName() + "\n");

        // The vitality line comes from a CharacterProfile looked up by the profile id of the
        // character's equip, not from the character's own parameters.
        CharacterProfile characterProfile = new CharacterProfile(charactor.getEquip().getProfileId(), app);
        sb.append(app.getString(R.string.code_fellow_02) + characterProfile.vitality + "\n");

        // 値段
        sb.append(app.getString(R.string.code_fellow_03) + calcFee(charactor) + "Ω");

        return sb.toString();
    }

    /**
     * 指定したスロットの仲間データを生成する
     */
    public Charactor createCharacterForSlot(int slotIndex, Activity activity) {

        // セーブデータIndex
        int saveDataIndex = AppSession.getInstance().getSaveDataIndex();

        // This reads the candidates list built by the last refresh, so slotIndex must be below its
        // size. The save slot comes from the session.
        return createCharacter(saveDataIndex, candidates.get(slotIndex), activity);
    }

    /**
     * 指定された仲間IDに応じて、データを生成する
     * セーブデータがあればそこから、なければマスタデータから生成する
     */
    public Charactor createCharacter(int saveDataIndex, CharactorType target, Activity app) {

        Charactor result;

        // テーブルからセーブデータ取得
        CharactorRecord saveData = CharactorTable.findCharactor(saveDataIndex, target, app);

        // セーブデータから生成
        if (saveData != null) {
            // A record stored for this save slot and type takes priority over the master
            // definition.
            TraceLog.logDebug("トランデータからCharactorクラスを生成");
            result = new Charactor(saveData, app);
        }
        // マスタデータから生成
        else {
            TraceLog.logDebug("マスタデータからCharactorクラスを生成");
            // With no saved record, the database-package Charactor from the master table is
            // wrapped into this package's Charactor.
            com.game.sh_crew.rebuildingsagachina.database.Charactor dbCharactor = CharactorMasterTable.findCharactor(
                    target,
                    app);
            result = new Charactor(dbCharactor, app);
        }

        return result;
    }

    /**
     * 画面の見た目を更新する
     */
    public void updateView(ActivityFellowAdd app) {
        // The mode chooses both the title string and which list builder refills candidates.
        if (addMode) {
            app.getTitleView().setText(app.getString(R.string.guild_item_3));
            refreshAddList(app);
        }
        else {
            app.getTitleView().setText(app.getString(R.string.guild_item_4));
            refreshRemoveList(app);
        }
    }

    /**
     * 選択
     */
    public void handleItemClick(ActivityFellowAdd app, int position) {
        // position is the slot index and is looked up in the candidates list filled by the
        // matching refresh.
        if (addMode) {
            addMember(app, position);
        }
        else {
            removeMember(app, position);
        }
    }

    /**
     * @return addMode
     */
    public boolean getAddMode() {
        return addMode;
    }

    // 加入候補リストを更新する
    public void refreshAddList(ActivityFellowAdd app) {

        // Builds the recruit list in stages. Every fellow in the town's table starts in cs, and
        // the global checks can empty it. Five condition passes over the town table then remove
        // failures, and current party members are dropped last. Each pass skips keys that are
        // already gone, so a fellow leaves at its first failed condition.
        TraceLog.logStart();

        // 加入候補リストを作る
        Map<CharactorType, Integer> cs = new TreeMap<>();

        // 現在の街で登録可能な仲間IDを取得
        Map<CharactorType, CharactorEventData> mstMap = FellowTable.findFellowsByTown(AppSession.getInstance().getRoleStatus().getTown(), app);

        for (Map.Entry<CharactorType, CharactorEventData> entry : mstMap.entrySet()) {
            // The value 1 only marks presence, and a null from cs.get later means the fellow was
            // excluded. Because cs is a TreeMap, candidates come out in CharactorType key order,
            // not in the town table's order.
            cs.put(entry.getKey(), 1);
        }

        // 進行中のストーリーによる制限
        String targetStoryId = AppSession.getInstance().getRoleStatus().getCurrentStoryId();
        // With no story in progress, no story-based limit applies.
        if (targetStoryId != null) {
            // A current story with a blank charactor count of 4 blocks all recruiting.
            if (StoryDao.findStory(targetStoryId, app).blankCharactorCount == 4) {
                TraceLog.logDebug("必要なキャラクター数を超えるため、仲間に加えることができません");
                // 全員不可
                cs.clear();
            }
        }

        // 状態チェック
        if (AppSession.getInstance().getRoleStatus().getCharactors().size() == 5) {
            // A party of five counts as full. cs is emptied, but the later passes still run and
            // simply skip every key.
            TraceLog.logDebug("満員のため、仲間に加えることができません");
            // 全員不可
            cs.clear();
        }

        // 条件のチェック
        loop:
        for (Map.Entry<CharactorType, CharactorEventData> entry : mstMap.entrySet()) {

            TraceLog.logDebug("charatorId =" + entry.getKey());

            // すでに除外されていたら飛ばす
            if (cs.get(entry.getKey()) == null) {
                TraceLog.logDebug("すでに除外済みのキャラクターです");
                continue loop;
            }

            // 条件があるか
            for (Map.Entry<Integer, List<String>> entrySub : entry.getValue().dataMap.entrySet()) {
                // クリアが必須のストーリー条件の場合
                if (entrySub.getKey() == 0) {
                    // Key 0 lists stories that must all be cleared. A story counts as cleared when
                    // the trn story map has an entry for its id, and the first missing one removes
                    // the fellow.
                    TraceLog.logDebug("仲間にするためにクリアが必須のストーリー条件が存在します");
                    // この条件をクリアしているか
                    for (String storyId : entrySub.getValue()) {
                        if (AppSession.getInstance().getRoleStatus().getTrnStoryDataMap().get(storyId) == null) {
                            TraceLog.logDebug(storyId + "のストーリーをクリアしていないため、仲間にできません");
                            cs.remove(entry.getKey());
                            continue loop;
                        }
                    }
                }
            }
        }

        // 条件のチェック
        loop:
        for (Map.Entry<CharactorType, CharactorEventData> entry : mstMap.entrySet()) {

            TraceLog.logDebug("charatorId =" + entry.getKey());

            // すでに除外されていたら飛ばす
            if (cs.get(entry.getKey()) == null) {
                TraceLog.logDebug("すでに除外済みのキャラクターです");
                continue loop;
            }

            // 条件があるか
            for (Map.Entry<Integer, List<String>> entrySub : entry.getValue().dataMap.entrySet()) {

                // クリアが必須のゲームイベント条件の場合の対応
                if (entrySub.getKey() == 6) {
                    // Key 6 is an any-of condition: one cleared game event from the list is
                    // enough. The fellow is removed only when none of them is in the clear game
                    // event map, so an empty list also removes it.
                    TraceLog.logDebug("仲間にするためにクリアが必須のゲームイベント条件が存在します");
                    boolean charExist = false;
                    // いずれかのイベントをクリアしているか
                    for (String eventId : entrySub.getValue()) {
                        if (AppSession.getInstance().getRoleStatus().getClearGameEventMap().get(eventId) != null) {
                            TraceLog.logDebug(eventId + "のゲームイベントをクリアしているため、仲間にできます");
                            charExist = true;
                            break;
                        }
                    }
                    if (!charExist) {
                        cs.remove(entry.getKey());
                        continue loop;
                    }
                }
            }
        }

        // 条件のチェック
        loop:
        for (Map.Entry<CharactorType, CharactorEventData> entry : mstMap.entrySet()) {

            TraceLog.logDebug("charatorId =" + entry.getKey());

            // すでに除外されていたら飛ばす
            if (cs.get(entry.getKey()) == null) {
                TraceLog.logDebug("すでに除外済みのキャラクターです");
                continue loop;
            }

            // 条件があるか
            for (Map.Entry<Integer, List<String>> entrySub : entry.getValue().dataMap.entrySet()) {

                // 仲間にできない、進行中のストーリーIDによる条件
                if (entrySub.getKey() == 1) {
                    // Key 1 removes the fellow when any listed story id equals the current story
                    // id. With no current story, equals against null is false, so nothing is
                    // removed.
                    TraceLog.logDebug("仲間にできない進行中のストーリーIDによる条件が存在します");
                    // 現在のIDが進行中と合致するか
                    for (String storyId : entrySub.getValue()) {
                        if (storyId.equals(AppSession.getInstance().getRoleStatus().getCurrentStoryId())) {
                            TraceLog.logDebug(storyId + "が進行中のため、仲間にできません");
                            cs.remove(entry.getKey());
                            continue loop;
                        }
                    }
                }
            }
        }

        // 条件のチェック
        loop:
        for (Map.Entry<CharactorType, CharactorEventData> entry : mstMap.entrySet()) {

            TraceLog.logDebug("charatorId =" + entry.getKey());

            // すでに除外されていたら飛ばす
            if (cs.get(entry.getKey()) == null) {
                TraceLog.logDebug("すでに除外済みのキャラクターです");
                continue loop;
            }

            // 条件があるか
            boolean mustPartyFlg = false;
            // This scan only notes keys 3 and 5. The party check below runs for key 3 alone, and a
            // key 5 entry on the same fellow switches that check off whatever the current story
            // is.
            boolean mustNoPartyFlg = false;
            List<String> mustParty = null;
            for (Map.Entry<Integer, List<String>> entrySub : entry.getValue().dataMap.entrySet()) {
                // 仲間にいない必要があるキャラクターID
                if (entrySub.getKey() == 3) {
                    mustPartyFlg = true;
                    mustParty = entrySub.getValue();
                }

                // 仲間からはずせない進行中のストーリーID
                else if (entrySub.getKey() == 5) {
                    mustNoPartyFlg = true;
                }
            }

            // いなければOKなパターン
            if (mustPartyFlg && !mustNoPartyFlg) {
                // Any listed id found among the current party's ids removes the fellow. Ids are
                // compared as strings against getId().
                TraceLog.logDebug("仲間にいない必要があるキャラクターIDによる条件が存在します");

                // 仲間にいてはいけないキャラクターが仲間にいるかチェック
                for (String charactorId : mustParty) {
                    for (Charactor cd : AppSession.getInstance().getRoleStatus().getCharactors()) {
                        if (charactorId.equals(cd.getId())) {
                            TraceLog.logDebug(charactorId + "が仲間にいるため、" + entry.getKey() + "を仲間にできません");
                            cs.remove(entry.getKey());
                            continue loop;
                        }
                    }
                }
            }
        }

        // 条件のチェック
        loop:
        for (Map.Entry<CharactorType, CharactorEventData> entry : mstMap.entrySet()) {

            TraceLog.logDebug("charatorId =" + entry.getKey());

            // すでに除外されていたら飛ばす
            if (cs.get(entry.getKey()) == null) {
                TraceLog.logDebug("すでに除外済みのキャラクターです");
                continue loop;
            }

            // 条件があるか
            for (Map.Entry<Integer, List<String>> entrySub : entry.getValue().dataMap.entrySet()) {

                // 仲間にいる必要があるキャラクターID
                if (entrySub.getKey() == 2) {
                    // Key 2 requires every listed id to be in the party. The first absent one
                    // removes the fellow, while an empty list passes.
                    TraceLog.logDebug("仲間にいる必要があるキャラクターIDによる条件が存在します");
                    // 仲間に必要なキャラクターがすべて仲間にいるかチェック
                    for (String charactorId : entrySub.getValue()) {
                        boolean partyFlg = false;
                        for (Charactor cd : AppSession.getInstance().getRoleStatus().getCharactors()) {
                            if (charactorId.equals(cd.getId())) {
                                TraceLog.logDebug("仲間に" + charactorId + "がいます");
                                partyFlg = true;
                                break;
                            }
                        }
                        // いなければ仲間にできない
                        if (!partyFlg) {
                            TraceLog.logDebug(charactorId + "が仲間にいないため、" + entry.getKey() + "を仲間にできません");
                            cs.remove(entry.getKey());
                            continue loop;
                        }
                    }
                }
            }
        }

        // すでに仲間にいる仲間のチェック
        for (Charactor c : AppSession.getInstance().getRoleStatus().getCharactors()) {
            // Current members are dropped whether or not they passed the checks. They are matched
            // by converting their string id with CharactorType.fromName.
            if (mstMap.get(CharactorType.fromName(c.getId())) != null) {
                TraceLog.logDebug("すでに仲間にいます. id="+c.getId());
                cs.remove(CharactorType.fromName(c.getId()));
            }
        }

        // 加入候補のリストを更新
        candidates.clear();
        // candidates is rebuilt from scratch, so positions from any earlier refresh no longer
        // apply.
        for (Map.Entry<CharactorType, Integer> entry : cs.entrySet()) {
            candidates.add(entry.getKey());
        }

        // 表示
        int saveDataIndex = AppSession.getInstance().getSaveDataIndex();
        // Only the first five candidates are shown, and unused slots are hidden until a later
        // refresh fills them again.
        for (int i = 0; i < 5; i++) {

            // 加入候補が無い
            if (candidates.size() < i + 1) {
                app.getFellowSlots().get(i).image.setVisibility(View.INVISIBLE);
                app.getFellowSlots().get(i).text.setVisibility(View.INVISIBLE);
            }
            // 加入候補が居る
            else {
                // ステータス生成
                CharactorType characterId = candidates.get(i);
                app.getFellowSlots().get(i).image.setVisibility(View.VISIBLE);
                app.getFellowSlots().get(i).text.setVisibility(View.VISIBLE);
                // Each shown candidate is built through the same createCharacter path that
                // addMember uses, so the displayed fee is computed from the same kind of data that
                // is later charged.
                Charactor c = createCharacter(saveDataIndex, characterId, app);
                // 画像切り替え
                Bitmap bmp;
                bmp = Util.decodeBitmap(app.getResources(), c.getNormalImageName());
                app.getFellowSlots().get(i).image.setImageBitmap(bmp);
                // 説明
                app.getFellowSlots().get(i).text.setText(buildDescription(c, app));

                // ギャラが払えない
                if (calcFee(c) > AppSession.getInstance().getRoleStatus().getMoney()) {
                    // A fee above current money disables the image and greys the text. A fee
                    // exactly equal to the money is still treated as affordable.
                    app.getFellowSlots().get(i).image.setEnabled(false);
                    Util.disableView(app.getFellowSlots().get(i).text);
                    app.getFellowSlots().get(i).text.setTextColor(Color.GRAY);
                }
                // 払える
                else {
                    app.getFellowSlots().get(i).image.setEnabled(true);
                    Util.enableView(app.getFellowSlots().get(i).text);
                    app.getFellowSlots().get(i).text.setTextColor(Color.WHITE);
                }
            }
        }

        // 説明リフレッシュ
        app.getExplainView().setText(ProcessUtil.getMoneyText(app));

        TraceLog.logEnd();
    }

    /**
     * メンバーを加入させる
     */
    public void addMember(ActivityFellowAdd app, int position) {

        // IDを取得
        CharactorType characterId = candidates.get(position);

        // 仲間の加入処理
        Charactor c = createCharacter(AppSession.getInstance().getSaveDataIndex(), characterId, app);
        // The fellow is created before addCharactor so the fee uses the pre-join data. reduceMoney is
        // not guarded here, so affordability rests on the disabled slot image.
        AppSession.getInstance().getRoleStatus().addCharactor(characterId, app);

        // 仲間のギャラを計算して反映
        int value = calcFee(c);
        AppSession.getInstance().getRoleStatus().reduceMoney(value);
    }

    // 離脱メンバーリストを更新する
    public void refreshRemoveList(ActivityFellowAdd app) {
        // Starts from the whole party in party order. The remove(0) below drops the first member,
        // so it is never offered for removal, and this step requires a non-empty party.
        candidates.clear();

        // 候補リストを作る
        for (Charactor c : AppSession.getInstance().getRoleStatus().getCharactors()) {
            candidates.add(CharactorType.fromName(c.getId()));
        }

        // 先頭のメンバーを除外
        candidates.remove(0);

        /*
         * この街にいるもののみ対象とする
         */

        // 現在の街で登録可能な仲間IDを取得
        Map<CharactorType, CharactorEventData> mstMap = FellowTable.findFellowsByTown(AppSession.getInstance().getRoleStatus().getTown(), app);

        // この街のキャラクターのみになるようにリストを整理
        Iterator<CharactorType> it = candidates.iterator();
        // Members not listed in the current town's table are dropped, so only fellows recruitable
        // in this town can be dismissed here.
        while (it.hasNext()) {
            CharactorType entryId = it.next();
            if (mstMap.get(entryId) == null) {
                TraceLog.logDebug("この街の冒険者でないためはずせません. charactorId = " + entryId);
                it.remove();
            }
        }

        // 条件のチェック
        loop:
        for (Map.Entry<CharactorType, CharactorEventData> entry : mstMap.entrySet()) {

            // This pass visits every town fellow but only acts on those still in candidates, found
            // by scanning the list.
            TraceLog.logDebug("charatorId =" + entry.getKey());

            // すでに除外されていたら飛ばす
            boolean charExist = false;
            for (CharactorType type : candidates) {
                if (type == entry.getKey()) {
                    charExist = true;
                }
            }
            if (!charExist) {
                TraceLog.logDebug("すでに除外されています");
                continue loop;
            }

            // 条件があるか
            for (Map.Entry<Integer, List<String>> entrySub : entry.getValue().dataMap.entrySet()) {

                // 仲間からはずせない進行中のストーリーID
                if (entrySub.getKey() == 5) {
                    // Key 5 keeps a member in the party while any listed story id equals the
                    // current story id. The inner loop removes the first matching entry and breaks
                    // at once, so candidates is not iterated again after the change.
                    TraceLog.logDebug("仲間からはずせない進行中のストーリーIDによる条件が存在します");
                    // 現在のIDが進行中と合致するか
                    for (String storyId : entrySub.getValue()) {
                        if (storyId.equals(AppSession.getInstance().getRoleStatus().getCurrentStoryId())) {
                            TraceLog.logDebug(storyId + "が進行中のため、仲間からはずせません");
                            // 候補から外す
                            for (CharactorType type : candidates) {
                                if (type == entry.getKey()) {
                                    candidates.remove(type);
                                    break;
                                }
                                TraceLog.logDebug("現在のパーティに存在しません");
                            }
                            continue loop;
                        }
                    }
                }
            }
        }

        // 表示
        int saveDataIndex = AppSession.getInstance().getSaveDataIndex();
        // The display mirrors the add list, but every shown slot is enabled because dismissing
        // charges nothing. The fee still appears in the description text.
        for (int i = 0; i < 5; i++) {

            // 候補が無い
            if (candidates.size() < i + 1) {
                app.getFellowSlots().get(i).image.setVisibility(View.INVISIBLE);
                app.getFellowSlots().get(i).text.setVisibility(View.INVISIBLE);
            }
            // 候補が居る
            else {
                // ステータス生成
                CharactorType characterId = candidates.get(i);
                app.getFellowSlots().get(i).image.setVisibility(View.VISIBLE);
                app.getFellowSlots().get(i).text.setVisibility(View.VISIBLE);
                Charactor c = createCharacter(saveDataIndex, characterId, app);
                // 画像切り替え
                Bitmap bmp;
                bmp = Util.decodeBitmap(app.getResources(), c.getNormalImageName());
                app.getFellowSlots().get(i).image.setImageBitmap(bmp);
                // 説明
                app.getFellowSlots().get(i).text.setText(buildDescription(c, app));

                app.getFellowSlots().get(i).image.setEnabled(true);
                Util.enableView(app.getFellowSlots().get(i).text);
                app.getFellowSlots().get(i).text.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * 指定した順番のメンバーを離脱させる
     */
    public void removeMember(ActivityFellowAdd app, int position) {
        // position indexes the list built by the last refreshRemoveList, which excludes the first
        // member, out-of-town fellows and story-locked ones. Slot i therefore follows that
        // filtered order, not the party order.
        CharactorType characterId = candidates.get(position);

        // セーブデータから削除
        AppSession.getInstance().getRoleStatus().removeCharactor(characterId, app);
    }
}
