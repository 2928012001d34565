/*
 * Types dialogue into a TextView one character at a time through a Handler, and also keeps
 * per-screen state: a map from control names to action slots, a game mode, a state index, and the
 * current and previous process names. showTalk and showTalkWithExtras cancel any pending typing,
 * reset the cursor, disable the given views and post the first message. Each handled message calls
 * typeNextChar, which adds one character and posts the next message 25 ms later. On the last
 * character the handler enables the talk views, disables the extra views and empties both lists.
 * runCommand hands a LaunchConfig to the process built by ProcessFactory.
 */
package com.game.sh_crew.rebuildingsagachina;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.game.sh_crew.rebuildingsagachina.model.ActionSlot;
import com.game.sh_crew.rebuildingsagachina.model.ResultStatus;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.ProcessFactory;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TalkController {
	private static TalkController instance = new TalkController();
	private Activity currentActivity = null;
	private Map<String,ActionSlot> focusMap = new HashMap<String,ActionSlot>();
	private String talkString = null;
	private String printedText = "";
	private int charIndex = 0;
	private TextView talkView = null;
	private List<TextView> talkViews = new ArrayList<TextView>();
	private List<TextView> extraViews = new ArrayList<TextView>();
	/**
	 * Overriding dispatchMessage makes every message advance the typing, whatever its code. It
	 * reaches state through getInstance rather than the enclosing object.
	 */
	private Handler messageHandler = new Handler(){
		@Override  
		public void dispatchMessage(Message msg) {
			TalkController controller = TalkController.getInstance();
			boolean isCompleted = controller.typeNextChar(this, controller.talkView);
			if(isCompleted){
				for(TextView view : controller.talkViews){
					Util.enableView(view);
				}
				for(TextView view : controller.extraViews){
					Util.disableView(view);
				}
				// These lists are the ones callers passed in, so clearing them also empties the
				// callers' lists. A later call with null views then re-enables nothing.
				controller.talkViews.clear();
				controller.extraViews.clear();
			}
		}
	};
	private int gameMode = -1;
	private int stateIndex = 0;
	private String previousProcessName = "";
	private String currentProcessName = "";
	public static TalkController getInstance() {
		return instance;
	}
	public static void reset(){
		TraceLog.logStart();
		instance = new TalkController();
		TraceLog.logEnd();
	}
	private TalkController(){
		TraceLog.logStart();
		TraceLog.logEnd();
	}
	public int getStateIndex() {
		return stateIndex;
	}
	/**
	 * status is never changed from Error, so callers get Error whatever the process does.
	 */
	public ResultStatus runCommand(LaunchConfig config){
		TraceLog.logStart();
		ResultStatus status = ResultStatus.Error;
		ProcessFactory factory = ProcessFactory.getInstance();
		factory.createProcess(config).run(config);
		TraceLog.logEnd();
		return status;
	}
	public void setStateIndex(int stateIndex) {
		this.stateIndex = stateIndex;
	}
	public void setCurrentActivity(Activity currentActivity) {
		TraceLog.logStart();
		TraceLog.logDebug("cuurent Activity = " + currentActivity.getLocalClassName());
		this.currentActivity = currentActivity;
		TraceLog.logEnd();
	}
	public void setProcessName(String currentProcessName) {
		// Shifts the old current name into previous before storing the new one.
		this.previousProcessName = this.currentProcessName;
		this.currentProcessName = currentProcessName;
	}
	public void showTalk(String talkString,TextView targetView,List<TextView> views){
		// 表示途中の文章は打ち切り、新しい文章を先頭から表示する
		messageHandler.removeCallbacksAndMessages(null);
		this.charIndex = 0;
		this.printedText = "";
		this.talkString = talkString;
		this.talkView = targetView;
		if(views != null){
			this.talkViews = views;
			for(TextView view : talkViews){
				Util.disableView(view);	
			}
		}
		// Shows the first character at once. For example, "abc" completes on the third message,
		// about 50 ms later.
		messageHandler.sendEmptyMessage(5);
	}
	public void showTalkWithExtras(String talkString,TextView targetView,List<TextView> views,List<TextView> extraViews){
		// 表示途中の文章は打ち切り、新しい文章を先頭から表示する
		messageHandler.removeCallbacksAndMessages(null);
		this.charIndex = 0;
		this.printedText = "";
		this.talkString = talkString;
		this.talkView = targetView;
		if(views != null){
			this.talkViews = views;
			// extraViews is replaced only when views is non-null. A null extraViews with non-null
			// views throws in the loop below.
			this.extraViews = extraViews;
			for(TextView view : talkViews){
				Util.disableView(view);	
			}
			for(TextView view : extraViews){
				Util.disableView(view);	
			}
		}
		messageHandler.sendEmptyMessage(5);
	}
	public void putFocus(String controlName,ActionSlot slot){
		focusMap.remove(controlName);
		focusMap.put(controlName, slot);
	}
	/** 1文字ずつ表示し、全文を表示し終えたら true を返す */
	public synchronized boolean typeNextChar(Handler handler,TextView targetText){
		boolean isCompleted = false;
		if(talkString != null){
			char[] charArray = talkString.toCharArray();
			int length = charArray.length;
			if(charIndex < length){
				String charString = String.valueOf(charArray[charIndex]);
				printedText += charString;
				targetText.setText(printedText);
				// The next message is posted even after the last character. When it is handled,
				// talkString is already null, so it returns false and stops.
				handler.sendEmptyMessageDelayed(10,25);
				charIndex = charIndex + 1;
			}
			if(charIndex == length){
				TraceLog.logDebug(talkString);
				talkString = null;
				charIndex = 0;
				printedText = "";
				isCompleted = true;
			}
		}
		return isCompleted;
	}
	public int getGameMode() {
		return gameMode;
	}
	public ActionSlot getFocus(String controlName){
		// Controls with no entry get ActionSlot.Default.
		return (focusMap.get(controlName) != null ? focusMap.get(controlName) : ActionSlot.Default);
	}
	public void setGameMode(int gameMode) {
		this.gameMode = gameMode;
	}
	public String getPreviousProcessName() {
		return previousProcessName;
	}
	public synchronized void setTalkString(String talkString) {
		TraceLog.logDebug("talkString = " + talkString);
		this.talkString = talkString;
	}
	public String getCurrentProcessName() {
		return currentProcessName;
	}
	public void clearFocus(){
		this.focusMap.clear();
	}
	public String getTalkString() {
		return talkString;
	}
	/** スナップショット取得 */
	public String dump(){
		StringBuilder builder = new StringBuilder();
		builder.append("■currentActivity");
		builder.append("\n");
		builder.append(currentActivity);
		builder.append("\n");
		builder.append("■forcusMap");
		builder.append("\n");
		for(Map.Entry<String, ActionSlot> entry : focusMap.entrySet()){
			builder.append("key = " + entry.getKey() + " " + "value = "+ entry.getValue().toString());
			builder.append("\n");
		}
		builder.append("\n");
		builder.append("■gamemode");
		builder.append("\n");
		// Only modes 1 and 0 print a label. The initial -1, or any other value, leaves the section
		// empty.
		if(gameMode == 1){
			builder.append("Continue");
		} else if(gameMode == 0){
			builder.append("NewGame");
		}
		builder.append("\n");
		return builder.toString();
	}
}
