package com.LanvoDex.Snowman;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	ActivityController<MainActivity> controller;
	MainActivity a;
	static final int[][] STEP = {{0, -1}, {1, 0}, {0, 1}, {-1, 0}};  // directions 1..4 on the map
	int dice;  // what random.nextInt(5) gives, the snowman's step
	Map<Integer, ArrayDeque<Integer>> script = new HashMap<>();

	@Before
	public void launch() {
		Play.registerSound();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		a = controller.get();
		// known dice: nextInt(bound) gives the values scripted for that bound first, then seeded ones
		a.random = new Random(1) {
			@Override
			public int nextInt(int bound) {
				if (bound == 5) return dice;
				ArrayDeque<Integer> q = script.get(bound);
				return q != null && !q.isEmpty() ? q.poll() : super.nextInt(bound);
			}
		};
	}

	void script(int bound, Integer... values) {
		script.put(bound, new ArrayDeque<>(List.of(values)));
	}

	void tap(int x, int y) {
		Play.drag(a, x, y, x, y);
	}

	/** Taps the left-hand menu item whose text stands on the baseline winy/15*(2*item). */
	void menu(int item) {
		tap(a.winy / 15, a.winy / 15 * 2 * item - 5);
	}

	/** Starts the easy maze, makes it floor inside its border ring, the player at (10,10) facing north. */
	void openMaze() {
		tap(a.winx / 2, a.winy / 4);
		for (int i = 0; i < 30; i++)
			for (int j = 0; j < 30; j++) {
				a.map[i][j] = (i == 0 || i == 29 || j == 0 || j == 29) ? 0 : 1;
				a.cmap[i][j] = 1;
			}
		a.playerX = a.playerY = 10;
		a.moveDirection = 1;
		a.snowx = a.snowy = 25;
	}

	void assertPlace(int x, int y, int sx, int sy) {
		assertEquals("player", x + "," + y, a.playerX + "," + a.playerY);
		assertEquals("snowman", sx + "," + sy, a.snowx + "," + a.snowy);
	}

	int dist2() {
		return (a.snowx - a.playerX) * (a.snowx - a.playerX) + (a.snowy - a.playerY) * (a.snowy - a.playerY);
	}

	@Test
	public void launchShowsTheMenuAndLoopsTheMusic() {
		assertEquals(0, a.state);
		assertTrue(a.mediaPlayer.isPlaying());
		assertTrue(a.mediaPlayer.isLooping());
		assertEquals("raw/sound", a.getResources().getResourceTypeName(R.raw.sound) + "/" + a.getResources().getResourceEntryName(R.raw.sound));
	}

	@Test
	public void menuItemsSwitchPanelsMusicAndLanguage() {
		menu(2);
		assertEquals(2, a.menuPanel);
		menu(3);
		assertEquals(3, a.menuPanel);
		tap(a.winy / 15, a.winy / 15 * 5 / 2);  // between two items
		tap(a.winx - 10, a.winy / 4);       // right-hand green band
		assertEquals(3, a.menuPanel);
		menu(1);
		assertEquals(1, a.menuPanel);

		Bitmap on = Play.screen(a);
		menu(4);
		assertFalse(a.mediaPlayer.isPlaying());
		assertFalse(Play.screen(a).sameAs(on));
		menu(4);
		assertTrue(a.mediaPlayer.isPlaying());
		assertTrue(Play.screen(a).sameAs(on));

		menu(6);
		assertEquals(0, a.language);
		assertFalse(Play.screen(a).sameAs(on));
		menu(6);
		assertEquals(1, a.language);
		assertEquals(0, a.state);
	}

	@Test
	public void levelsBuildTheirMazeAndStartTheGame() {
		tap(a.winx / 2, a.winy / 16);        // top eighth
		tap(a.winx / 2, a.winy * 15 / 16);   // bottom eighth
		menu(2);
		tap(a.winx / 2, a.winy / 4);         // How to play is shown
		assertEquals(0, a.state);
		menu(1);
		// on the 30 map: walls at (5,5) and (20,20); the player's first pick (5,5) is a wall, so (7,7);
		// the snowman's picks (20,20), a wall, and (11,11), too near, are passed over
		script(30, 5, 5, 20, 20, 0);
		script(28, 4, 4, 6, 6, 19, 19, 10, 10);
		int[] sizes = {30, 100, 1000};
		for (int n = 1; n <= 3; n++) {
			tap(a.winx / 2, a.winy * n / 4);
			assertEquals(1, a.state);
			int s = sizes[n - 1];
			assertEquals(s, a.size);
			int inner = 0;
			for (int i = 0; i < s; i++) {
				assertEquals(0, a.map[i][0] + a.map[i][s - 1] + a.map[0][i] + a.map[s - 1][i]);
				for (int j = 1; j < s - 1 && i > 0 && i < s - 1; j++) if (a.map[i][j] == 0) inner++;
			}
			assertTrue(inner > 0);
			assertNotEquals(0, a.map[a.playerX][a.playerY]);
			assertNotEquals(0, a.map[a.snowx][a.snowy]);
			assertTrue(dist2() >= 100);
			if (s == 30) assertEquals("7,7", a.playerX + "," + a.playerY);
			tap(a.winx / 2, a.winy - a.winy / 20);  // "menu"
			assertEquals(0, a.state);
		}
	}

	@Test
	public void tapStepsForwardAndSwipesTurn() {
		openMaze();
		for (int d = 1; d <= 4; d++) {
			a.moveDirection = d;
			tap(a.winx / 2, a.winy / 2);
			assertPlace(10 + STEP[d - 1][0], 10 + STEP[d - 1][1], 25, 25);
			a.playerX = a.playerY = 10;
		}
		a.moveDirection = 1;
		a.map[10][9] = 0;
		tap(a.winx / 2, a.winy / 2);
		assertPlace(10, 10, 25, 25);

		Play.drag(a, 500, 500, 551, 500);
		assertEquals(2, a.moveDirection);
		a.moveDirection = 4;
		Play.drag(a, 500, 500, 551, 500);
		assertEquals(1, a.moveDirection);
		Play.drag(a, 500, 500, 449, 500);
		assertEquals(4, a.moveDirection);
		Play.drag(a, 500, 500, 450, 500);  // 50 px is a tap
		Play.drag(a, 500, 500, 550, 500);
		assertEquals(4, a.moveDirection);
		assertPlace(8, 10, 25, 25);
	}

	@Test
	public void snowmanWandersNearbyButNotOntoThePlayerOrAWall() {
		openMaze();
		a.map[10][9] = 0;  // the player stays at (10,10)
		dice = 1;
		a.snowx = 10;
		a.snowy = 20;
		tap(a.winx / 2, a.winy / 2);
		assertPlace(10, 10, 10, 20);  // 10 cells away: stays
		for (dice = 1; dice <= 4; dice++) {
			int dx = STEP[dice - 1][0], dy = STEP[dice - 1][1];
			a.snowx = 14;
			a.snowy = 14;
			tap(a.winx / 2, a.winy / 2);
			assertPlace(10, 10, 14 + dx, 14 + dy);
			a.snowx = 14;
			a.snowy = 14;
			a.map[14 + dx][14 + dy] = 0;
			tap(a.winx / 2, a.winy / 2);
			assertPlace(10, 10, 14, 14);
			a.map[14 + dx][14 + dy] = 1;
			a.snowx = 10 - dx;
			a.snowy = 10 - dy;
			tap(a.winx / 2, a.winy / 2);
			assertPlace(10, 10, 10 - dx, 10 - dy);
		}
	}

	@Test
	public void catchesRespawnTheSnowmanThenWin() {
		openMaze();
		a.map[10][9] = 0;
		a.map[4][10] = 0;
		for (int c = 1; c <= 3; c++) {
			script(20, 4, 10, 12, 10);  // (4,10) is a wall, (12,10) too near: both passed over
			a.snowx = a.snowy = 10;
			tap(a.winx / 2, a.winy / 2);
			assertEquals(1, a.state);
			assertEquals(c, a.catchCount);
			assertNotEquals(0, a.map[a.snowx][a.snowy]);
			assertTrue(dist2() >= 25);
			assertTrue(Math.abs(a.snowx - 10) <= 10 && Math.abs(a.snowy - 10) <= 10);
		}
		a.snowx = a.snowy = 10;
		tap(a.winx / 2, a.winy / 2);
		assertEquals(2, a.state);
		tap(a.winx / 2, a.winy - a.winy / 20);
		assertEquals(0, a.state);
	}

	/** Whether row y holds a pixel of the colour between x0 and x1. */
	static boolean holds(Bitmap b, int y, int color, int x0, int x1) {
		for (int x = x0; x < x1; x++) if (b.getPixel(x, y) == color) return true;
		return false;
	}

	@Test
	public void drawsTheMenuAndItsPanels() {
		Bitmap b = Play.screen(a);
		assertEquals(Color.rgb(0, 150, 0), b.getPixel(a.winx - 5, a.winy / 2));
		assertEquals(Color.rgb(200, 0, 0), b.getPixel(a.winx / 2, 5));
		// rows just above a line of one panel that the other panels leave empty
		int[] rows = {a.winy / 4 - 10, a.winy * 4 / 10 - 12, a.winy * 5 / 9 - 10};
		for (int panel = 1; panel <= 3; panel++) {
			a.menuPanel = panel;
			b = Play.screen(a);
			for (int r = 0; r < 3; r++) assertEquals(panel + "/" + r, r == panel - 1, holds(b, rows[r], Color.WHITE, a.winx / 4, a.winx * 3 / 4));
		}
	}

	@Test
	public void drawsTheMazeTheSunAndTheWonScreen() {
		openMaze();
		a.cmap[9][10] = 2;
		a.cmap[10][5] = 0;
		Bitmap b = Play.screen(a);
		assertEquals(Color.YELLOW, b.getPixel(a.winx / 2, a.winy / 4));         // the sun, facing north
		assertEquals(Color.rgb(0, 150, 0), b.getPixel(a.winx * 5 / 8, a.winy - 5)); // the floor ahead
		a.map[9][10] = 0;   // a white wall beside, on the left
		a.map[10][5] = 0;   // a red wall 4 cells ahead, darker by distance
		b = Play.screen(a);
		assertEquals(Color.WHITE, b.getPixel(5, a.winy / 2));
		assertEquals(Color.rgb((int) (200 * (1 - 4 / 15.0)), 0, 0), b.getPixel(a.winx / 2, a.winy / 2 - 50));
		int row = a.winy / 2 - 20;
		assertFalse(holds(b, row, Color.rgb(255, 255, 0), 0, a.winx));
		a.state = 2;
		assertTrue(holds(Play.screen(a), row, Color.rgb(255, 255, 0), 0, a.winx));
		a.moveDirection = 2;
		assertNotEquals(Color.YELLOW, Play.screen(a).getPixel(a.winx / 2, a.winy / 4));
	}

	@Test
	public void backKeyKeepsTheGameAndCloseReleasesThePlayer() {
		openMaze();
		Play.back(a);
		assertFalse(a.isFinishing());
		assertEquals(1, a.state);
		assertPlace(10, 10, 25, 25);
		controller.pause().stop();  // the task is in the background: the music waits
		assertFalse(a.mediaPlayer.isPlaying());
		controller.restart().resume();
		assertTrue(a.mediaPlayer.isPlaying());
		tap(a.winx / 2, a.winy - a.winy / 20);
		menu(4);  // music off stays off when shown again
		controller.pause().stop().restart().resume();
		assertFalse(a.mediaPlayer.isPlaying());
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(a.mediaPlayer).getState());
	}
}
