/**
 * A tank on the map. hud.player is the one the keys drive, with the progress that the shop and
 * the save keep; the enemies and the boss are Players too, kept in Registry.enemies.
 */
public class Player {

    public static final byte UP = 0;
    public static final byte DOWN = 1;
    public static final byte LEFT = 2;
    public static final byte RIGHT = 3;
    /**
     * Frames before the player may fire again.
     */
    public static int pauseTime = 0;
    /**
     * -1 is the player, 0..2 the enemy kinds, and 6, 9 and 14 the boss of that level.
     */
    public int type = -1;
    public int x;
    public int y;
    public int size = Hud.TILE;
    public byte dir = UP;
    public boolean moving = false;
    public int hp;
    /**
     * An enemy's frames before it may fire again.
     */
    public int reload = 0;
    public int bulletSpeed = 4;
    public boolean shielded = false;
    public int lives = 3;
    public int money = 0;
    public byte engineLevel = 5;
    public byte ammoLevel = -1;
    public byte cannonLevel = 9;
    public int armorLevel = 1;

    /**
     * Pixels per frame. The player's grows with engineLevel, 2 at the start; the warship and the
     * ultimate weapon stand still.
     */
    public int speed() {
        if (type < 0) {
            return engineLevel - 3;
        }
        if (type == 6 || type == 9) {
            return 0;
        }
        return type == 0 ? 2 : 1;
    }

    /**
     * Turns to newDir. A turn lines the tank up on the 8-pixel grid across its new way, where
     * that is free, so that it fits between tiles.
     */
    public void turn(Hud hud, byte newDir) {
        if (newDir != dir) {
            dir = newDir;
            int snapX = (x + 4) / 8 * 8;
            int snapY = (y + 4) / 8 * 8;
            if (dir == UP || dir == DOWN) {
                if (!hud.blocked(this, snapX, y)) {
                    x = snapX;
                }
            } else if (!hud.blocked(this, x, snapY)) {
                y = snapY;
            }
        }
    }

    /**
     * Moves speed pixels in dir, one pixel at a time, and stops where the tank would be blocked.
     * Returns false if it could not move the whole way.
     */
    public boolean move(Hud hud) {
        int steps = speed();
        for (int i2 = 0; i2 < steps; ++i2) {
            int nx = x + (dir == LEFT ? -1 : dir == RIGHT ? 1 : 0);
            int ny = y + (dir == UP ? -1 : dir == DOWN ? 1 : 0);
            if (hud.blocked(this, nx, ny)) {
                return false;
            }
            x = nx;
            y = ny;
        }
        return true;
    }
}
