/*
 * One condition row for a story: the owning story id, a StoryCondition type and a string value.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import com.game.sh_crew.rebuildingsagachina.model.StoryCondition;

public class StoryAddEntry {

	/**
	 * {@link String}
	 */
	public String storyId = null;

	/**
	 * {@link StoryCondition}
	 */
	public StoryCondition type = null;

	/**
	 * {@link String}
	 */
	public String value = null;

}
