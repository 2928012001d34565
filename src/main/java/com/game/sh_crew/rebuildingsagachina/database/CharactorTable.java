/*
 * Reads and writes rows of the TrnCharactor table, where each row belongs to one character id
 * within one save slot id. The read methods get the database from the DatabaseHelper singleton and
 * turn each cursor row into a CharactorRecord. The write methods take an SQLiteDatabase that the
 * caller has already opened. save first looks for a row with the same character id and save id,
 * then calls insert or update; both map a Charactor to the same column set. deleteBySave removes
 * every row of one save slot inside its own transaction.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import com.game.sh_crew.rebuildingsagachina.model.CharactorType;
import com.game.sh_crew.rebuildingsagachina.profile.Charactor;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

/**
 * All members are static and the class holds no state, so each call works only through the
 * database it opens or is handed.
 */
public class CharactorTable
{
	//------------------------------------------------------------------------------
	// 1キャラクター情報取得
	//------------------------------------------------------------------------------
	public static CharactorRecord findCharactor(int saveId, CharactorType charactorId, Context context)
	{
		CharactorRecord trnCharactorData = new CharactorRecord();
		DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
		// Reads also open the writable database, and the helper is looked up from the context on
		// every call.
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		
		//キャラクターデータ取得
		Cursor cursor = database.rawQuery("select * from TrnCharactor where charactor_id = ? and save_id = ?", new String[] {
				charactorId.toString(),
				String.valueOf(saveId)});
		
		// readCharactors reads the cursor to its end and closes it. The query binds
		// charactorId.toString(), so the stored charactor_id must match that text exactly.
		List<CharactorRecord> trnCharactorDataList = readCharactors(cursor);
		
		if(trnCharactorDataList != null && !trnCharactorDataList.isEmpty())
		{
			// If several rows match the character and save, only the first in cursor order is
			// returned and the rest are dropped.
			trnCharactorData = trnCharactorDataList.get(0);
		}
		else
		{
			// When no row matches, the method returns null rather than an empty record, so callers
			// must check for null before using the result.
			trnCharactorData = null;
		}
		

		return trnCharactorData;
	}
	
