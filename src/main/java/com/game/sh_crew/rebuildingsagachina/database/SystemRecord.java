package com.game.sh_crew.rebuildingsagachina.database;

/**
 * システムデータ読み込みクラス
 *
 *
 */
public class SystemRecord {
   /**
    * バージョン
    */
   public Integer version = null;

   /**
    * 更新時間
    */
   public String updatedAt = null;

}
