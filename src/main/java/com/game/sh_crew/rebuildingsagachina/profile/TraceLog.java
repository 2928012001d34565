/*
 * Writes tagged messages to Android Logcat and, when DebugFlags allows, to text buffers held by
 * AppSession. Each line is prefixed with the calling class, method and line from callerTag plus
 * the thread id, and a null message prints as "(null)". isDebug gates the Called/Start/End/debug
 * lines, and isLogRecording gates copies into the main log buffer. Warnings, errors and printInfo
 * always reach Logcat, and the Throwable variants also dump the exception and its direct cause
 * frame by frame.
 */
package com.game.sh_crew.rebuildingsagachina.profile;

import android.util.Log;

import com.game.sh_crew.rebuildingsagachina.AppSession;

public class TraceLog {

	private static final String TAG = "RsLogger";

	public static void logCalled(){
		if(DebugFlags.isDebug()) {
			Log.d(TAG, (callerTag()) + (threadTag()) + (safeText("Called")));
		}
	}

	public static void logStart(){
		if(DebugFlags.isDebug()) {
			Log.d(TAG, (callerTag()) + (threadTag()) + (safeText("Start")));
		}
	}

	public static void logEnd(){
		if(DebugFlags.isDebug()) {
			Log.d(TAG, (callerTag()) + (threadTag()) + (safeText("End")));
		}
	}

	public static void logDebug(String message){
		if(DebugFlags.isDebug()) {
			Log.d(TAG, (callerTag()) + (threadTag()) + (safeText(message)));
		}
	}

	/**
	 * The Logcat line depends on isLogRecording and the sub-log copy on isDebug, so either can
	 * happen without the other.
	 */
	public static void logInfo(String message){
		if(DebugFlags.isLogRecording()) {
			Log.i(TAG, (callerTag()) + (threadTag()) + (safeText(message)));
		}
		if(DebugFlags.isDebug()){
			appendOtherLog((callerTag()) + (threadTag()) + (safeText(message)));
		}
	}

	public static void printInfo(String message){
		Log.i(TAG, (callerTag()) + (threadTag()) + (safeText(message)));
	}


	public static void logWarningMessage(String message){
		Log.w(TAG, (callerTag()) + (threadTag()) + (safeText(message)));
		if(DebugFlags.isLogRecording()){
			appendLog((callerTag()) + (threadTag()) + (safeText(message)));
		}
	}

	public static void logErrorMessage(String message){
		Log.e(TAG, (callerTag()) + (threadTag()) + (safeText(message)));
		if(DebugFlags.isLogRecording()){
			appendLog((callerTag()) + (threadTag()) + (safeText(message)));
		}
	}

	/**
	 * The message itself goes only to Logcat here; the recorded log gets just the exception lines
	 * from logThrowable.
	 */
	public static void logWarningWithThrowable(String message, Throwable throwable){
		Log.w(TAG, (callerTag()) + (threadTag()) + (safeText(message)), throwable);
		logThrowable(throwable);

		// Only the direct cause is printed; deeper causes in the chain are skipped.
		Throwable cause = throwable.getCause();
		if(cause != null){
			logThrowable(cause);
		}
	}

	/**
	 * Prints the class name and message, then one "  at" line per stack frame. Each line is
	 * mirrored into the recorded log when recording is on. A null message shows as "null" through
	 * string concatenation.
	 */
	private static void logThrowable(Throwable throwable){
		Log.e(TAG, (throwable.getClass().getName()) + (": " ) + (throwable.getMessage()));

		if(DebugFlags.isLogRecording()) {
			appendLog((throwable.getClass().getName()) + (": " ) + (throwable.getMessage()));
		}

		StackTraceElement[] traceElms = throwable.getStackTrace();
		for (StackTraceElement traceElm : traceElms) {

			Log.e(TAG, ("  at " ) + (formatFrame(traceElm)));

			if(DebugFlags.isLogRecording()) {
				appendLog(("  at ") + (formatFrame(traceElm)));
			}
		}


	}

	public static void logErrorWithThrowable(String message, Throwable throwable){
		Log.e(TAG, (callerTag()) + (threadTag()) + (safeText(message)), throwable);
		if(DebugFlags.isLogRecording()) {
			appendLog((callerTag()) + (threadTag()) + (safeText(message)));
		}

		logThrowable(throwable);

		Throwable cause = throwable.getCause();
		if(cause != null){
			logThrowable(cause);
		}
	}

	/**
	 * Index 4 assumes callerTag is called directly from a public log method. The lower frames
	 * belong to the stack-trace machinery, callerTag itself and that public method. Calling
	 * callerTag through one more helper level would report the wrong frame.
	 */
	private static String callerTag() {
		// 公開ログメソッドを呼び出した側のフレーム
		StackTraceElement[] st = Thread.currentThread().getStackTrace();
		return formatFrame(st[4]);
	}

	public static String formatFrame(StackTraceElement frame) {
		String cls = frame.getClassName();
		cls = cls.substring(cls.lastIndexOf(".") + 1);
		return "[" + cls + "::" + frame.getMethodName() + "(" + frame.getLineNumber() + ")" + "]";
	}

	private static String threadTag() {
		return "[" + Thread.currentThread().getId() + "]";
	}

	private static String safeText(String message) {
		return message != null ? message : "(null)";
	}


	/**
	 * Adds a newline after every entry so the shared AppSession buffer stays one entry per line;
	 * appendOtherLog does the same for the sub-log.
	 */
	public static void appendLog(String value) {
		AppSession.getInstance().getLogBuilder().append(value);
		AppSession.getInstance().getLogBuilder().append("\n");
	}

	public static void appendOtherLog(String value) {
		AppSession.getInstance().getSubLogBuilder().append(value);
		AppSession.getInstance().getSubLogBuilder().append("\n");
	}


}
