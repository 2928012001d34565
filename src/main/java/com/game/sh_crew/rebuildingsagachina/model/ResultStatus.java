/*
 * Two-valued outcome marker, either Normal or Error.
 */
package com.game.sh_crew.rebuildingsagachina.model;

public enum  ResultStatus {
      Normal
    , Error
}
