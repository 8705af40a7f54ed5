/*
 * Runs the game under Robolectric as the phone would, through AndroidLauncher on a 1080x1920
 * screen. launch builds the activity, keeps the game listener and the libGDX view, and then moves
 * the paused main looper on in 16 ms steps, so each step runs one frame. tap and key send events
 * to that view and then run one frame, so the game handles them before the test reads its public
 * fields. Each test launches anew, and the high-score tests read the same preferences file the
 * game writes.
 */
package com.melrezo.xcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plays the game's jobs on AndroidLauncher as the phone starts it, on a 1080x1920 screen. */
@RunWith(RobolectricTestRunner.class)
public class CarsTest {
    private cars game;
    private View view;

    /**
     * setup() takes the activity through create, start and resume, and the frame after it lets the
     * first render run before any assertion.
     */
    private void launch() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        game = (cars) launcher.getApplicationListener();
        view = ((AndroidGraphics) launcher.getGraphics()).getView();
        frames(1);
    }

    /**
     * idleFor moves the looper clock on and runs every callback that has come due; frames(5) is 80
     * ms, which startsOnTitleScreenThroughLibgdx expects to be exactly five frames.
     */
    private void frames(int count) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * count));
    }

    /**
     * Stops after at most 2000 frames, which is 32 s of looper time, and then asserts the
     * condition, so a condition that never holds fails the test instead of looping forever.
     */
    private void framesUntil(BooleanSupplier done) {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            frames(1);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Down and up share one time and the height 1000, so only x decides the half;
     * tapsSwitchTheCarOnTheirHalf expects 100 and 540 to move the left car and 900 to move the
     * right one.
     */
    private void tap(float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1000, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1000, 0));
        frames(1);
    }

    private void key(int code) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        frames(1);
    }

    /**
     * The first tap leaves the title screen, and the second sets gamestate to 1, so the hurdles
     * begin to fall.
     */
    private void startRun() {
        launch();
        tap(100);
        tap(100);
    }

    /** Puts each car into, or out of, the lane of its side's first hurdle. */
    private void lanes(boolean meet) {
        // The hurdle's lane is 0 when its offset is 0 and 1 otherwise, and a tap on a side flips
        // that car only where the match differs from meet; with meet true, left lane 1 and offset
        // 0, tap(100) moves the left car into lane 0. Only each side's first hurdle is checked,
        // and only once.
        if ((game.leftCarLane == (game.hurdleOffset1[0] == 0 ? 0 : 1)) != meet) tap(100);
        if ((game.rightCarLane == (game.hurdleOffset2[0] == 0 ? 0 : 1)) != meet) tap(900);
    }

    private void crash() {
        lanes(true);
        // The extra frame runs once the screen has turned to GAME_OVER, before any caller asserts.
        framesUntil(() -> game.currentScreen == cars.Screen.GAME_OVER);
        frames(1);
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("My Preferences", Context.MODE_PRIVATE);
    }

    @Test
    public void manifestLaunchesAndroidLauncherWithTheResourcesOfR() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent start = app.getPackageManager().getLaunchIntentForPackage("com.melrezo.xcar");
        assertEquals(AndroidLauncher.class.getName(), start.getComponent().getClassName());
        assertEquals(R.drawable.ic_launcher, app.getApplicationInfo().icon);
        assertEquals(R.style.GdxTheme, app.getApplicationInfo().theme);
        assertEquals(R.string.app_name, app.getApplicationInfo().labelRes);
        // Every id in every nested R class, such as R.drawable, must resolve to a resource entry
        // of the same name.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field id : type.getFields()) {
                assertEquals(id.getName(), app.getResources().getResourceEntryName(id.getInt(null)));
            }
        }
    }

    @Test
    public void startsOnTitleScreenThroughLibgdx() {
        launch();
        // Counting frame ids shows that looper steps reach libGDX's render loop, one frame per
        // step.
        long frame = Gdx.graphics.getFrameId();
        frames(5);
        assertEquals(frame + 5, Gdx.graphics.getFrameId());
        assertEquals(cars.Screen.TITLE, game.currentScreen);
        assertEquals(240, game.car1.getHeight());
        assertEquals(240, game.car2.getHeight());
        assertEquals(440, game.playSprite.getX(), 0);
        assertEquals(860, game.playSprite.getY(), 0);
    }

    @Test
    public void titleOpensGameOnTapOrSpaceOnly() {
        launch();
        key(KeyEvent.KEYCODE_ENTER);
        assertEquals(cars.Screen.TITLE, game.currentScreen);
        key(KeyEvent.KEYCODE_SPACE);
        assertEquals(cars.Screen.MAIN_GAME, game.currentScreen);
        // A second launch gives a fresh title screen, so the tap is tested apart from the keys.
        launch();
        tap(700);
        assertEquals(cars.Screen.MAIN_GAME, game.currentScreen);
    }

    @Test
    public void gameWaitsForTapBeforeHurdlesMove() {
        launch();
        tap(100);
        frames(10);
        assertEquals(0, game.gamestate);
        assertEquals(1920, game.hurdleY[0], 0);
        tap(100);
        assertEquals(1, game.gamestate);
        frames(2);
        assertTrue(game.hurdleY[0] < 1920);
    }

    @Test
    public void tapsSwitchTheCarOnTheirHalf() {
        startRun();
        tap(900);
        assertEquals(1, game.rightCarLane);
        assertEquals(0, game.leftCarLane);
        tap(900);
        assertEquals(0, game.rightCarLane);
        tap(540);
        assertEquals(1, game.leftCarLane);
        assertEquals(0, game.rightCarLane);
    }

    @Test
    public void hurdlesFallComeBackAboveAndSpeedUp() {
        startRun();
        lanes(false);
        float[] before = game.hurdleY.clone();
        frames(10);
        for (int i = 0; i < 4; i++) {
            assertTrue(game.hurdleY[i] < before[i]);
        }
        // Hurdle 0 rising above hurdle 3 means it has wrapped back to the top; y*2 > 1920 puts it
        // in the upper half.
        framesUntil(() -> game.hurdleY[0] > game.hurdleY[3]);
        assertTrue(game.hurdleY[0] * 2 > 1920);
        assertEquals(1, game.gamestate);
        assertTrue(game.tubeVelocity > 8);
    }

    @Test
    public void scoresAsTheTrackedHurdlePasses() {
        startRun();
        // Score stays 0 on the frame where hurdle 0 first falls below 540, and becomes 1 on the
        // next frame, when the tracked hurdle moves on to 1.
        framesUntil(() -> game.hurdleY[0] < 540);
        assertEquals(0, game.score);
        frames(1);
        assertEquals(1, game.score);
        assertEquals(1, game.scoringTube);
    }

    @Test
    public void crashEndsTheRunAndStoresTheBest() {
        startRun();
        crash();
        assertEquals(cars.Screen.GAME_OVER, game.currentScreen);
        assertEquals(1, game.score);
        assertEquals(1, game.highScore);
        assertEquals(1, prefs().getInt("highscore", 0));
    }

    @Test
    public void higherStoredBestStaysAndIsShown() {
        // A stored best of 99 is above the run's score, so it must survive the crash unchanged.
        prefs().edit().putInt("highscore", 99).commit();
        startRun();
        crash();
        assertEquals(99, game.highScore);
        assertEquals(99, prefs().getInt("highscore", 0));
    }

    @Test
    public void enterAfterCrashGivesAFreshGame() {
        startRun();
        crash();
        key(KeyEvent.KEYCODE_ENTER);
        assertEquals(cars.Screen.TITLE, game.currentScreen);
        key(KeyEvent.KEYCODE_SPACE);
        frames(5);
        assertEquals(cars.Screen.MAIN_GAME, game.currentScreen);
        assertEquals(1, game.gamestate);
        assertEquals(0, game.score);
    }

    @Test
    public void tapRestartStartsSlowAndScoresFromTheFirstHurdle() {
        startRun();
        crash();
        assertTrue(game.tubeVelocity > 8);
        // This tap after a crash returns to the title screen with speed, steps and score reset and
        // hurdle 0 back at 1920 or above.
        tap(100);
        assertEquals(cars.Screen.TITLE, game.currentScreen);
        assertEquals(0, game.score);
        assertEquals(8, game.tubeVelocity, 0);
        assertEquals(0, game.stepCount);
        assertTrue(game.hurdleY[0] >= 1920);
        tap(100);
        framesUntil(() -> game.hurdleY[0] < 540);
        frames(1);
        assertEquals(1, game.score);
    }
}
