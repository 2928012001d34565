/*
 * Holds one TrnStory row as read by StoryRecordDao.
 */
package com.game.sh_crew.rebuildingsagachina.database;

/**
 * ストーリーデータ読み込みクラス
 *
 */
public class StoryRecord {
   /**
    * ストーリーID
    */
   public String storyId = null;

   /**
    * ストーリークリアFlg
    */
   public boolean clear = false;

   /**
    * save_id of the row, kept as text.
    */
   public String saveId = null;
}