	//------------------------------------------------------------------------------
	// 全キャラクター情報取得
	//------------------------------------------------------------------------------
	public static List<CharactorRecord> findCharactorsBySave(int saveId, Context context)
	{
		// The list starts empty, so a save with no characters gives an empty list, never null.
		List<CharactorRecord> trnCharactorDataList = new ArrayList<CharactorRecord>();
		DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
				
		//キャラクターデータ取得
		Cursor cursor = database.rawQuery("select * from TrnCharactor where save_id = ? order by priority", new String[] {String.valueOf(saveId)});
		
		// Rows arrive sorted by the priority column, which insert and update fill from
		// getGuaranteeLevel. The list therefore follows guarantee level in ascending order: stored
		// levels 3, 1, 2 come back as 1, 2, 3.
		try
		{
			// 取得したカーソルの件数分ループ
			while (cursor.moveToNext())
			{
				// 情報をcharaDataに代入
				CharactorRecord charaData = new CharactorRecord();
				// This loop reads the _id row key and does not read priority, while readCharactors
				// reads priority and not _id. A change to the column mapping has to be made in
				// both loops.
				charaData.id = cursor.getInt(cursor.getColumnIndex("_id"));
				charaData.charactorId = cursor.getString(cursor.getColumnIndex("charactor_id"));
				charaData.name = cursor.getString(cursor.getColumnIndex("name"));
				charaData.age = cursor.getInt(cursor.getColumnIndex("age"));
				charaData.sex = cursor.getInt(cursor.getColumnIndex("sex"));
				charaData.formation = cursor.getInt(cursor.getColumnIndex("formation"));
				charaData.type = cursor.getString(cursor.getColumnIndex("type"));
				charaData.skillFront = cursor.getString(cursor.getColumnIndex("skill_f"));
				charaData.skillMiddle = cursor.getString(cursor.getColumnIndex("skill_m"));
				charaData.skillBack = cursor.getString(cursor.getColumnIndex("skill_b"));
				charaData.hp = cursor.getInt(cursor.getColumnIndex("hp"));
				charaData.str = cursor.getInt(cursor.getColumnIndex("str"));
				charaData.vit = cursor.getInt(cursor.getColumnIndex("vit"));
				charaData.agi = cursor.getInt(cursor.getColumnIndex("agi"));
				charaData.luk = cursor.getInt(cursor.getColumnIndex("luk"));
				charaData.sense = cursor.getInt(cursor.getColumnIndex("sense"));
				charaData.magicSun = cursor.getInt(cursor.getColumnIndex("magic_sun"));
				charaData.magicMoon = cursor.getInt(cursor.getColumnIndex("magic_moon"));
				charaData.magicStar = cursor.getInt(cursor.getColumnIndex("magic_star"));
				charaData.magicNature = cursor.getInt(cursor.getColumnIndex("magic_nature"));
				charaData.magicLife = cursor.getInt(cursor.getColumnIndex("magic_life"));
				charaData.magicSoul = cursor.getInt(cursor.getColumnIndex("magic_soul"));
				charaData.abilityFix = cursor.getString(cursor.getColumnIndex("ability_fix"));
				charaData.abilityLearn = cursor.getString(cursor.getColumnIndex("ability_learn"));
				charaData.abilityItem = cursor.getString(cursor.getColumnIndex("ability_item"));
				charaData.battleCountFront = cursor.getInt(cursor.getColumnIndex("battle_cnt_f"));
				charaData.battleCountMiddle = cursor.getInt(cursor.getColumnIndex("battle_cnt_m"));
				charaData.battleCountBack = cursor.getInt(cursor.getColumnIndex("battle_cnt_b"));
				charaData.equip = cursor.getString(cursor.getColumnIndex("equip"));
				charaData.guarantee = cursor.getInt(cursor.getColumnIndex("guarantee"));
				// The column is spelled frinendship in the schema, and insert, update and
				// readCharactors use the same spelling, so it must be kept as is wherever it
				// appears.
				charaData.friendship = cursor.getInt(cursor.getColumnIndex("frinendship"));
				charaData.imgNameLeftNormal = cursor.getString(cursor.getColumnIndex("img_name_l_nml"));
				charaData.imgNameRightNormal = cursor.getString(cursor.getColumnIndex("img_name_r_nml"));
				charaData.imgNameLeftBattle = cursor.getString(cursor.getColumnIndex("img_name_l_btl"));
				charaData.imgNameRightBattle = cursor.getString(cursor.getColumnIndex("img_name_r_btl"));
				charaData.imgNameDead = cursor.getString(cursor.getColumnIndex("img_name_dead"));
				trnCharactorDataList.add(charaData);
			}
		}
		finally
		{
			// リソース開放
			cursor.close();
		}
		
		TraceLog.logDebug("trnCharactorDataList Size = " + trnCharactorDataList.size());
		return trnCharactorDataList;
	}
	
