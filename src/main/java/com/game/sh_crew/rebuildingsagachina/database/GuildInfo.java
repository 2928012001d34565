/*
 * Plain holder for one MstGuildInfo row; depth and isLeaf start at -1 until a row's values are
 * copied in.
 */
package com.game.sh_crew.rebuildingsagachina.database;

/**
 * マスタデータの救護院の情報を1件保持します。
 *
 */
public class GuildInfo {
	
	public String guildInfoId = null;
	
	public String parentId = null;
	
	public int depth = -1;
	
	public String name = null;
	
	public int isLeaf = -1;
	
	public String value = null;
}
