/*
 * Holds one MstWalk row: town id, last flag and walk text.
 */
package com.game.sh_crew.rebuildingsagachina.database;

/**
 * WALKデータ
 */
public class WalkData
{
	public String townId = null;
	public boolean isLast = false;
	public String text = null;
}