	//------------------------------------------------------------------------------
	// キャラクター情報取得 共通読み込み処理
	//------------------------------------------------------------------------------
	private static List<CharactorRecord> readCharactors(Cursor cursor)
	{
		
		// This is the shared reader behind findCharactor. The finally block closes the cursor even
		// if reading a column throws, so the caller must not reuse the cursor afterwards.
		List<CharactorRecord> trnCharactorDataList = new ArrayList<CharactorRecord>();

		try
		{
			// 取得したカーソルの件数分ループ
			while (cursor.moveToNext())
			{
				// 情報をcharaDataに代入
				CharactorRecord charaData = new CharactorRecord();
				charaData.charactorId = cursor.getString(cursor.getColumnIndex("charactor_id"));
				charaData.name = cursor.getString(cursor.getColumnIndex("name"));
				charaData.age = cursor.getInt(cursor.getColumnIndex("age"));
				charaData.sex = cursor.getInt(cursor.getColumnIndex("sex"));
				charaData.formation = cursor.getInt(cursor.getColumnIndex("formation"));
				charaData.type = cursor.getString(cursor.getColumnIndex("type"));
				charaData.skillFront = cursor.getString(cursor.getColumnIndex("skill_f"));
				charaData.skillMiddle = cursor.getString(cursor.getColumnIndex("skill_m"));
				charaData.skillBack = cursor.getString(cursor.getColumnIndex("skill_b"));
				charaData.hp = cursor.getInt(cursor.getColumnIndex("hp"));
				charaData.str = cursor.getInt(cursor.getColumnIndex("str"));
				charaData.vit = cursor.getInt(cursor.getColumnIndex("vit"));
				charaData.agi = cursor.getInt(cursor.getColumnIndex("agi"));
				charaData.luk = cursor.getInt(cursor.getColumnIndex("luk"));
				charaData.sense = cursor.getInt(cursor.getColumnIndex("sense"));
				charaData.magicSun = cursor.getInt(cursor.getColumnIndex("magic_sun"));
				charaData.magicMoon = cursor.getInt(cursor.getColumnIndex("magic_moon"));
				charaData.magicStar = cursor.getInt(cursor.getColumnIndex("magic_star"));
				charaData.magicNature = cursor.getInt(cursor.getColumnIndex("magic_nature"));
				charaData.magicLife = cursor.getInt(cursor.getColumnIndex("magic_life"));
				charaData.magicSoul = cursor.getInt(cursor.getColumnIndex("magic_soul"));
				charaData.abilityFix = cursor.getString(cursor.getColumnIndex("ability_fix"));
				charaData.abilityLearn = cursor.getString(cursor.getColumnIndex("ability_learn"));
				charaData.abilityItem = cursor.getString(cursor.getColumnIndex("ability_item"));
				charaData.battleCountFront = cursor.getInt(cursor.getColumnIndex("battle_cnt_f"));
				charaData.battleCountMiddle = cursor.getInt(cursor.getColumnIndex("battle_cnt_m"));
				charaData.battleCountBack = cursor.getInt(cursor.getColumnIndex("battle_cnt_b"));
				charaData.equip = cursor.getString(cursor.getColumnIndex("equip"));
				charaData.guarantee = cursor.getInt(cursor.getColumnIndex("guarantee"));
				charaData.friendship = cursor.getInt(cursor.getColumnIndex("frinendship"));
				charaData.imgNameLeftNormal = cursor.getString(cursor.getColumnIndex("img_name_l_nml"));
				charaData.imgNameRightNormal = cursor.getString(cursor.getColumnIndex("img_name_r_nml"));
				charaData.imgNameLeftBattle = cursor.getString(cursor.getColumnIndex("img_name_l_btl"));
				charaData.imgNameRightBattle = cursor.getString(cursor.getColumnIndex("img_name_r_btl"));
				charaData.imgNameDead = cursor.getString(cursor.getColumnIndex("img_name_dead"));
				// priority is read only here, not in findCharactorsBySave.
				charaData.priority = cursor.getInt(cursor.getColumnIndex("priority"));
				trnCharactorDataList.add(charaData);
			}
		}
		finally
		{
			// リソース開放
			cursor.close();
		}
		
		TraceLog.logDebug("TrnCharactorData リストサイズ = " + trnCharactorDataList.size());
		
		return trnCharactorDataList;
	}
	
