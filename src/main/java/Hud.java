import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The game itself: the map, the tanks, bullets, items and explosions of the level being played,
 * its rules and its drawing. Bullets are {x, y, dir, speed, damage, side} with side 0 for the
 * player's and 1 for the enemies', items are {x, y, type} and explosions {x, y, frames left}.
 */
public class Hud {

    public static final int TILE = 16;
    public static final int BULLET = 4;
    public static byte level = 0;
    public static int tick = 0;
    public Player player = new Player();
    public Layout view = new Layout();
    public int score = 0;
    public int killCount = 0;
    public int itemCount = 0;
    /**
     * Frames left of the player's shield.
     */
    public int timer = 0;
    public boolean cleared = false;
    /**
     * The roster: the kind of each enemy of the level, in the order they enter.
     */
    public byte[] enemies;
    /**
     * The player's bullets in flight, which are also in Registry.bullets.
     */
    public Vector bullets;
    public Vector items;
    public Player boss;
    /**
     * How many of the roster have entered, the frames until the next may, and the E tile it
     * tries next.
     */
    public int spawnCount = 0;
    public int spawnTimer = 0;
    int entryTurn = 0;
    /**
     * Frames left of the enemies being frozen.
     */
    public int bonusTimer = 0;
    public int baseHp;
    public Random random = new Random();
    char[][] map;
    int startX;
    int startY;
    Vector entries = new Vector();
    int width;
    int height;
    String[] maps;

