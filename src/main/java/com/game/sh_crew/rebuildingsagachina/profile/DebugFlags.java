/*
 * Keeps the build type in a single static field shared by the whole process, starting as the
 * player build. Every predicate below reads that field, so setBuildType must run before them to
 * change their answers.
 */
package com.game.sh_crew.rebuildingsagachina.profile;

/**
 * ビルド種別の設定。既定はプレイヤー向け配布用
 */
public class DebugFlags {

    /** プレイヤー向け配布用 */
    public static final int BUILD_PLAYER = 0;
    /** 開発者向け配布用 */
    public static final int BUILD_DEV = 1;
    /** テスト用 */
    public static final int BUILD_TEST = 2;

    private static int buildType = BUILD_PLAYER;

    public static int getBuildType() {
        return buildType;
    }

    /**
     * Any int is accepted. A value other than the three constants makes isPlayerBuild, isDevBuild
     * and isDebug all false, yet isLogRecording true.
     */
    public static void setBuildType(int buildType) {
        DebugFlags.buildType = buildType;
    }

    /** プレイヤー向け配布用か */
    public static boolean isPlayerBuild() {
        return buildType == BUILD_PLAYER;
    }

    /** 開発者向け配布用か */
    public static boolean isDevBuild() {
        return buildType == BUILD_DEV;
    }

    /** デバッグログを出力するか（テスト用のみ） */
    public static boolean isDebug() {
        return buildType == BUILD_TEST;
    }

    /** ログを記録するか（開発者向け配布用・テスト用） */
    public static boolean isLogRecording() {
        return buildType != BUILD_PLAYER;
    }
}
