/*
 * Collects the fellow characters tied to one town together with their MstFellowAdd condition rows.
 * The generic charactor_sub entry is resolved against the current party leader held in AppSession.
 * Each row's type value and string value are grouped per resolved character into
 * CharactorEventData.dataMap, and the grouped result is logged before it is returned.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.model.CharactorType;
import com.game.sh_crew.rebuildingsagachina.model.TownId;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FellowTable extends BaseTable {

    public FellowTable() {
        this.tableName = "MstFellow";
        this.columns = new String[]{"charactor_id", "town_id"};
    }

    /**
     * 街に対応した仲間取得.
     * charactor_sub はパーティ先頭のキャラに応じて相方のキャラに置き換える.
     */
    public static Map<CharactorType, CharactorEventData> findFellowsByTown(TownId townId, Context context) {
        TraceLog.logStart();
        TraceLog.logDebug("townId=" + townId);
        Map<CharactorType, CharactorEventData> objs = new HashMap<>();
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        SQLiteDatabase mDb = db.getWritableDatabase();
        // Each joined row carries one type/value pair. A fellow with no MstFellowAdd row is
        // dropped by the inner join.
        final Cursor cursor = mDb.rawQuery("select * from MstFellow inner join MstFellowAdd on MstFellow.charactor_id = MstFellowAdd.charactor_id where town_id = ? ", new String[]{townId.toString()});
        try {
            while (cursor.moveToNext()) {
                CharactorType type = CharactorType.fromName(cursor.getString(cursor.getColumnIndex("charactor_id")));
                if (type == CharactorType.charactor_sub) {
                    // Reads the first party member from AppSession, so the party must not be empty
                    // when a charactor_sub row appears.
                    CharactorType mainType = CharactorType.fromName((AppSession.getInstance()).getRoleStatus().getCharactors().get(0).getId());
                    // A giovanni leader gets campanella as partner; any other leader gets
                    // giovanni.
                    if (mainType == CharactorType.charactor_giovanni) {
                        type = CharactorType.charactor_campanella;
                    } else {
                        type = CharactorType.charactor_giovanni;
                    }
                }
                // key is taken only from the first row seen for a character, which is the same
                // town in every row because of the filter.
                String keyId = cursor.getString(cursor.getColumnIndex("town_id"));
                int cnd = cursor.getInt(cursor.getColumnIndex("type"));
                String element = cursor.getString(cursor.getColumnIndex("value"));
                // Rows of the same resolved character are merged. Rows (A,1,x), (A,1,y) and
                // (A,2,z) give A a dataMap of {1:[x,y], 2:[z]}, with values kept in row order.
                if (objs.get(type) != null) {
                    CharactorEventData obj = objs.get(type);
                    TraceLog.logDebug("追加登録. charactorId=" + type.toString() + ", type=" + cnd + ", value=" + element);
                    if (objs.get(type).dataMap.get(cnd) != null) {
                        objs.get(type).dataMap.get(cnd).add(element);
                    } else {
                        List<String> elements = new ArrayList<>();
                        elements.add(element);
                        objs.get(type).dataMap.put(cnd, elements);
                    }
                } else {
                    // The first row for a character creates its entry with a one-element list
                    // under that row's type.
                    CharactorEventData obj = new CharactorEventData();
                    obj.charactor = type;
                    obj.key = keyId;
                    TraceLog.logDebug("新規登録. charactorId=" + type.toString() + ", type=" + cnd + ", value=" + element);
                    List<String> elements = new ArrayList<>();
                    elements.add(element);
                    obj.dataMap.put(cnd, elements);
                    objs.put(type, obj);
                }
            }
        } finally {
            cursor.close();
        }
        TraceLog.logDebug("Data Size = " + objs.size());
        // This nested loop only writes each grouped value to the debug log and leaves the map
        // unchanged.
        for (Map.Entry<CharactorType, CharactorEventData> entry : objs.entrySet()) {
            for (Map.Entry<Integer, List<String>> entry2 : entry.getValue().dataMap.entrySet()) {
                for (String value : entry2.getValue()) {
                    TraceLog.logDebug("charatorId =" + entry.getKey() + ", type = " + entry2.getKey() + ", value = " + value);
                }
            }
        }
        TraceLog.logEnd();
        return objs;
    }
}
