/*
 * Declares one operation that runs against a LaunchConfig and returns a ResultStatus.
 */
package com.game.sh_crew.rebuildingsagachina.profile;

import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;

public interface DataResolver {
    public ResultStatus run(LaunchConfig config);
}