	//------------------------------------------------------------------------------
	// キャラクターデータ保存（存在すれば更新、なければ新規登録）
	//------------------------------------------------------------------------------
	public static void save(int saveId, Charactor charactor, SQLiteDatabase database, Activity activity)
	{
		//キャラクターデータ取得
		Cursor cursor = database.rawQuery("select charactor_id from TrnCharactor where charactor_id = ? and save_id = ?", new String[] 
				{
				charactor.getId().toString(),
				String.valueOf(saveId)
				});
		
		// This stays null when no row matches. If more than one row matches, the loop keeps the id
		// from the last row.
		String charactorId = null;

		try
		{
			// 取得したカーソルの件数分ループ
			while (cursor.moveToNext())
			{
				charactorId = cursor.getString(cursor.getColumnIndex("charactor_id"));
			}
		}
		finally
		{
			// リソース開放
			cursor.close();
		}
		
		//存在しなければ新規登録。存在すれば更新
		if (charactorId == null || charactorId.isEmpty())
		{
			// A matched id that is an empty string is treated as absent too, so it leads to an
			// insert.
			TraceLog.logDebug("新規登録します");
			// insert and update both run on the caller's database, so any transaction around
			// several saves belongs to the caller.
			insert(saveId, charactor, database, activity);
		}
		else
		{
			TraceLog.logDebug("更新します");
			update(saveId, charactor, database, activity);
		}
	}
	
	//------------------------------------------------------------------------------
	// キャラクターデータ削除
	//------------------------------------------------------------------------------
	public static void deleteBySave(int saveId, Context context)
	{
		DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		
		// The delete runs inside a transaction that is marked successful before endTransaction is
		// called, so endTransaction commits it.
		database.beginTransaction();
		// saveId is an int joined into the SQL text, so it always appears there as a plain number.
		String sql = "delete from TrnCharactor where save_id = " + saveId;
		database.execSQL(sql);
		database.setTransactionSuccessful();
		database.endTransaction();
	}
	
	//------------------------------------------------------------------------------
	// キャラクターデータ更新
	//------------------------------------------------------------------------------
	public static void update(int saveId, Charactor charactor, SQLiteDatabase database, Activity activity)
	{
		ContentValues cv = new ContentValues();
		
		// The row is matched by the charactor id text and the save id, both placed in quotes
		// inside the clause. No selection arguments are passed to update below.
		String whereClause = "charactor_id = '" + charactor.getId() + "' and save_id = '" + saveId + "'";
		
		cv.put("name",charactor.getName());
		cv.put("age",charactor.getAge());
		cv.put("sex", charactor.getSex());
		// The display name resolved through the activity is stored, not an identifier of the type,
		// and findCharactor reads this text back into CharactorRecord.type.
		cv.put("type", charactor.getType().getDisplayName(activity));
		cv.put("formation", charactor.getFormation().getIndex());
		cv.put("skill_f", charactor.getFrontSkillSlot().getType().toString());
		cv.put("skill_m", charactor.getMiddleSkillSlot().getType().toString());
		cv.put("skill_b", charactor.getBackSkillSlot().getType().toString());
		// Only the maximum hit points are stored; the current value is not written.
		cv.put("hp",charactor.getHitPoint().getMax());
		cv.put("str",charactor.getParamStr());
		cv.put("vit",charactor.getParamVit());
		cv.put("agi",charactor.getParamAgi());
		cv.put("luk", charactor.getParamLuk());
		cv.put("sense", charactor.getParamSense());
		cv.put("magic_sun", charactor.getParamMagicSun());
		cv.put("magic_moon", charactor.getParamMagicMoon());
		cv.put("magic_star", charactor.getParamMagicStar());
		cv.put("magic_nature", charactor.getParamMagicNature());
		cv.put("magic_life", charactor.getParamMagicLife());
		cv.put("magic_soul", charactor.getParamMagicSoul());
		// The update writes ability_fix from the innate ability (getAbilityFix), while insert writes
		// it from getSkillOrDefault.
		cv.put("ability_fix", charactor.getAbilityFix().toString());
		// Learned abilities, item abilities and the right-side image names are always written as
		// empty strings, which replaces whatever the row held before.
		cv.put("ability_learn", "");
		cv.put("ability_item", "");
		cv.put("battle_cnt_f", charactor.getBattleCountFront());
		cv.put("battle_cnt_m", charactor.getBattleCountMiddle());
		cv.put("battle_cnt_b", charactor.getBattleCountBack());
		// The equipment is stored as its profile id.
		cv.put("equip", charactor.getEquip().getProfileId());
		cv.put("guarantee", charactor.getGuarantee());
		cv.put("frinendship",charactor.getFriendship());
		cv.put("img_name_l_nml",charactor.getNormalImageName());
		cv.put("img_name_r_nml","");
		cv.put("img_name_l_btl",charactor.getBattleImageName());
		cv.put("img_name_r_btl","");
		cv.put("img_name_dead", charactor.getBattleImageDeadName());
		// priority is filled from the guarantee level, and it is the column findCharactorsBySave
		// sorts by.
		cv.put("priority", charactor.getGuaranteeLevel());
		// save_id is written again with the same value the where clause matched on, so the row
		// stays in its save slot.
		cv.put("save_id", saveId);
		
		// If no row matches the clause, nothing is written; the count of changed rows that update
		// returns is not checked.
		database.update("TrnCharactor", cv, whereClause, null);
	}
	
