/*
 * Tests the rules of Hud and Player directly, without the emulator, on a 10 by 3 tile map with
 * 16-pixel tiles. setUp resets the static Registry vectors and Player.pauseTime, builds the Hud
 * with the player at the start tile, and gives the base three hit points. The helpers add enemies
 * to Registry.enemies and send single bullets through moveBullet, whose result tells whether a
 * bullet flies on. Each test then checks one rule: blocking, bullets against tiles and tanks, the
 * bullet limit, item drops and item effects.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules the game rests on, on a Hud with a small map of its own.
 */
public class RulesTest {

    Hud hud;

    @Before
    public void setUp() {
        // These vectors and pauseTime are static, so without this they would carry over from the
        // previous test.
        Registry.enemies.removeAllElements();
        Registry.bullets.removeAllElements();
        Registry.effects.removeAllElements();
        Player.pauseTime = 0;
        hud = new Hud(240, 320);
        // Row 0 has brick, steel, water and base at columns 2, 4, 6 and 8; rows 1 and 2 are open,
        // and P sits at column 0 of row 2, matching startY 32.
        hud.map = new char[][] {
            "..#.@.~.B.".toCharArray(),
            "..........".toCharArray(),
            "P.........".toCharArray() };
        hud.startX = 0;
        hud.startY = 32;
        hud.bullets = new Vector();
        hud.items = new Vector();
        hud.respawn();
        hud.baseHp = 3;
    }

    Player enemy(int x, int y, int hp) {
        Player enemy = new Player();
        enemy.type = 0;
        enemy.x = x;
        enemy.y = y;
        enemy.hp = hp;
        Registry.enemies.addElement(enemy);
        return enemy;
    }

    /**
     * A bullet of side at the middle of tile col, row, going up.
     */
    boolean shoot(int col, int row, int side) {
        // Index 5 is the side, 0 for the player and 1 for an enemy, as the assertions use it; for
        // column 2, row 0 the bullet starts at 38, 10.
        return hud.moveBullet(new int[] { col * 16 + 6, row * 16 + 6 + 4, Player.UP, 4, 1, side });
    }

    @Test
    public void whatBlocksATank() {
        Player tank = hud.player;
        assertFalse(hud.blocked(tank, 0, 0));
        assertTrue("brick", hud.blocked(tank, 32, 0));
        assertTrue("steel", hud.blocked(tank, 64, 0));
        assertTrue("water", hud.blocked(tank, 96, 0));
        assertTrue("base", hud.blocked(tank, 128, 0));
        // Tanks are 16 pixels wide: at x 17 the right edge covers x 32, the brick's first pixel.
        assertTrue("a pixel into brick", hud.blocked(tank, 17, 0));
        assertTrue("off the map", hud.blocked(tank, -1, 16));
        // At y 33 the tank covers y 33 to 48, and the map's last pixel row is 47.
        assertTrue("off the map", hud.blocked(tank, 0, 33));
        Player other = enemy(16, 16, 1);
        assertTrue("another tank", hud.blocked(tank, 8, 16));
        assertTrue("the player blocks enemies", hud.blocked(other, 8, 32));
        tank.x = 20;
        tank.y = 16;
        // At x 20 the player overlaps the enemy at 16 by 12 pixels; moving to 22 shrinks that to
        // 10 and is allowed.
        assertFalse("overlapping tanks may move apart", hud.blocked(tank, 22, 16));
        tank.hp = 0;
        assertFalse("a destroyed player blocks nothing", hud.blocked(other, 20, 16));
    }

    @Test
    public void whatABulletDoesToEachTile() {
        // Brick vanishes and stops the bullet, steel stops it and stays, water and ground let it
        // fly on.
        assertFalse("brick", shoot(2, 0, 0));
        assertEquals('.', hud.map[0][2]);
        assertFalse("steel", shoot(4, 0, 0));
        assertEquals('@', hud.map[0][4]);
        assertTrue("water", shoot(6, 0, 0));
        assertTrue("ground", shoot(5, 0, 0));
        assertFalse("the player's bullet stops at the base", shoot(8, 0, 0));
        assertEquals(3, hud.baseHp);
        assertFalse("an enemy bullet hits the base", shoot(8, 0, 1));
        assertEquals(2, hud.baseHp);
        assertFalse("off the map", hud.moveBullet(new int[] { 0, 0, Player.UP, 4, 1, 0 }));
    }

