/*
 * Loads every TrnGameEvent row of one save into GameEvent objects. It opens the database through
 * DatabaseHelper, runs a parameterised select on save_id, copies four columns of each row and
 * returns the list, which is empty when the save has no events.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** ゲームイベント取得クラス */
public class GameEventDao {

    /** セーブIDで絞ってゲームイベントを取得 */
    public static List<GameEvent> findGameEvents(final int saveId, final Context context) {
        final SQLiteOpenHelper databaseHelper = DatabaseHelper.getInstance(context);
        final SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();

        final List<GameEvent> gameEventDataList = new ArrayList<>();

        String query_GameEventData = "select * from TrnGameEvent where save_id = ?";

        String[] arg_param = {
                String.valueOf(saveId)
        };

        // The save ID is passed as a bound string argument, so the query text stays fixed. The
        // cursor is closed in the finally block even if reading a column throws.
        final Cursor cursor1 = sqLiteDatabase.rawQuery(query_GameEventData, arg_param);
        try {
            while (cursor1.moveToNext()) {
                final GameEvent data = new GameEvent();
                data.id = cursor1.getInt(cursor1.getColumnIndex("_id"));
                data.gameEventId = cursor1.getString(cursor1.getColumnIndex("gameevent_id"));
                data.complete = cursor1.getInt(cursor1.getColumnIndex("complete"));
                data.talkEnd = cursor1.getInt(cursor1.getColumnIndex("talk_end"));
                gameEventDataList.add(data);
            }
        } finally {
            cursor1.close();
        }

        return gameEventDataList;
    }

}
