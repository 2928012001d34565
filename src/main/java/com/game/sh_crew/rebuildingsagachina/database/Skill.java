/*
 * Holds one skill row: its id, name, five arts ids and an arts rate id, each null until read.
 */
package com.game.sh_crew.rebuildingsagachina.database;

/**
 * ごくごく僅かな変数しか持たないSkillDataクラス<br>
 * ほぼarts_idとしてなんのArts(技)があるかぐらいしか判らない
 *
 */
public class Skill {

	public String skillId = null;
	public String name = null;

	public String arts1Id = null;
	public String arts2Id = null;
	public String arts3Id = null;
	public String arts4Id = null;
	public String arts5Id = null;
	public String artsRateId = null;
	

}