	//------------------------------------------------------------------------------
	// キャラクターデータ新規登録
	//------------------------------------------------------------------------------
	public static void insert(int saveId, Charactor charactor, SQLiteDatabase database, Activity activity)
	{
        // This builds the same columns as update, plus charactor_id, which update only uses in its
        // where clause.
        ContentValues values = new ContentValues();
                
        values.put("charactor_id",charactor.getId());
        values.put("name",charactor.getName());
        values.put("age",charactor.getAge());
        values.put("sex", charactor.getSex());
        values.put("type", charactor.getType().getDisplayName(activity));
        values.put("formation", charactor.getFormation().getIndex());
        values.put("skill_f", charactor.getFrontSkillSlot().getType().toString());
        values.put("skill_m", charactor.getMiddleSkillSlot().getType().toString());
        values.put("skill_b", charactor.getBackSkillSlot().getType().toString());
        values.put("hp",charactor.getHitPoint().getMax());
        values.put("str",charactor.getParamStr());
        values.put("vit",charactor.getParamVit());
        values.put("agi",charactor.getParamAgi());
        values.put("luk", charactor.getParamLuk());
        values.put("sense", charactor.getParamSense());
        values.put("magic_sun", charactor.getParamMagicSun());
        values.put("magic_moon", charactor.getParamMagicMoon());
        values.put("magic_star", charactor.getParamMagicStar());
        values.put("magic_nature", charactor.getParamMagicNature());
        values.put("magic_life", charactor.getParamMagicLife());
        values.put("magic_soul", charactor.getParamMagicSoul());
        values.put("ability_fix", charactor.getSkillOrDefault().toString());
        values.put("ability_learn", "");
        values.put("ability_item", "");
        values.put("battle_cnt_f", charactor.getBattleCountFront());
        values.put("battle_cnt_m", charactor.getBattleCountMiddle());
        values.put("battle_cnt_b",  charactor.getBattleCountBack());
        values.put("equip",  charactor.getEquip().getProfileId());
        values.put("guarantee",charactor.getGuarantee());
        values.put("frinendship",charactor.getFriendship());
        values.put("img_name_l_nml",charactor.getNormalImageName());
        values.put("img_name_r_nml","");
        values.put("img_name_l_btl",charactor.getBattleImageName());
        values.put("img_name_r_btl","");
        values.put("img_name_dead",charactor.getBattleImageDeadName());
        values.put("priority", charactor.getGuaranteeLevel());
		values.put("save_id", saveId);
        
		// No transaction is opened here; the row follows the caller's own transaction on database,
		// if there is one.
		database.insert("TrnCharactor",null,values);
	}
	
}
