/*
 * Runs the ad shop conversation and hands out the reward for a watched video ad. showForAction and
 * showDefaultMessage build text with buildMessage and pass it to showDialog, which gives it to
 * TalkController together with the screen's buttons. playAdIfReady starts the video for slot
 * ActAdShopItem03, sets watchedToEnd, and immediately calls giveAdReward. That method pays out
 * either an item or money, sized by calcReward, stores the text in resultMessage and then clears
 * watchedToEnd.
 */
package com.game.sh_crew.rebuildingsagachina.profile;

import android.widget.TextView;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.R;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityAdShop;
import com.game.sh_crew.rebuildingsagachina.TalkController;
import com.game.sh_crew.rebuildingsagachina.database.ItemData;
import com.game.sh_crew.rebuildingsagachina.database.ItemTable;
import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdShopController {
    /**
     * adWatched is set only by markAdWatched and is never cleared in this class. watchedToEnd is
     * cleared at the end of every giveAdReward call.
     */
    private boolean adWatched = false;
	private boolean watchedToEnd = false;
    private String resultMessage = null;

	/**
	 * The base is (w / 100) * w + fix, using integer division, multiplied by a tier picked from
	 * the roll, and then the roll itself is added. Example: w=250 and fix=1250 give
	 * 2*250+1250=1750; a roll of 40 falls in the ×3 tier, giving 5250, plus 40 = 5290.
	 */
	private int calcReward(int weigthPoint, int fixPoint) {
		TraceLog.logCalled();
		int ret = ( weigthPoint / 100 ) * weigthPoint  + fixPoint;
		TraceLog.logDebug("ret before=" + ret);
		
		int probability = Util.randomBelow(100);
		if (probability < 10) {
			TraceLog.logDebug("10倍");
	    	ret = ret * 10;
	    } else if (probability < 20) {
			TraceLog.logDebug("5倍");
	    	ret = ret * 5;
	    } else if (probability < 35) {
			TraceLog.logDebug("4倍");
	    	ret = ret * 4;
	    } else if (probability < 65) {
			TraceLog.logDebug("3倍");
	    	ret = ret * 3;
	    } else if (probability < 85) {
			TraceLog.logDebug("2倍");
	    	ret = ret * 2;
	    } else {
			TraceLog.logDebug("1倍");
		}
		
		ret = ret + probability;
		TraceLog.logDebug("ret after=" + ret);
		
		return ret;
	}

	private String buildMessage(ActionSlot livingAct, ActivityAdShop context) {
		TraceLog.logCalled();
		StringBuilder text = new StringBuilder();
    	// While the session is busy, this shows the win text instead, clears busy, adds the crest
    	// item, and points the current event handler's listener back at the session listener.
    	if (AppSession.getInstance().isBusy()) {
			text.append(context.getString(R.string.code_adshop_1_win));
			
			// パーティオリジナルアイテム効果
			AppSession.getInstance().setBusy(false);  // busyを解除する
			AppSession.getInstance().getRoleStatus().addItem("item_crest_yukimori", false);
        	GameEventController gec = AppSession.getInstance().getRoleStatus().getCurrentGameEvent();
    		gec.getEventHandler();
    		gec.getEventHandler().listener = AppSession.getInstance().getListener();
		} else {
    	// ActAdShopItem05 appends nothing, so its message is an empty string. Any unlisted slot,
    	// Default included, gets the greeting.
    	switch (livingAct) {
    		case ActAdShopItem01:
    			text.append(context.getString(R.string.code_adshop_2_explain));
    			break;
    		case ActAdShopItem02:
    			text.append(context.getString(R.string.code_adshop_3_self));
    			break;
    		case ActAdShopItem03:
    			text.append(context.getString(R.string.code_adshop_4_watch));
    			break;
    		case ActAdShopItem04:
    			text.append(context.getString(R.string.code_adshop_5_battle));
    			break;
    		case ActAdShopItem05:
    			break;
    		default:
    			text.append(context.getString(R.string.code_adshop_0_hello));
    			break;
    	}
		}
		return text.toString();
	}


	public String getResultMessage() {
		return resultMessage;
	}

	public void showDefaultMessage(ActivityAdShop context) {
		TraceLog.logCalled();
	    showDialog(context, buildMessage(ActionSlot.Default, context), false);
	}

	/**
	 * Every item view and the return button go into the first list. sameAct decides whether the OK
	 * button joins that list or goes alone into the extras list.
	 */
	public void showDialog(ActivityAdShop context, String text, boolean sameAct){
		TraceLog.logCalled();
    	List<TextView> itemTextViews = new ArrayList<>();
    	for (Map.Entry<Integer, TextView> entry : context.getItemTextViews().entrySet()) {
    		itemTextViews.add(entry.getValue());
    	}
    	itemTextViews.add(context.getReturnButton());
    	List<TextView> extraItemTextViews = new ArrayList<TextView>();
    	if (sameAct) {
    		itemTextViews.add(context.getOkButton());
    	} else {
    		extraItemTextViews.add(context.getOkButton());
    	}
    	TalkController.getInstance().showTalkWithExtras(text, context.getMainText(), itemTextViews, extraItemTextViews);
	}

	public void showForAction(ActionSlot livingAct, ActivityAdShop context){
		TraceLog.logCalled();
		// Slots 01 and 02 send the OK button to the extras list, and slots 03 and 04 keep it with
		// the items; any other slot shows nothing.
		switch (livingAct) {
		// 広告タイプ選択による操作の切替と文言生成
		case ActAdShopItem01:
			showDialog(context, buildMessage(livingAct, context), false);
			break;
		case ActAdShopItem02:
			showDialog(context, buildMessage(livingAct, context), false);
			break;
		case ActAdShopItem03:
			showDialog(context, buildMessage(livingAct, context), true);
			break;
		case ActAdShopItem04:
			showDialog(context, buildMessage(livingAct, context), true);
			break;
		default:
			break;
		}
	}


	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

    public void setWatchedToEnd(boolean watchedToEnd) {
		this.watchedToEnd = watchedToEnd;
	}


    public void markAdWatched() {
        TraceLog.logCalled();
        adWatched = true;
    }

    public void giveAdReward(ActivityAdShop context) {
        TraceLog.logCalled();
        AppSession.getInstance().getRoleStatus().updateLocationFromTown();

        StringBuilder text = new StringBuilder();
		int choiceType = Util.randomBelow(10);
		Util.randomBelow(3);
		// The reward weight is the battle count sum of the first character in the party list.
		Charactor noadChara = AppSession.getInstance().getRoleStatus().getCharactors().get(0);
		int wtPoint = noadChara.getBattleCountSum();

		if (watchedToEnd) {
			TraceLog.logDebug("最後まで動画を視聴");
			String part = "";
			// A choiceType above 6 gives an item; anything lower gives money.
			if (choiceType > 6 ) {  // アイテムver
				int botton = 500;

				int upper = wtPoint * 5;
				int randPoint = calcReward(wtPoint, upper);
				int weithtValuePoint = Util.randomBelow(200);
				int fixComponent = botton + weithtValuePoint;

				// The item budget is calcReward(w, 5w) plus 500 plus a roll below 200, and one
				// item is picked at random from those under it.
				List<ItemData> data = ItemTable.getLowRankItemsUnderCost(context, randPoint + fixComponent);
				ItemData itemData = data.get(Util.randomBelow(data.size()));
				AppSession.getInstance().getRoleStatus().addItem(itemData.name, false);

				part = itemData.description;
			} else {  // 現金ver
				int upper = wtPoint * 5;
				int cashback = 0;
				int randPoint = calcReward(wtPoint, upper);
				// The random part is capped at 200000.
				if (randPoint > 200000) {
					randPoint = 200000;
				}
				int weigthValuePoint = Util.randomBelow(200);
				int fixComponent = 100;
				// The money added is the random part plus 100 plus a roll of 0-199, and the same
				// amount is shown to the player.
				int cost = weigthValuePoint + randPoint + cashback + fixComponent;
				AppSession.getInstance().getRoleStatus().addMoney(cost);
				part = String.valueOf(cost) + "Ω";
			}
			text.append(context.getString(R.string.code_adshop_7_end_add, part));
			resultMessage = text.toString();
    	} else {  // 途中表示
			TraceLog.logDebug("最後まで動画を視聴していない");
			text.append("　");
			resultMessage = text.toString();
    	}
		// Clearing this means a later call without setWatchedToEnd(true) first takes the no-reward
		// branch.
		watchedToEnd = false;

		showDialog(context, text.toString(), false);
	}



	public boolean playAdIfReady(ActionSlot livingAct, ActivityAdShop context) {
		TraceLog.logCalled();
        boolean ret = true;
        StringBuilder text = new StringBuilder();
		switch (livingAct) {
		case ActAdShopItem03:  // 動画広告再生
			// The reward is granted right after play() is called, with watchedToEnd forced to true
			// beforehand, so the full-reward branch runs. Only this case can return true, and only
			// when the ad is prepared.
			if (context.getMovieReward().isPrepared()) {
				context.getMovieReward().play();
				setWatchedToEnd(true);
				giveAdReward(context);  // 先にアイテムなど設定
			} else {
            ret = false;
            TraceLog.logInfo("広告の準備ができていません");
			text.append(context.getString(R.string.code_adshop_6_no_add));
		    showDialog(context, text.toString(), false);
			}
			break;
		case ActAdShopItem04:
			ret = false;
			break;
		case ActAdShopItem05:
			ret = false;
			break;
		default:
			ret = false;
			break;
		}
        return ret;
    }
	
    /**
     * Stays true until markAdWatched has been called once.
     */
    public boolean isAdPending() {
        TraceLog.logCalled();
        return !adWatched;
    }

}
