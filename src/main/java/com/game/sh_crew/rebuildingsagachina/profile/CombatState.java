/*
 * Holds a combatant's battle status as three int fields, each reset to -1 meaning unset. The
 * setters write fixed state codes (idle 0, defending 2, attacking 3, casting 4, stunned 5, dead
 * 6), and the is... queries compare against the same codes. Changing a code therefore means
 * changing both its setter and its query.
 */
package com.game.sh_crew.rebuildingsagachina.profile;

public class CombatState {

	/**
	 * Package-private, so other classes in this package can also write raw codes directly.
	 */
	int state;
	int index;
	int count;


	public CombatState(){
		// 初期化
		reset();
	}

	public void reset(){
		this.state = -1;
		this.index = -1;
		this.count = -1;
	}

	public void setIndex(int v){
		this.index = v;
	}

	/**
	 * Clears only state and keeps index and count, unlike reset.
	 */
	public void clearState(){
		this.state = -1;
	}

	//--------------------------------------------------------------------------

	public void setCount(int v){
		this.count = v;
	}			// 汎用カウント値


	public void setIdle(){
		this.state = 0;
	}		// 待機中

	public void setAttacking(){
		this.state = 3;
	}		// 攻撃している

	public void setDefending(){
		this.state = 2;
	}		// 防御している

	public void setCasting(){
		this.state = 4;
	}		// 術詠唱中

	public void setStunned(){
		this.state = 5;
	}		// 行動不能である

	public void setDead(){
		this.state = 6;
	}		// 死亡




	public boolean isDead(){
		return this.state == 6;
	}
	public boolean isStunned(){
		return this.state == 5;
	}
	public boolean isDefending(){
		return this.state == 2;
	}
	/**
	 * True for code 0 or 1; 1 is the code isReady checks.
	 */
	public boolean isIdleOrReady(){
		return this.state == 0 || this.state == 1;
	}
	public boolean isAttacking(){
		return this.state == 3;
	}
	public boolean isCasting(){
		return this.state == 4;
	}

	public boolean isIdle(){
		return this.state == 0;
	}
	public boolean isReady(){
		return this.state == 1;
	}

	/**
	 * ゲームを終えた状態か（その状態を設定する処理は無いため、常にfalse）
	 */
	public boolean isFinished(){
		return false;
	}
	/**
	 * ゲームをクリアした状態か（その状態を設定する処理は無いため、常にfalse）
	 */
	public boolean isCleared(){
		return false;
	}



	/**
	 * Only -1 means absent; any other value, including other negatives, counts as an index.
	 */
	public boolean hasIndex(){
		return this.index != -1;
	}

	//--------------------------------------------------------------------------

	public int getIndex(){
		return this.index;
	}

	public int getCount(){
		return this.count;
	}


}