    public Hud(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Builds the level one step a frame: the map, then the player, then the enemies. Returns
     * true once the level is ready, and for every later step.
     */
    public boolean loadStep(int step) {
        switch (step) {
            case 0: {
                if (maps == null) {
                    maps = GameCanvas.instance.splitText(GameCanvas.instance.readTextResource("map.txt"), '|', 1, false);
                }
                String[] rows = GameCanvas.instance.splitText(maps[level % maps.length], '\n', 0, true);
                map = new char[rows.length][];
                entries.removeAllElements();
                for (int row = 0; row < rows.length; ++row) {
                    map[row] = rows[row].toCharArray();
                    for (int col = 0; col < map[row].length; ++col) {
                        if (map[row][col] == 'P') {
                            startX = col * TILE;
                            startY = row * TILE;
                        } else if (map[row][col] == 'E') {
                            entries.addElement(new int[] { col * TILE, row * TILE });
                        }
                    }
                }
                baseHp = 3;
                bullets = new Vector();
                items = new Vector();
                break;
            }
            case 1: {
                respawn();
                player.dir = Player.UP;
                view.target = player;
                Layout.setView(0, 0);
                update(true, false);
                break;
            }
            case 2: {
                enemies = new byte[8 + level];
                for (int i2 = 0; i2 < enemies.length; ++i2) {
                    enemies[i2] = (byte)((i2 + level) % 3);
                }
                if (level == 6 || level == 9 || level == 14) {
                    int[] entry = (int[])entries.elementAt(0);
                    boss = new Player();
                    boss.type = level;
                    boss.size = TILE * 2;
                    boss.hp = 20 + level;
                    boss.dir = Player.DOWN;
                    boss.x = entry[0];
                    boss.y = entry[1];
                    Registry.enemies.addElement(boss);
                }
                killCount = 0;
            }
        }
        return step >= 2;
    }

    /**
     * Puts the player at its start with full hit points and a short shield.
     */
    void respawn() {
        player.x = startX;
        player.y = startY;
        player.hp = player.armorLevel;
        player.moving = false;
        player.shielded = true;
        timer = 75;
    }

    public void keyPressed(int key) {
        switch (key) {
            case 1:
            case GameCanvas.KEY_2: {
                steer(Player.UP);
                break;
            }
            case 2:
            case GameCanvas.KEY_8: {
                steer(Player.DOWN);
                break;
            }
            case 3:
            case GameCanvas.KEY_4: {
                steer(Player.LEFT);
                break;
            }
            case 4:
            case GameCanvas.KEY_6: {
                steer(Player.RIGHT);
                break;
            }
            case 5:
            case GameCanvas.KEY_5: {
                // At most ammoLevel + 2 of the player's bullets fly at once.
                if (player.hp > 0 && Player.pauseTime == 0 && bullets.size() < player.ammoLevel + 2) {
                    bullets.addElement(fire(player, 0, player.cannonLevel - 8));
                    Player.pauseTime = 8;
                }
            }
        }
    }

    private void steer(byte dir) {
        player.turn(this, dir);
        player.moving = true;
    }

    public void keyReleased(int key) {
        if (key >= 1 && key <= 4 || key == GameCanvas.KEY_2 || key == GameCanvas.KEY_4 || key == GameCanvas.KEY_6 || key == GameCanvas.KEY_8) {
            player.moving = false;
        }
    }

    /**
     * Starts a bullet from the middle of the tank's front edge.
     */
    int[] fire(Player tank, int side, int damage) {
        int half = tank.size / 2 - BULLET / 2;
        int x = tank.x + (tank.dir == Player.LEFT ? -BULLET : tank.dir == Player.RIGHT ? tank.size : half);
        int y = tank.y + (tank.dir == Player.UP ? -BULLET : tank.dir == Player.DOWN ? tank.size : half);
        int[] bullet = new int[] { x, y, tank.dir, tank.bulletSpeed, damage, side };
        Registry.bullets.addElement(bullet);
        return bullet;
    }

    char tileAt(int x, int y) {
        int row = y / TILE;
        int col = x / TILE;
        if (x < 0 || y < 0 || row >= map.length || col >= map[row].length) {
            return '@';
        }
        return map[row][col];
    }

    /**
     * A tank may not stand on brick, steel, water or the base, outside the map, or over another
     * tank. Tanks that already overlap may move apart.
     */
    public boolean blocked(Player tank, int x, int y) {
        // Samples every 8 pixels and the far edge, which finds each tile under the tank.
        for (int ty = y; ty < y + tank.size + TILE / 2 - 1; ty += TILE / 2) {
            for (int tx = x; tx < x + tank.size + TILE / 2 - 1; tx += TILE / 2) {
                if (blocksTank(tileAt(Math.min(tx, x + tank.size - 1), Math.min(ty, y + tank.size - 1)))) {
                    return true;
                }
            }
        }
        for (int i2 = -1; i2 < Registry.enemies.size(); ++i2) {
            Player other = i2 < 0 ? player : (Player)Registry.enemies.elementAt(i2);
            if (other != tank && (other != player || player.hp > 0) && overlaps(other, x, y, tank.size) && !overlaps(other, tank.x, tank.y, tank.size)) {
                return true;
            }
        }
        return false;
    }

    static boolean blocksTank(char tile) {
        return tile == '#' || tile == '@' || tile == '~' || tile == 'B';
    }

    static boolean overlaps(Player tank, int x, int y, int size) {
        return x < tank.x + tank.size && tank.x < x + size && y < tank.y + tank.size && tank.y < y + size;
    }

    /**
     * scroll moves the view after the target, unless Layout.locked; play runs one frame of the
     * game.
     */
    public void update(boolean scroll, boolean play) {
        if (play) {
            play();
        }
        if (scroll && !Layout.locked && view.target != null) {
            int x = Math.min(Layout.viewX, view.target.x - Layout.margin);
            x = Math.max(x, view.target.x + view.target.size + Layout.margin - width);
            int y = Math.min(Layout.viewY, view.target.y - Layout.margin);
            y = Math.max(y, view.target.y + view.target.size + Layout.margin - height);
            Layout.setView(Math.max(0, Math.min(x, map[0].length * TILE - width)), Math.max(0, Math.min(y, map.length * TILE - height)));
        }
    }

    private void play() {
        if (Player.pauseTime > 0) {
            --Player.pauseTime;
        }
        if (timer > 0 && --timer == 0) {
            player.shielded = false;
        }
        if (bonusTimer > 0) {
            --bonusTimer;
        }
        if (player.hp > 0 && player.moving) {
            player.move(this);
        }
        for (int i2 = items.size() - 1; i2 >= 0 && !Layout.locked; --i2) {
            int[] item = (int[])items.elementAt(i2);
            if (player.hp > 0 && overlaps(player, item[0], item[1], TILE)) {
                items.removeElementAt(i2);
                ++itemCount;
                applyItem(item[2]);
                GameCanvas.openInfoScene((byte)item[2]);
            }
        }
        spawn();
        for (int i2 = Registry.enemies.size() - 1; i2 >= 0 && bonusTimer == 0; --i2) {
            roam((Player)Registry.enemies.elementAt(i2));
        }
        for (int i2 = Registry.bullets.size() - 1; i2 >= 0; --i2) {
            int[] bullet = (int[])Registry.bullets.elementAt(i2);
            if (!moveBullet(bullet)) {
                Registry.bullets.removeElement(bullet);
                bullets.removeElement(bullet);
            }
        }
        for (int i2 = Registry.effects.size() - 1; i2 >= 0; --i2) {
            int[] effect = (int[])Registry.effects.elementAt(i2);
            if (--effect[2] <= 0) {
                Registry.effects.removeElementAt(i2);
            }
        }
        // The level ends once, in play: won with the roster and the boss all destroyed, lost
        // with no lives left or the base destroyed.
        if (GameCanvas.scene == GameCanvas.SCENE_7 && !Layout.locked) {
            boolean won = spawnCount == enemies.length && Registry.enemies.size() == 0 && boss == null;
            if (won || player.lives <= 0 || baseHp <= 0) {
                cleared = won;
                Layout.locked = true;
                GameCanvas.setSceneWithFlag(GameCanvas.SCENE_21, won);
            }
        }
    }

    /**
     * One enemy enters at a time, at the E tiles in turn, while fewer than four of the roster are
     * on the map; an entry that is taken is passed over for the next one.
     */
    private void spawn() {
        int onMap = Registry.enemies.size() - (boss == null ? 0 : 1);
        if (spawnCount < enemies.length && onMap < 4 && --spawnTimer <= 0) {
            int[] entry = (int[])entries.elementAt(entryTurn++ % entries.size());
            Player enemy = new Player();
            enemy.type = enemies[spawnCount];
            enemy.hp = enemy.type + 1;
            enemy.dir = Player.DOWN;
            enemy.bulletSpeed = 3;
            enemy.x = -TILE;
            if (!blocked(enemy, entry[0], entry[1])) {
                enemy.x = entry[0];
                enemy.y = entry[1];
                Registry.enemies.addElement(enemy);
                ++spawnCount;
                spawnTimer = 50;
            }
        }
    }

    /**
     * Enemies turn at random or when blocked, and fire at random. The bosses that stand still
     * turn toward the player instead.
     */
    private void roam(Player enemy) {
        byte dir = enemy.dir;
        if (enemy.speed() == 0) {
            int dx = player.x - enemy.x;
            int dy = player.y - enemy.y;
            dir = Math.abs(dx) > Math.abs(dy) ? (dx < 0 ? Player.LEFT : Player.RIGHT) : (dy < 0 ? Player.UP : Player.DOWN);
        } else if (random.nextInt(32) == 0) {
            dir = (byte)random.nextInt(4);
        }
        enemy.turn(this, dir);
        if (!enemy.move(this)) {
            enemy.dir = (byte)random.nextInt(4);
        }
        if (enemy.reload > 0) {
            --enemy.reload;
        } else if (random.nextInt(enemy == boss ? 10 : 40) == 0) {
            fire(enemy, 1, 1);
            enemy.reload = 30;
        }
    }

    /**
     * Returns false once the bullet is spent: off the map, into brick (which it destroys),
     * steel or the base, or into a tank of the other side.
     */
    boolean moveBullet(int[] bullet) {
        bullet[0] += bullet[2] == Player.LEFT ? -bullet[3] : bullet[2] == Player.RIGHT ? bullet[3] : 0;
        bullet[1] += bullet[2] == Player.UP ? -bullet[3] : bullet[2] == Player.DOWN ? bullet[3] : 0;
        int cx = bullet[0] + BULLET / 2;
        int cy = bullet[1] + BULLET / 2;
        if (cx < 0 || cy < 0 || cy >= map.length * TILE || cx >= map[0].length * TILE) {
            return false;
        }
        char tile = tileAt(cx, cy);
        if (tile == '#') {
            map[cy / TILE][cx / TILE] = '.';
            return false;
        }
        if (tile == 'B' && bullet[5] == 1) {
            --baseHp;
        }
        if (tile == '@' || tile == 'B') {
            return false;
        }
        if (bullet[5] == 1) {
            if (player.hp > 0 && overlaps(player, bullet[0], bullet[1], BULLET)) {
                if (!player.shielded) {
                    hitPlayer(bullet[4]);
                }
                return false;
            }
            return true;
        }
        for (int i2 = Registry.enemies.size() - 1; i2 >= 0; --i2) {
            Player enemy = (Player)Registry.enemies.elementAt(i2);
            if (overlaps(enemy, bullet[0], bullet[1], BULLET)) {
                hitEnemy(enemy, bullet[4]);
                return false;
            }
        }
        return true;
    }

    /**
     * A destroyed player loses a life and comes back at the start while it has lives left.
     */
    void hitPlayer(int damage) {
        player.hp -= damage;
        if (player.hp <= 0) {
            Registry.effects.addElement(new int[] { player.x, player.y, 10 });
            if (--player.lives > 0) {
                respawn();
            }
        }
    }

    /**
     * A destroyed enemy counts in killCount, and every third leaves an item.
     */
    void hitEnemy(Player enemy, int damage) {
        enemy.hp -= damage;
        if (enemy.hp <= 0) {
            Registry.enemies.removeElement(enemy);
            Registry.effects.addElement(new int[] { enemy.x, enemy.y, 10 });
            score += enemy == boss ? 1000 : 100;
            if (enemy == boss) {
                boss = null;
            }
            if (++killCount % 3 == 0) {
                items.addElement(new int[] { enemy.x, enemy.y, random.nextInt(10) });
            }
        }
    }

    /**
     * The effects of the ten items, as drawMessage tells them.
     */
    void applyItem(int type) {
        switch (type) {
            case 0: {
                ++player.engineLevel;
                break;
            }
            case 1: {
                player.bulletSpeed += 2;
                break;
            }
            case 2: {
                player.hp = player.armorLevel;
                break;
            }
            case 3: {
                score += 1000;
                break;
            }
            case 4: {
                ++player.lives;
                break;
            }
            case 5: {
                ++player.ammoLevel;
                break;
            }
            case 6: {
                bonusTimer = 250;
                break;
            }
            case 7: {
                for (int i2 = Registry.enemies.size() - 1; i2 >= 0; --i2) {
                    hitEnemy((Player)Registry.enemies.elementAt(i2), 3);
                }
                break;
            }
            case 8: {
                player.shielded = true;
                timer = 250;
                break;
            }
            case 9: {
                baseHp = 3;
            }
        }
    }

    /**
     * world queues the visible map, the items, tanks, bullets and explosions in world
     * coordinates; panel queues lives, enemies left, level and score at the top of the view.
     */
    public void draw(Graphics graphics, boolean world, boolean panel) {
        if (world) {
            Painter.drawRect(Painter.KIND_RECT, Layout.viewX, Layout.viewY, width, height, true, 20, 0x202010, 50);
            for (int row = Layout.viewY / TILE; row < map.length && row <= (Layout.viewY + height) / TILE; ++row) {
                for (int col = Layout.viewX / TILE; col < map[row].length && col <= (Layout.viewX + width) / TILE; ++col) {
                    int color = map[row][col] == '#' ? 0xA04020 : map[row][col] == '@' ? 0xA0A0A0 : map[row][col] == '~' ? 0x2040C0 : -1;
                    if (map[row][col] == 'B') {
                        color = baseHp > 0 ? 0xFFD700 : 0x404040;
                    }
                    if (color >= 0) {
                        Painter.drawRect(Painter.KIND_RECT, col * TILE, row * TILE, TILE, TILE, true, 20, color, 100);
                    }
                }
            }
            for (int i2 = 0; i2 < items.size(); ++i2) {
                int[] item = (int[])items.elementAt(i2);
                int iconId = 67 + item[2];
                Painter.drawImageRegion(iconId, item[0], item[1], 0, 0, Painter.getImage(iconId).getWidth() / 3, Painter.getImage(iconId).getHeight(), 20, (byte)0, 150);
            }
            if (player.hp > 0) {
                drawTank(player, 0xE0C000);
                if (player.shielded && tick % 2 == 0) {
                    Painter.drawRect(Painter.KIND_RECT, player.x - 1, player.y - 1, TILE + 1, TILE + 1, false, 20, 0x00FFFF, 210);
                }
            }
            for (int i2 = 0; i2 < Registry.enemies.size(); ++i2) {
                Player enemy = (Player)Registry.enemies.elementAt(i2);
                drawTank(enemy, enemy == boss ? 0x8040C0 : enemy.type == 0 ? 0xC0C0C0 : enemy.type == 1 ? 0x40C040 : 0xC04040);
            }
            for (int i2 = 0; i2 < Registry.bullets.size(); ++i2) {
                int[] bullet = (int[])Registry.bullets.elementAt(i2);
                Painter.drawRect(Painter.KIND_RECT, bullet[0], bullet[1], BULLET, BULLET, true, 20, 0xFFFFFF, 250);
            }
            for (int i2 = 0; i2 < Registry.effects.size(); ++i2) {
                int[] effect = (int[])Registry.effects.elementAt(i2);
                Painter.drawRect(Painter.KIND_RECT, effect[0] + effect[2] - 2, effect[1] + effect[2] - 2, 20 - effect[2] * 2, 20 - effect[2] * 2, true, 20, 0xFF8000, 300);
            }
        }
        if (panel) {
            int left = enemies.length - spawnCount + Registry.enemies.size();
            String text = new StringBuffer().append("生命").append(player.lives).append(" 敌人").append(left).append(" 关").append(level + 1).append(" 分").append(score).toString();
            Painter.drawRect(Painter.KIND_RECT, Layout.viewX, Layout.viewY, width, 16, true, 20, 0, 1200);
            Painter.drawText(Painter.KIND_TEXT, text, Layout.viewX + 2, Layout.viewY + 2, 20, 0xFFFFFF, 1201, Layout.viewX, Layout.viewY, width, height);
        }
    }

    /**
     * A body in the tank's colour and a barrel pointing in its direction.
     */
    private void drawTank(Player tank, int color) {
        int half = tank.size / 2;
        Painter.drawRect(Painter.KIND_RECT, tank.x + 1, tank.y + 1, tank.size - 2, tank.size - 2, true, 20, color, 200);
        int bx = tank.x + half - 2 + (tank.dir == Player.LEFT ? -half + 2 : tank.dir == Player.RIGHT ? half - 2 : 0);
        int by = tank.y + half - 2 + (tank.dir == Player.UP ? -half + 2 : tank.dir == Player.DOWN ? half - 2 : 0);
        Painter.drawRect(Painter.KIND_RECT, bx, by, 4, 4, true, 20, 0x202020, 201);
    }
}
