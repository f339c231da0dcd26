import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Test;

/**
 * What the game does, each from the start of the program and driven with key codes. Where a test
 * needs a tank somewhere, the test puts it there and lets the game do the rest.
 */
public class GameTest {

    static final String HUD = "GameCanvas.instance.hud";
    static final String PLAYER = "GameCanvas.instance.hud.player";

    @After
    public void stop() throws Exception {
        Phone.stop();
    }

    /**
     * Starts the game, picks the menu row and goes through the shop question ("否"), the
     * loading and the mission banner into play.
     */
    static void play(int row) throws Exception {
        Phone.start();
        Phone.press(Phone.FIRE, 2);
        for (int i = 0; i < row; ++i) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.FIRE, 28);
        Phone.press(Phone.SOFT_RIGHT, 6);
        Phone.waitScene(25);
        Phone.frames(14);
        Phone.press(Phone.FIRE, 7);
    }

    static Vector enemies() throws Exception {
        return (Vector)Phone.get("Registry.enemies");
    }

    /**
     * Freezes the enemies, waits for one to enter and puts it two tiles in front of the player,
     * the way it faces, with one hit point left.
     */
    static Object enemyAhead() throws Exception {
        Phone.set(HUD + ".bonusTimer", Integer.valueOf(100000));
        while (enemies().size() == 0) {
            Phone.frames(1);
        }
        Object enemy = enemies().elementAt(enemies().size() - 1);
        Phone.write(enemy, "hp", Integer.valueOf(1));
        int dir = Phone.num(PLAYER + ".dir");
        Phone.write(enemy, "x", Integer.valueOf(Phone.num(PLAYER + ".x") + (dir == 2 ? -32 : dir == 3 ? 32 : 0)));
        Phone.write(enemy, "y", Integer.valueOf(Phone.num(PLAYER + ".y") + (dir == 0 ? -32 : dir == 1 ? 32 : 0)));
        return enemy;
    }

    /**
     * Ends the level as won: the roster all entered and destroyed.
     */
    static void clearRoster() throws Exception {
        Phone.set(HUD + ".enemies", new byte[0]);
        Phone.set(HUD + ".spawnCount", Integer.valueOf(0));
        enemies().removeAllElements();
    }

    @Test
    public void newGameGoesThroughShopQuestionLoadingAndBannerToPlay() throws Exception {
        play(0);
        assertEquals(0, Phone.num("Hud.level"));
        assertEquals(Phone.get(PLAYER), Phone.get(HUD + ".view.target"));
        assertEquals(8, ((byte[])Phone.get(HUD + ".enemies")).length);
    }

    @Test
    public void shopBuysOnlyAboveTheCostAndTheLevelActsInPlay() throws Exception {
        Phone.start();
        Phone.press(Phone.FIRE, 2);
        Phone.press(Phone.FIRE, 28);
        Phone.press(Phone.SOFT_LEFT, 27);
        Phone.set(PLAYER + ".engineLevel", Integer.valueOf(7));
        Phone.set(PLAYER + ".money", Integer.valueOf(20000));
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.LEFT);
        assertEquals(0, Phone.num("GameCanvas.selectedIndex"));
        // Step 2 costs 20000, and money must be strictly above it.
        Phone.press(Phone.FIRE);
        assertEquals(7, Phone.num(PLAYER + ".engineLevel"));
        Phone.set(PLAYER + ".money", Integer.valueOf(20001));
        Phone.press(Phone.FIRE);
        assertEquals(8, Phone.num(PLAYER + ".engineLevel"));
        assertEquals(1, Phone.num(PLAYER + ".money"));
        Phone.press(Phone.SOFT_LEFT, 6);
        Phone.waitScene(25);
        Phone.frames(14);
        Phone.press(Phone.FIRE, 7);
        int y = Phone.num(PLAYER + ".y");
        Phone.hold(Phone.UP);
        Phone.frames(3);
        Phone.release(Phone.UP);
        // engineLevel 8 moves 5 pixels a frame, against 2 at the start.
        assertTrue(y - Phone.num(PLAYER + ".y") >= 15);
    }

    @Test
    public void playMovesFiresBreaksBrickDestroysEnemiesAndScrolls() throws Exception {
        play(0);
        int x = Phone.num(PLAYER + ".x");
        Phone.hold(Phone.RIGHT);
        Phone.frames(20);
        Phone.release(Phone.RIGHT);
        // The base's brick wall stops the tank; a shot breaks it.
        int stopped = Phone.num(PLAYER + ".x");
        assertTrue(stopped > x);
        Phone.frames(2);
        assertEquals(stopped, Phone.num(PLAYER + ".x"));
        char[] row = ((char[][])Phone.get(HUD + ".map"))[Phone.num(PLAYER + ".y") / 16];
        assertEquals('#', row[stopped / 16 + 1]);
        Phone.press(Phone.FIRE);
        Phone.frames(5);
        assertEquals('.', row[stopped / 16 + 1]);

        // Up to the open row above the base, then right until the view follows.
        Phone.hold(Phone.UP);
        Phone.frames(30);
        Phone.release(Phone.UP);
        Phone.hold(Phone.RIGHT);
        Phone.frames(50);
        Phone.release(Phone.RIGHT);
        assertTrue(Phone.num("Layout.viewX") > 0);

        Object enemy = enemyAhead();
        Phone.frames(Phone.num("Player.pauseTime") + 1);
        Phone.press(Phone.FIRE);
        Phone.frames(10);
        assertFalse(enemies().contains(enemy));
        assertEquals(1, Phone.num(HUD + ".killCount"));
    }

    @Test
    public void everyThirdKillLeavesAnItemThatShowsItsMessageAndActs() throws Exception {
        play(0);
        Phone.set(HUD + ".killCount", Integer.valueOf(1));
        enemyAhead();
        Phone.press(Phone.FIRE);
        Phone.frames(10);
        assertEquals(0, ((Vector)Phone.get(HUD + ".items")).size());
        enemyAhead();
        Phone.frames(Phone.num("Player.pauseTime") + 1);
        Phone.press(Phone.FIRE);
        Phone.frames(10);
        Vector items = (Vector)Phone.get(HUD + ".items");
        assertEquals(1, items.size());
        // Item 4 is one more life.
        ((int[])items.elementAt(0))[2] = 4;
        Phone.hold(Phone.UP);
        Phone.waitScene(26);
        Phone.release(Phone.UP);
        assertEquals(4, Phone.num("GameCanvas.pendingParam"));
        assertEquals(4, Phone.num(PLAYER + ".lives"));
        assertEquals(1, Phone.num(HUD + ".itemCount"));
        Phone.frames(14);
        Phone.press(Phone.FIRE, 7);
        // UP was let go while the message showed, so the tank stands.
        int y = Phone.num(PLAYER + ".y");
        Phone.frames(3);
        assertEquals(y, Phone.num(PLAYER + ".y"));
    }

    @Test
    public void bossLevelIsWonOnlyOnceTheBossIsDestroyed() throws Exception {
        play(1);
        assertEquals(6, Phone.num("Hud.level"));
        Object boss = Phone.get(HUD + ".boss");
        // The roster enters at the other E tiles while the boss stands on the first.
        Phone.frames(5);
        assertTrue(Phone.num(HUD + ".spawnCount") > 0);
        assertTrue(enemies().contains(boss));
        clearRoster();
        enemies().addElement(boss);
        Phone.frames(10);
        assertEquals(7, Phone.scene());
        Phone.write(boss, "hp", Integer.valueOf(1));
        Phone.write(boss, "x", Integer.valueOf(Phone.num(PLAYER + ".x") - 8));
        Phone.write(boss, "y", Integer.valueOf(Phone.num(PLAYER + ".y") - 64));
        Phone.press(Phone.FIRE, 21);
        assertEquals(1, Phone.num("GameCanvas.winFlag"));
    }

    @Test
    public void inGameMenuAndPause() throws Exception {
        play(0);
        Phone.press(Phone.SOFT_LEFT, 3);
        Phone.press(Phone.FIRE, 7);
        Phone.press(Phone.SOFT_RIGHT, 8);
        int tick = Phone.num(HUD + ".player.y");
        Phone.press(Phone.SOFT_RIGHT, 7);
        assertEquals(tick, Phone.num(HUD + ".player.y"));

        Display display = Display.getDisplay((MIDlet)Phone.midlet);
        Displayable canvas = display.getCurrent();
        display.setCurrent(new Form("call"));
        Phone.waitScene(8);
        display.setCurrent(canvas);
        Phone.frames(3);
        assertEquals(8, Phone.scene());
        Phone.press(Phone.SOFT_RIGHT, 7);
    }

    @Test
    public void winAddsBonusesAndGoesOnThroughTheChain() throws Exception {
        play(0);
        Phone.set(HUD + ".killCount", Integer.valueOf(5));
        Phone.set(HUD + ".score", Integer.valueOf(700));
        Phone.set(PLAYER + ".money", Integer.valueOf(50));
        clearRoster();
        Phone.waitScene(21);
        assertEquals(1, Phone.num("GameCanvas.winFlag"));
        assertEquals(1, Phone.num(HUD + ".cleared"));
        Phone.waitScene(20);
        Phone.frames(7);
        // 5 kills, no items, 3 lives: 500 + 0 + 300 + 1000.
        assertEquals(700 + 1800, Phone.num(HUD + ".score"));
        assertEquals(50 + 1800, Phone.num(PLAYER + ".money"));
        Phone.press(Phone.FIRE, 28);
        assertEquals(1, Phone.num("Hud.level"));

        Phone.press(Phone.FIRE, 6);
        Phone.waitScene(25);
        Phone.frames(14);
        Phone.press(Phone.FIRE, 7);
        Phone.set("Hud.level", Integer.valueOf(13));
        clearRoster();
        Phone.waitScene(21);
        // The second result slides in and holds for as long as the first: 16 + 21 frames.
        int tick = Phone.num("Hud.tick");
        Phone.waitScene(20);
        assertTrue(Phone.num("Hud.tick") - tick > 30);
        Phone.frames(7);
        Phone.press(Phone.FIRE, 17);
        Phone.waitScene(2);
    }

    @Test
    public void losingTheLastLifeLeadsToTheGameOverMenu() throws Exception {
        play(0);
        Phone.set(PLAYER + ".lives", Integer.valueOf(1));
        Phone.call(HUD, "hitPlayer", new Object[] { Integer.valueOf(1) });
        Phone.waitScene(21);
        assertEquals(0, Phone.num("GameCanvas.winFlag"));
        Phone.waitScene(15);
        Phone.waitScene(13);
        Phone.frames(2);
        Phone.press(Phone.FIRE, 28);
        assertEquals(3, Phone.num(PLAYER + ".lives"));
        assertEquals(0, Phone.num("Hud.level"));
    }

    @Test
    public void destroyedBaseLosesTheLevel() throws Exception {
        play(0);
        Phone.set(HUD + ".baseHp", Integer.valueOf(0));
        Phone.waitScene(21);
        assertEquals(0, Phone.num("GameCanvas.winFlag"));
    }
}
