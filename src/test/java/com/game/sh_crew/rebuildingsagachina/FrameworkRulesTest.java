/*
 * Checks framework pieces directly rather than through play: every ScreenEvent named in the main
 * sources gets a process from ProcessFactory; an exception in a screen's process resets the
 * session and starts ActivityMain; TraceLog fills the session's two log buffers according to the
 * build kind; TalkController restarts typing when a new text arrives; and several Util rules hold.
 * The event test reads source text from src/main/java relative to the working directory and finds
 * only names written as LaunchConfig(ScreenEvent.X or put(ScreenEvent.X. The build kind is static
 * and is reset to the player kind after each test.
 */
package com.game.sh_crew.rebuildingsagachina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityMain;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityStatus;
import com.game.sh_crew.rebuildingsagachina.model.ScreenEvent;
import com.game.sh_crew.rebuildingsagachina.profile.DataResolver;
import com.game.sh_crew.rebuildingsagachina.profile.DebugFlags;
import com.game.sh_crew.rebuildingsagachina.profile.LaunchConfig;
import com.game.sh_crew.rebuildingsagachina.profile.ProcessFactory;
import com.game.sh_crew.rebuildingsagachina.profile.TraceLog;
import com.game.sh_crew.rebuildingsagachina.profile.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * 土台: ProcessFactory の対応表、ProcessBase の例外復旧、TraceLog の記録、Util の規則。Framework: event table, error recovery, log buffers, Util rules.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkRulesTest {

    @Before
    public void setUp() throws Exception {
        GameDriver.newProcess();
    }

    @After
    public void tearDown() {
        DebugFlags.setBuildType(DebugFlags.BUILD_PLAYER);
    }

    @Test
    public void everyRaisedOrRegisteredEventHasAHandler() throws Exception {
        // 画面が発行するイベントと、ProcessFactory が登録するイベントを読み取る
        Set<String> events = new TreeSet<>();
        // Group 1 captures the constant name written right after "LaunchConfig(ScreenEvent.";
        // other spellings of the call are not found.
        Pattern raised = Pattern.compile("LaunchConfig\\(ScreenEvent\\.(\\w+)");
        Pattern registered = Pattern.compile("put\\(ScreenEvent\\.(\\w+)");
        // try-with-resources closes the directory stream that Files.walk keeps open.
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
                String code = readSource(file);
                collect(raised, code, events);
                collect(registered, code, events);
            }
        }
        // More than 100 names guards against a scan that found nothing, for example from the wrong
        // working directory, which would make the loop below pass without checking anything.
        assertTrue(events.toString(), events.size() > 100);
        for (String name : events) {
            // valueOf throws if a captured name is not a ScreenEvent constant, which also fails
            // the test.
            DataResolver handler = ProcessFactory.getInstance()
                    .createProcess(new LaunchConfig(ScreenEvent.valueOf(name), null));
            assertNotNull("no handler for " + name, handler);
        }
    }

    @Test
    public void exceptionInProcessRestartsSessionAndClosesScreen() throws Exception {
        // Launching first makes the opening process the one run before, which the previous-name
        // check depends on.
        GameDriver.launch();
        // A slot index is set so that the reset to -1 after recovery can be seen.
        AppSession.getInstance().setSaveDataIndex(2);
        // 仲間のいない状態でステータス画面を開くと、後処理が「キャラクターが空です」を投げる
        ActivityStatus status = Robolectric.buildActivity(ActivityStatus.class).setup().get();

        // runCommand は実行したプロセス名を記録する（onPause の BGM 判定が使う）
        assertEquals("ProcessDisplayStatus", TalkController.getInstance().getCurrentProcessName());
        assertEquals("ProcessDisplayOpening", TalkController.getInstance().getPreviousProcessName());
        // 復旧: セッションを初期化し、画面を閉じ、起動画面を開く
        assertTrue(status.isFinishing());
        // -1 here shows the session was reinitialized, not merely that the screen closed.
        assertEquals(-1, AppSession.getInstance().getSaveDataIndex());
        Intent restart = shadowOf(status).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void traceLogBuffersFollowBuildKind() {
        // Both buffers are fetched once; each later check reads these same objects after TraceLog
        // has been called.
        StringBuilder errors = AppSession.getInstance().getLogBuilder();
        StringBuilder infos = AppSession.getInstance().getSubLogBuilder();

        // プレイヤー向け: どちらのバッファにも残さない
        TraceLog.logErrorMessage("player-error");
        TraceLog.logInfo("player-info");
        assertEquals("", errors.toString());
        assertEquals("", infos.toString());

        // 開発者向け: エラーログだけ残す
        DebugFlags.setBuildType(DebugFlags.BUILD_DEV);
        // Under the dev kind the error is kept while the INFO line is dropped.
        TraceLog.logErrorMessage("dev-error");
        TraceLog.logInfo("dev-info");
        assertTrue(errors.toString(), errors.toString().contains("dev-error"));
        assertEquals("", infos.toString());

        // テスト用: INFO ログも残す
        DebugFlags.setBuildType(DebugFlags.BUILD_TEST);
        // Under the test kind the INFO buffer, empty until now, takes the line.
        TraceLog.logInfo("test-info");
        assertTrue(infos.toString(), infos.toString().contains("test-info"));
    }

    @Test
    public void newTalkRestartsAnUnfinishedOne() {
        // runOneTask runs only the first queued typing step, leaving one character shown.
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        TalkController talk = TalkController.getInstance();
        talk.showTalk("あいう", view, null);
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("あ", view.getText().toString());
        // 打ち終わる前の次の文章は、先頭から一度だけ打たれる
        talk.showTalk("かきく", view, null);
        // One second of idle time finishes the new text; an exact "かきく" rules out leftover "あいう"
        // characters or a second run of the text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("かきく", view.getText().toString());
    }

    @Test
    public void utilRules() {
        // containsPattern は「含む」判定
        assertTrue(Util.containsPattern("geid_last_battle_main_1", "last_battle"));
        assertTrue(Util.containsPattern("ActivityDebug", "ActivityDebug"));
        assertFalse(Util.containsPattern("ActivityDebug", "ActivityCredit"));

        // 0/1 とフラグ
        assertEquals(1, Util.boolToInt(true));
        assertEquals(0, Util.boolToInt(false));
        assertFalse(Util.intToBool(0));
        assertTrue(Util.intToBool(1));
        // Any nonzero value counts as true, not just 1.
        assertTrue(Util.intToBool(-1));

        // padRight は SJIS のバイト数で埋め、長い文字列は切らない
        assertEquals("ab    ", Util.padRight("ab", 6));
        // 剣 takes two bytes in SJIS, so padding to width 4 adds two spaces, not three.
        assertEquals("剣  ", Util.padRight("剣", 4));
        // A string already longer than the width comes back whole.
        assertEquals("abcdef", Util.padRight("abcdef", 3));

        // roll は 1..n、randomBelow は 0..n-1（両端とも出る）
        Set<Integer> rolls = new TreeSet<>();
        Set<Integer> belows = new TreeSet<>();
        // With 2000 draws the chance that one of three values never appears is about 3×(2/3)^2000,
        // far too small to make this flaky.
        for (int i = 0; i < 2000; i++) {
            rolls.add(Util.roll(3));
            belows.add(Util.randomBelow(3));
        }
        // TreeSet keeps the values sorted, so the string comparison also fixes the order.
        assertEquals("[1, 2, 3]", rolls.toString());
        assertEquals("[0, 1, 2]", belows.toString());
    }

    private static String readSource(Path file) {
        try {
            return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // The path becomes the message so a failed read names the file.
            throw new IllegalStateException(file.toString(), e);
        }
    }

    private static void collect(Pattern pattern, String code, Set<String> out) {
        Matcher m = pattern.matcher(code);
        while (m.find()) {
            // Every match is added; the set removes names found in more than one file or by both
            // patterns.
            out.add(m.group(1));
        }
    }
}
