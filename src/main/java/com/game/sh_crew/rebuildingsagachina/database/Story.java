/*
 * Holds one story: its id, name, counts, town id and game event id, plus a list of StoryAddEntry
 * conditions that starts empty.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import java.util.ArrayList;
import java.util.List;

/**
 * MstStory/MstStoryAddのデータ
 *
 */
public class Story {

	public String storyId = null;
	public String name = null;
	public int battleCount = 0;
	public String townId = null;
	public int blankCharactorCount = 0;
	public String gameeventId = null;

	public List<StoryAddEntry> additions = new ArrayList<>();
}