    @Test
    public void whatABulletDoesToTanks() {
        // 53 is Canvas.KEY_NUM5, which fires; cannonLevel 11 deals 3 damage, so the 5-hp enemy
        // above is left with 2.
        hud.player.cannonLevel = 11;
        Player target = enemy(0, 0, 5);
        Player other = enemy(48, 0, 1);
        hud.player.y = 16;
        hud.keyPressed(53);
        hud.moveBullet((int[])Registry.bullets.elementAt(0));
        assertEquals("damage is cannonLevel - 8", 2, target.hp);
        // other stands on column 3, the path of shoot(3, ...), and keeps its 1 hp.
        assertTrue("an enemy bullet passes enemies", shoot(3, 0, 1));
        assertEquals(1, other.hp);

        // After respawn with armorLevel 2 the player has 2 hp and a shield, and x 48 puts it in
        // shoot's path.
        hud.player.armorLevel = 2;
        hud.respawn();
        hud.player.x = 48;
        hud.player.y = 0;
        assertFalse("a shielded player takes no damage", shoot(3, 0, 1));
        assertEquals(2, hud.player.hp);
        hud.player.shielded = false;
        assertFalse(shoot(3, 0, 1));
        assertEquals(1, hud.player.hp);
        assertEquals(3, hud.player.lives);
        // At 1 hp this hit takes a life and sends the player back to the start, shielded again.
        assertFalse("the armorLevel-th hit costs a life", shoot(3, 0, 1));
        assertEquals(2, hud.player.lives);
        assertEquals("back at the start", 32, hud.player.y);
        assertTrue(hud.player.shielded);
        hud.player.lives = 1;
        hud.hitPlayer(2);
        assertEquals(0, hud.player.lives);
        assertEquals("no lives left: no return", 0, hud.player.hp);
    }

    @Test
    public void atMostAmmoLevelPlusTwoBulletsFly() {
        // With ammoLevel -1 the limit is -1 + 2 = 1 bullet.
        hud.keyPressed(53);
        assertEquals(1, hud.bullets.size());
        Player.pauseTime = 0;
        hud.keyPressed(53);
        assertEquals("ammoLevel -1 allows one", 1, hud.bullets.size());
        hud.player.ammoLevel = 0;
        hud.keyPressed(53);
        assertEquals(2, hud.bullets.size());
        // This shot sets pauseTime again, so the press after clearing the bullets fires nothing
        // despite the room.
        hud.keyPressed(53);
        hud.bullets.removeAllElements();
        hud.keyPressed(53);
        assertEquals("no shot before pauseTime runs out", 0, hud.bullets.size());
    }

    @Test
    public void everyThirdKillLeavesAnItem() {
        // Each hit of 1 destroys a 1-hp enemy; items follow kills / 3: 0, 0, 1, 1, 1, 2.
        for (int i = 1; i <= 6; ++i) {
            hud.hitEnemy(enemy(16, 16, 1), 1);
            assertEquals(i / 3, hud.items.size());
        }
        assertEquals(6, hud.killCount);
        assertEquals(0, Registry.enemies.size());
    }

    @Test
    public void itemEffects() {
        Player player = hud.player;
        // The shown values fit speed = engineLevel - 3: 5 gives 2, 6 gives 3.
        hud.applyItem(0);
        assertEquals(6, player.engineLevel);
        assertEquals(3, player.speed());
        hud.applyItem(1);
        assertEquals(6, player.bulletSpeed);
        player.armorLevel = 3;
        player.hp = 1;
        // Item 2 refills hp up to armorLevel, here from 1 to 3.
        hud.applyItem(2);
        assertEquals(3, player.hp);
        hud.applyItem(3);
        assertEquals(1000, hud.score);
        hud.applyItem(4);
        assertEquals(4, player.lives);
        hud.applyItem(5);
        assertEquals(0, player.ammoLevel);
        hud.applyItem(6);
        assertEquals(250, hud.bonusTimer);
        Player weak = enemy(16, 16, 3);
        Player strong = enemy(48, 16, 10);
        // Item 7 takes 3 hp from each enemy: the 3-hp one is removed and the 10-hp one keeps 7.
        hud.applyItem(7);
        assertFalse(Registry.enemies.contains(weak));
        assertEquals(7, strong.hp);
        player.shielded = false;
        hud.applyItem(8);
        assertTrue(player.shielded);
        assertEquals(250, hud.timer);
        hud.baseHp = 1;
        // Item 9 brings baseHp from 1 back to 3.
        hud.applyItem(9);
        assertEquals(3, hud.baseHp);
    }
}
