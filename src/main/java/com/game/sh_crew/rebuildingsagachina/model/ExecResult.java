package com.game.sh_crew.rebuildingsagachina.model;

/**
 * Gives three states so that "not run" can be told apart from success and failure.
 */
public enum ExecResult {

	NONE,//未実行
	EXE_OK,//実行成功
	EXE_NG;//実行失敗
}
