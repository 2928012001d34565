/*
 * Names visitable places and screens by integer code; fromCode logs the requested code and returns
 * the matching constant, or null if none. Codes are not contiguous: 1 to 5, 10 to 13 and 90.
 */
package com.game.sh_crew.rebuildingsagachina.model;

import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;

public enum VisitType {

	visit_guild(1),
	visit_outdoor(2),
	visit_square(3),
	adventure_parcents(4),
	visit_shop(5),
	visit_fuchu_top(10),
	visit_tioji_top(11),
	visit_safun_top(12),
	visit_gina_top(13),
	visit_location(90);

	private int code = 0;
	private int level = 0;
	private String label = null;

	private VisitType(int code) {
		this.code = code;
	}

	public static VisitType fromCode(int code) {
		TraceLog.logDebug("code=" + code);
		for(VisitType type : VisitType.values()) {
			if (type.getCode() == code) {
				return type;
			}
		}
		return null;
	}

	public int getCode() {
		return code;
	}

}
