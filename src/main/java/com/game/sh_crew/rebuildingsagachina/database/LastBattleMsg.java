/*
 * Public-field holder for one last-battle message row and its text.
 */
package com.game.sh_crew.rebuildingsagachina.database;

public class LastBattleMsg {
	
	public String lastBattleMsgId = "";
	public String charactorId = "";
	public String message = "";

	public String text = "";
}
