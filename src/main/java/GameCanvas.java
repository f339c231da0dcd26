/*
 * Drives the screens of a 240×320 tank game as a state machine on the static scene byte. paint
 * calls one draw method per scene, and each method steps through its entering, steady and leaving
 * phases using frameCounter, while keyPressee routes keys by the same scene. Draw methods queue
 * their work in Painter, and paint ends by sorting that queue by layer and drawing it. A second
 * constructor and run form a start-up stage: an embedded blob is RC4-decrypted with a key derived
 * by SHA-1, checked against its digest, and shown as a splash for 32 visible frames. Until that
 * stage raises loadState, paint shows only the splash and resource loading returns null.
 */
import com.alcatelonetouchx.CanvasPlus;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class GameCanvas
        extends CanvasPlus
        implements Runnable {

    /**
     * The logical screen is 240×320. Many draw calls hard-code 120 and 160 as its centre instead
     * of deriving them from these constants, so changing the size here does not move those calls.
     */
    public static final short SCREEN_WIDTH_S = 240;
    public static final short SCREEN_HEIGHT_S = 320;
    public static final int SCREEN_WIDTH = SCREEN_WIDTH_S;
    public static final int SCREEN_HEIGHT = SCREEN_HEIGHT_S;
    /**
     * One small plain system font serves all text drawing. It is also the source of the
     * per-character width that drawWrappedText wraps by. It is created in the static initializer.
     */
    protected static final Font smallFont;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;
    public static final int MODE_6 = 6;
    public static final int MODE_7 = 7;
    public static final int MODE_5 = 5;
    public static final int MODE_11 = 11;
    /**
     * Digit and symbol keys arrive as their character codes, so KEY_0 to KEY_9 are '0' to '9' (48
     * to 57), KEY_STAR is '*' (42) and KEY_POUND is '#' (35). The smaller case labels in
     * keyPressee match the absolute value of other key codes.
     */
    public static final byte KEY_0 = 48;
    public static final byte KEY_1 = 49;
    public static final byte KEY_2 = 50;
    public static final byte KEY_3 = 51;
    public static final byte KEY_4 = 52;
    public static final byte KEY_5 = 53;
    public static final byte KEY_6 = 54;
    public static final byte KEY_7 = 55;
    public static final byte KEY_8 = 56;
    public static final byte KEY_9 = 57;
    public static final byte KEY_STAR = 42;
    public static final byte KEY_POUND = 35;
    /**
     * Scene ids tested by paint and keyPressee. An id without a case in paint draws nothing on
     * that frame apart from whatever is already queued.
     */
    public static final byte SCENE_30 = 30;
    public static final byte SCENE_31 = 31;
    public static final byte SCENE_32 = 32;
    public static final byte SCENE_0 = 0;
    public static final byte SCENE_1 = 1;
    public static final byte SCENE_2 = 2;
    public static final byte SCENE_3 = 3;
    public static final byte SCENE_4 = 4;
    public static final byte SCENE_5 = 5;
    public static final byte SCENE_6 = 6;
    public static final byte SCENE_7 = 7;
    public static final byte SCENE_8 = 8;
    public static final byte SCENE_9 = 9;
    public static final byte SCENE_10 = 10;
    public static final byte SCENE_20 = 20;
    public static final byte SCENE_21 = 21;
    public static final byte SCENE_11 = 11;
    public static final byte SCENE_12 = 12;
    public static final byte SCENE_13 = 13;
    public static final byte SCENE_14 = 14;
    public static final byte SCENE_15 = 15;
    public static final byte SCENE_16 = 16;
    public static final byte SCENE_17 = 17;
    public static final byte SCENE_18 = 18;
    public static final byte SCENE_19 = 19;
    public static final byte SCENE_25 = 25;
    public static final byte SCENE_26 = 26;
    public static final byte SCENE_27 = 27;
    public static final byte SCENE_28 = 28;
    public static final byte TYPE_0 = 0;
    public static final byte TYPE_1 = 1;
    public static final byte TYPE_2 = 2;
    public static final byte TYPE_3 = 3;
    public static final byte TYPE_4 = 4;

    public static byte menuSelection = 0;
    /**
     * The start-up chain begins here. The SCENE_31 countdown moves to SCENE_0, that one to SCENE_1
     * (press any key), and SCENE_1 to the main menu SCENE_2.
     */
    static byte scene = SCENE_31;
    static byte previousScene = SCENE_31;
    /**
     * Per-scene counter. setScene, startLeaving and finishEntering reset it to 0. Some scenes use
     * it as state rather than time: it is the page index in the list pages and the music on/off
     * parity in settings.
     */
    static int frameCounter = 0;
    /**
     * Row of the current menu, or weapon slot 0..3 in the shop. setScene resets it to 0, so
     * returning to a menu always highlights its first row.
     */
    static int selectedIndex = 0;
    /**
     * entering marks the opening phase of a scene and leaving its exit. keyPressee drops every key
     * while either is set, so a scene that wants input must clear both.
     */
    static boolean entering = true;
    static boolean leaving = false;
    static String pendingText = "";
    static String[] names;
    /**
     * Sections of str.txt. The outer index is a '|'-separated section and the inner one a trimmed
     * line. Sections 0 and 1 feed the two list pages, and row 0 of section 2 is the pause text.
     */
    static String[][] textTable;
    /**
     * Item indices read by drawMessage. ITEM_0 to ITEM_9 each select one message text and the icon
     * image 67 + index.
     */
    public static final byte ITEM_0 = 0;
    public static final byte ITEM_1 = 1;
    public static final byte ITEM_2 = 2;
    public static final byte ITEM_3 = 3;
    public static final byte ITEM_4 = 4;
    public static final byte ITEM_5 = 5;
    public static final byte ITEM_6 = 6;
    public static final byte ITEM_7 = 7;
    public static final byte ITEM_8 = 8;
    public static final byte ITEM_9 = 9;
    public static final byte ITEM_10 = 10;
    public static final byte ITEM_11 = 11;
    public static final byte ITEM_12 = 12;
    public static final byte ITEM_13 = 13;
    public static final byte ITEM_14 = 14;
    public static final byte ITEM_15 = 15;
    public static final byte ITEM_16 = 16;
    public static final byte ITEM_17 = 17;
    public static final byte ITEM_18 = 18;
    public static final byte ITEM_19 = 19;
    public static final byte ITEM_20 = 20;
    public static final byte ITEM_21 = 21;
    public static final byte ITEM_22 = 22;
    public static final byte ITEM_23 = 23;
    /**
     * Parallel arrays rebuilt each time a menu scene is entered. Row i draws button art
     * menuButtons[i] and leads to scene menuScenes[i].
     */
    byte[] menuScenes = null;
    byte[] menuButtons = null;
    static int stepA = 0;
    static int stepB = 0;
    /**
     * Play state and renderer. The shop, stats and save code read and write its player fields
     * directly.
     */
    Hud hud;
    /**
     * Persistent copy of score, money and the four upgrade levels. storeSaveState fills it from
     * hud, and loadSaveState copies it back.
     */
    SaveData saveState;
    /**
     * Most recent object built by the no-argument constructor.
     */
    static GameCanvas instance;
    public static final byte SUB_1 = 1;
    public static boolean winFlag = false;
    /**
     * Hold counter for the end-result banner after it stops sliding. openInfoScene also clears it.
     */
    static byte fadeCounter = 0;
    /**
     * Item index shown by the SCENE_26 message box and set by openInfoScene. Values 0..9 pick both
     * the icon and the text.
     */
    static byte pendingParam = 0;
    byte[][] tableA = null;
    byte[][] tableB = null;
    Image backgroundImage = null;
    Image panelImage = null;
    private static final String[] EMPTY_STRINGS = new String[0];
    /**
     * Page count of the list drawn last. keyPressee uses it to stop paging past the last page.
     */
    private int menuPageCount;
    byte tickRate = 40;
    /**
     * True from a key press until the next release, in any scene.
     */
    static boolean keyHeld = false;
    /**
     * Set by showNotify so that the first play frame after the canvas returns switches straight
     * back to the pause screen. The SCENE_8 paint clears it.
     */
    boolean needsRedraw = false;
    /**
     * Music requests raised by the music prompt keys and by showNotify. This class sets them but
     * does not read them.
     */
    boolean wantMusic;
    boolean wantNoMusic;
    /**
     * Read by showNotify to request music again when the canvas is shown.
     */
    boolean paused;
    /**
     * Yes/no toggle of the SCENE_18 prompt, flipped by the left and right keys.
     */
    boolean musicChoice;
    boolean[] unlocked;
    /**
     * Score thresholds for the rank shown on the stats screen. Entry n is 1500·(n+1)², so the
     * values run 1500, 6000, 13500 and on up to 253500. findUpgradeTier returns the first index
     * whose value exceeds the score.
     */
    int[] upgradeCosts = new int[] {
       1500,  6000,  13500,  24000,  37500,  54000,  73500,  96000,  121500,  150000,  181500,  216000,  253500 };
    /**
     * Five high scores, kept in descending order by insertScore. Zeros fill the unused slots.
     */
    int[] highScores = new int[5];
    /**
     * Source rectangles {x, y, width, height} for drawUpgradeShop, grouped by image. Group 0 is
     * for image 51. Group 1 is for image 81, where entry 2 replaces entry 1 for the selected slot.
     * Group 2 is for image 92, where entry k + 5 replaces entry k for slots that are not selected.
     * Group 3 is for image 77, with three entries per weapon chosen by upgrade level. Group 4 is
     * for image 90, with two entries alternated by Hud.tick.
     */
    short[][][] spriteRects = new short[][][] {
       {{0, 0, 16, 17}, {16, 0, 20, 20}, {0, 20, 33, 25}},
       {{0, 0, 66, 66}, {66, 0, 42, 42}, {66, 42, 42, 42}},
       {{0, 0, 30, 30}, {0, 30, 30, 30}, {0, 60, 30, 31}, {0, 90, 30, 30}, {0, 120, 30, 30}, {30, 0, 30, 30}, {30, 30, 30, 30}, {30, 60, 30, 30}, {30, 90, 30, 30}, {30, 120, 30, 30}},
       {{0, 0, 30, 41}, {30, 0, 37, 45}, {66, 0, 36, 39}, {102, 0, 34, 37}, {0, 45, 43, 37}, {43, 45, 40, 37}, {83, 39, 32, 43}, {115, 37, 35, 45}, {0, 82, 31, 43}, {31, 82, 34, 44}, {65, 82, 42, 35}, {107, 82, 46, 37}, {0, 126, 44, 26}, {44, 126, 46, 21}, {90, 126, 43, 25}, {0, 152, 44, 21}, {44, 152, 43, 29}, {87, 152, 47, 23}, {0, 181, 37, 44}, {37, 181, 47, 44}},
       {{0, 0, 9, 11}, {9, 0, 9, 11}}
    };
    /**
     * Shop entries in slot order engine, ammo, cannon, armor. weaponStepCost, weaponBase and the
     * levels arrays built in keyPressee and drawUpgradeShop all use this order.
     */
    String[] weaponNames = new String[] { "动力引擎", "子弹承载量", "火炮口径", "装甲" };
    /**
     * The price of the next upgrade is (current level − weaponBase) × weaponStepCost. With
     * engineLevel 7 the engine costs (7 − 5) × 10000 = 20000. With ammoLevel 0 the ammo costs (0 −
     * (−1)) × 10000 = 10000.
     */
    int[] weaponStepCost = new int[] { 10000, 10000, 10000, 10000 };
    /**
     * weaponBase is the level the shop treats as zero. drawUpgradeShop shows level − weaponBase as
     * the upgrade count and uses it to pick one of three looks.
     */
    int[] weaponBase = new int[] { 5, -1, 9, 1 };

    /**
     * Game constructor: registers itself as instance, loads the text table, then builds hud and
     * copies the saved progress into it. loadSaveState needs hud and its player, so it comes last.
     * loadLabels reads through openResource, which returns null until loadState reaches 1, so this
     * constructor must run after the splash stage for str.txt to be read.
     */
    public GameCanvas() {
        setFullScreenMode(true);
        instance = this;
        loadLabels();
        hud = new Hud(SCREEN_WIDTH, SCREEN_HEIGHT);
        saveState = new SaveData();
        loadSaveState();
    }

    /**
     * Switches scene and resets all per-scene state, so the new scene starts in its entering phase
     * on the next paint. previousScene is overwritten on every call, even when the call returns to
     * previousScene, so a back key undoes only one step.
     */
    public static void setScene(byte newScene) {
        frameCounter = 0;
        selectedIndex = 0;
        entering = true;
        leaving = false;
        previousScene = scene;
        scene = newScene;
        stepA = 0;
        stepB = 0;
    }

    /**
     * Same as setScene, and also sets winFlag, which the SCENE_21 paint passes to drawEndResult
     * as the win flag.
     */
    public static void setSceneWithFlag(byte newScene, boolean flag) {
        frameCounter = 0;
        selectedIndex = 0;
        entering = true;
        leaving = false;
        previousScene = scene;
        scene = newScene;
        stepA = 0;
        stepB = 0;
        winFlag = flag;
    }

    /**
     * Begins the exit phase. frameCounter restarts so exit animations count from 0.
     */
    public static void startLeaving() {
        leaving = true;
        frameCounter = 0;
    }

    /**
     * Ends the opening phase, and frameCounter restarts for the steady phase.
     */
    public static void finishEntering() {
        entering = false;
        frameCounter = 0;
    }

    private void unusedHook(){}

    /**
     * Runs as the SCENE_14 screen, which the menu rows pointing at SCENE_14 open. On the eighth
     * painted frame it writes the save, turns music off and quits through GameMIDlet, so progress
     * is stored before the application ends.
     */
    private void drawUpdateResult(Graphics graphics) {
        if (++frameCounter > 7) {
            storeSaveState();
            Settings.musicOn = false;
            GameMIDlet.quit();
        }
    }

    /**
     * Draws one horizontal line per row while stepping the colour toward (r2, g2, b2). Green and
     * blue rise by 1 every row and red by 1 every second row, each capped at its target. A start
     * value above its target drops to the target after the first row. With r = 0 over 10 rows, red
     * ends at 5.
     */
    public void drawGradient(Graphics graphics, int x, int y, int width, int height, int r, int g, int b, int r2, int g2, int b2) {
        int curR = r;
        int curG = g;
        int curB = b;
        for (int row = 0; row < height; ++row) {
            graphics.setColor(curR, curG, curB);
            graphics.drawLine(x, y + row, x + width, y + row);
            if (row % 2 == 0) {
                curR = Math.min(r2, curR + 1);
            }
            curG = Math.min(g2, curG + 1);
            curB = Math.min(b2, curB + 1);
        }
    }

    /**
     * Fills a screen-sized rectangle starting at the view origin. It covers the visible screen
     * only when the Graphics has been translated by the negative view offset or the view sits at
     * 0,0.
     */
    public void fillScreen(Graphics graphics, int color) {
        graphics.setColor(color);
        graphics.fillRect(Layout.viewX, Layout.viewY, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    /**
     * Builds the option lists on the frame a menu scene is entered, then draws them on the same
     * frame. The scene must be entered through setScene, or menuScenes is null.
     */
    private void drawMenu(Graphics graphics, int x, int y) {
        if (entering) {
            if (scene == SCENE_2) {
                // menuButtons picks the button art and menuScenes picks the target scene for the
                // same row, so both arrays must stay the same length.
                menuButtons = new byte[] { 0, 1, 3, 4, 5 };
                menuScenes = new byte[] { SCENE_28, SCENE_28, SCENE_4, SCENE_5, SCENE_14 };
            } else if (scene == SCENE_3) {
                menuButtons = new byte[] { 6, 7, 3, 5 };
                menuScenes = new byte[] { SCENE_7, SCENE_2, SCENE_4, SCENE_14 };
            } else if (scene == SCENE_13) {
                menuButtons = new byte[] { 0, 7, 5 };
                menuScenes = new byte[] { SCENE_28, SCENE_2, SCENE_14 };
            }
            finishEntering();
        } else if (leaving) {
            // On confirm, rows leading to SCENE_28 start a new run. Lives go back to 3, and row 0
            // starts at level 0 while any other such row (only the second row of SCENE_2) starts
            // at level 6.
            if (menuScenes[selectedIndex] == SCENE_28) {
                resetHealth();
                if (selectedIndex == 0) {
                    Hud.level = 0;
                } else {
                    Hud.level = 6;
                }
            }
            setScene(menuScenes[selectedIndex]);
        }
        // Buttons are 25 pixels apart, starting 80 pixels below the view top, so the five SCENE_2
        // rows sit at 80, 105, 130, 155 and 180. On the confirm frame this loop still draws the
        // old arrays after setScene has changed scene.
        for (int i2 = 0; i2 < menuButtons.length; ++i2) {
            drawOptionButton(Layout.viewX + 20, Layout.viewY + 160 - 80 + i2 * 25, menuButtons[i2], 10, selectedIndex == i2);
        }
        if (scene == SCENE_2) {
            // Only the main menu queues its title image near the top centre.
            Painter.drawImage(95, Layout.viewX + 120, Layout.viewY + 10, 3, (byte)0, 15);
        }
        // Image 52 is queued after the buttons but on layer 0, so the layer sort in paint places
        // it under them (layer 10).
        Painter.drawImage(52, Layout.viewX, Layout.viewY, 20, (byte)0, 0);
        drawBackButton(0);
    }

    /**
     * index picks a row of the button atlas and must be 0..8, the nine rectangles listed. Selected
     * buttons use the larger atlas (image 56) and move 7 pixels right.
     */
    public void drawOptionButton(int x, int y, int index, int layer, boolean selected) {
        int[][] rects;
        int imageId;
        if (selected) {
            rects = new int[][] { {0, 0, 67, 18}, {0, 19, 67, 18}, {16, 38, 34, 18}, {16, 57, 34, 18}, {16, 76, 34, 18}, {0, 95, 67, 18}, {0, 114, 67, 18}, {0, 133, 67, 18}, {14, 151, 35, 18} };
            imageId = 56;
        } else {
            rects = new int[][] { {0, 0, 52, 14}, {0, 15, 52, 14}, {12, 30, 27, 14}, {12, 45, 27, 14}, {12, 60, 27, 14}, {0, 75, 52, 14}, {0, 90, 52, 14}, {0, 105, 52, 14}, {11, 120, 27, 14} };
            imageId = 55;
        }
        Painter.drawFrame(imageId, x + (selected ? 7 : 0), y, rects[index], 20, (byte)0, layer);
    }

    /**
     * Runs SCENE_16 in three steps. The transition plays over the still hud until Painter reports
     * it finished. One idle frame then calls startLeaving. The next frame raises Hud.level by one
     * and opens the loading scene SCENE_6.
     */
    private void updateTransition(Graphics graphics) {
        if (entering) {
            if (Painter.drawTransition(graphics, Layout.viewX, Layout.viewY, ++frameCounter, false)) {
                finishEntering();
            } else {
                hud.draw(graphics, true, true);
            }
        } else if (leaving) {
            ++Hud.level;
            setScene(SCENE_6);
        } else {
            startLeaving();
        }
    }

    /**
     * Timed logo screens used during start-up, with mode equal to the scene id. frameCounter is
     * raised before the check, so SCENE_0 and SCENE_32 draw 11 frames and SCENE_31 draws 19.
     */
    private void drawCountdown(Graphics graphics, int mode) {
        // Both flags are cleared every frame, so keyPressee accepts keys here. A real key skips
        // the wait the same way as the timed key below.
        entering = false;
        leaving = false;
        switch (mode) {
            case SCENE_0: {
                if (++frameCounter < 12) {
                    fillScreen(graphics, 0xFFFFFF);
                    Painter.drawImage(98, 120, 160, 3, (byte)0, 20);
                    break;
                }
                // When the time is up, the screen moves on by feeding KEY_0 to keyPressee.
                // keyPressee maps SCENE_0 to SCENE_1, SCENE_31 to SCENE_0 and SCENE_32 to SCENE_1.
                keyPressee(KEY_0);
                break;
            }
            case SCENE_31: {
                if (++frameCounter < 20) {
                    fillScreen(graphics, 0xFFFFFF);
                    Painter.drawImage(57, 120, 160, 3, (byte)0, 20);
                    break;
                }
                keyPressee(KEY_0);
                break;
            }
            case SCENE_32: {
                if (++frameCounter < 12) {
                    fillScreen(graphics, 0xFFFFFF);
                    Painter.drawImage(27, 120, 160, 3, (byte)0, 20);
                    break;
                }
                keyPressee(KEY_0);
            }
        }
    }

    public void paint(Graphics graphics) {
        // Until the start-up stage finishes, paint only shows the splash image centred on black
        // (anchor 3 is horizontal and vertical centre). It transforms one label per call, so all
        // 20 labels are done after 20 paints. The scene machine does not run and the draw queue is
        // not flushed.
        if (loadState < 1) {
            if (splashTicks < 20) {
                labels[splashTicks] = transformText(labels[splashTicks]);
                splashTicks += 1;
            }
            graphics.setColor(0);
            graphics.fillRect(0, 0, getWidth(), getHeight());
            graphics.setColor(0xFFFFFF);
            if (splashImage != null) {
                graphics.drawImage(splashImage, getWidth() / 2, getHeight() / 2, 3);
            }
            return;
        }
        // Hud.tick advances once per painted frame. Several screens use its parity to blink or
        // animate.
        ++Hud.tick;
        graphics.setFont(smallFont);
        // Most scenes translate by the negative view offset, so their draw methods can pass
        // coordinates such as Layout.viewX + 120 for the screen centre.
        switch (scene) {
            case SCENE_0: {
                drawCountdown(graphics, SCENE_0);
                break;
            }
            case SCENE_1: {
                Layout.setView(0, 0);
                drawPressAnyKey(graphics);
                break;
            }
            case SCENE_2:
            case SCENE_3:
            case SCENE_13: {
                graphics.translate(-Layout.viewX, -Layout.viewY);
                drawMenu(graphics, Layout.viewX, Layout.viewY);
                break;
            }
            case SCENE_4: {
                fillScreen(graphics, 0);
                graphics.translate(-Layout.viewX, -Layout.viewY);
                drawListPage(graphics, 0);
                break;
            }
            case SCENE_5: {
                fillScreen(graphics, 0);
                graphics.translate(-Layout.viewX, -Layout.viewY);
                drawListPage(graphics, 1);
                break;
            }
            case SCENE_6: {
                graphics.translate(-Layout.viewX, -Layout.viewY);
                drawLoading(graphics);
                break;
            }
            case SCENE_7: {
                drawSceneFrame(graphics);
                break;
            }
            case SCENE_8: {
                // The pause text is drawn straight to Graphics rather than through the queue,
                // centred on x with its top at 160. textTable must have a section 2 with at least
                // one row.
                graphics.setColor(0xFFFFFF);
                graphics.drawString(textTable[2][0], 120, 160, 17);
                entering = false;
                needsRedraw = false;
                break;
            }
            case SCENE_9: {
                graphics.translate(-Layout.viewX, -Layout.viewY);
                break;
            }
            case SCENE_10: {
                graphics.translate(-Layout.viewX, -Layout.viewY);
                drawSettings(graphics);
                break;
            }
            case SCENE_11: {
                graphics.translate(-Layout.viewX, -Layout.viewY);
                hud.draw(graphics, false, false);
                drawCenterFade(graphics);
                break;
            }
            case SCENE_12: {
                graphics.translate(-Layout.viewX, -Layout.viewY);
                drawLeave(graphics);
                break;
            }
            case SCENE_14: {
                fillScreen(graphics, 0);
                Layout.setView(0, 0);
                drawUpdateResult(graphics);
                break;
            }
            case SCENE_15: {
                graphics.translate(-Layout.viewX, -Layout.viewY);
                drawLoseScreen();
                break;
            }
            case SCENE_16: {
                graphics.translate(-Layout.viewX, -Layout.viewY);
                updateTransition(graphics);
                break;
            }
            case SCENE_17: {
                graphics.translate(-Layout.viewX, -Layout.viewY);
                drawWinScreen(graphics);
                break;
            }
            case SCENE_18: {
                graphics.translate(-Layout.viewX, -Layout.viewY);
                drawBlack(graphics);
                break;
            }
            case SCENE_19: {
                graphics.translate(-Layout.viewX, -Layout.viewY);
                drawWhite(graphics);
                break;
            }
            case SCENE_20: {
                graphics.translate(-Layout.viewX, -Layout.viewY);
                drawStats(graphics);
                break;
            }
            case SCENE_21: {
                graphics.translate(-Layout.viewX, -Layout.viewY);
                drawEndResult(graphics, winFlag);
                break;
            }
            case SCENE_25: {
                graphics.translate(-Layout.viewX, -Layout.viewY);
                drawMissionBanner(graphics, Hud.level);
                break;
            }
            case SCENE_26: {
                graphics.translate(-Layout.viewX, -Layout.viewY);
                drawMessage(graphics, pendingParam);
                break;
            }
            case SCENE_27: {
                graphics.translate(-Layout.viewX, -Layout.viewY);
                drawUpgradeShop(graphics);
                break;
            }
            case SCENE_28: {
                graphics.translate(-Layout.viewX, -Layout.viewY);
                drawShopConfirm(graphics);
                break;
            }
            case SCENE_30: {
                drawMusicQuestion(graphics);
                break;
            }
            case SCENE_31: {
                drawCountdown(graphics, SCENE_31);
                break;
            }
            case SCENE_32: {
                drawCountdown(graphics, SCENE_32);
            }
        }
        // This frame's queued draws are drawn in layer order and the queue is emptied. The splash
        // branch above returns before this point and leaves the queue alone.
        flushDrawQueue(graphics);
    }

    /**
     * The banner slides down 10 pixels per frame until it reaches 160, which takes 16 frames. It
     * then waits until fadeCounter passes 20, and sets fadeCounter back to 0 for the next result.
     */
    public void drawEndResult(Graphics graphics, boolean win) {
        entering = false;
        leaving = false;
        int yOffset = frameCounter * 10;
        // Image 63 holds two 32-pixel rows: row 0 is drawn for a win and row 1 for a loss. hud
        // keeps updating and drawing underneath, so play stays animated behind the banner.
        Painter.drawImageRegion(63, Layout.viewX + 120, Layout.viewY + yOffset, 0, (win ? 0 : 1) * 32, 106, 32, 33, (byte)0, 2200);
        hud.update(true, true);
        hud.draw(graphics, true, true);
        if (yOffset < 160) {
            ++frameCounter;
        } else if (++fadeCounter > 20) {
            fadeCounter = 0;
            if (win) {
                setScene(SCENE_20);
            } else {
                setScene(SCENE_15);
            }
        }
    }

    /**
     * Makes the same resets as setScene with SCENE_26 fixed as the target. It also stores the item
     * index and clears fadeCounter.
     */
    public static void openInfoScene(byte param) {
        frameCounter = 0;
        selectedIndex = 0;
        entering = true;
        leaving = false;
        previousScene = scene;
        scene = SCENE_26;
        stepA = 0;
        stepB = 0;
        pendingParam = param;
        fadeCounter = 0;
    }

    /**
     * Draws the SCENE_26 box explaining an item. The box grows from the centre while entering,
     * holds with icon and text, and shrinks back into play after any key.
     */
    public void drawMessage(Graphics graphics, byte infoIdx) {
        // Icons for ITEM_0 to ITEM_9 are images 67 to 76.
        byte iconId = (byte)(67 + infoIdx);
        int size = 10;
        // half is 240 / 20 = 12 frames. At frame k the box is 2·k·10 pixels square around (120,
        // 160), reaching 240×240 at k = 12.
        int half = SCREEN_WIDTH / (size * 2);
        Player.pauseTime = 0;
        // hud keeps drawing under the box but is updated with both flags false, and
        // Player.pauseTime is cleared on every frame the box is up.
        hud.draw(graphics, true, true);
        hud.update(false, false);
        if (entering) {
            // Each box is three queued rects. The light fill is on layer 2000, a brown border 3
            // pixels wider on each side on 1999, and a black rect shifted down and right on 1998.
            // Higher layers draw on top, so the black shows as a 2-pixel shadow past the border on
            // the right and bottom.
            Painter.drawRect(Painter.KIND_RECT, Layout.viewX + 120 - frameCounter * size, Layout.viewY + 160 - frameCounter * size, frameCounter * size * 2, frameCounter * size * 2, true, 20, 0xFFE5BC, 2000);
            Painter.drawRect(Painter.KIND_RECT, Layout.viewX + 120 - frameCounter * size - 3, Layout.viewY + 160 - frameCounter * size - 3, frameCounter * size * 2 + 6, frameCounter * size * 2 + 6, true, 20, 0x9F6A4D, 1999);
            Painter.drawRect(Painter.KIND_RECT, Layout.viewX + 120 - frameCounter * size + 1, Layout.viewY + 160 - frameCounter * size + 1, frameCounter * size * 2 + 4, frameCounter * size * 2 + 4, true, 20, 0, 1998);
            // Growth ends when frameCounter reaches 12. finishEntering then resets it, and the
            // steady branch does not read it.
            if (++frameCounter == half) {
                finishEntering();
            }
        } else if (leaving) {
            // After startLeaving resets frameCounter the size is half − frameCounter. The box
            // therefore shrinks from full size to nothing over 12 frames, then play resumes in
            // SCENE_7.
            Painter.drawRect(Painter.KIND_RECT, Layout.viewX + 120 - (half - frameCounter) * size, Layout.viewY + 160 - (half - frameCounter) * size, (half - frameCounter) * size * 2, (half - frameCounter) * size * 2, true, 20, 0xFFE5BC, 2000);
            Painter.drawRect(Painter.KIND_RECT, Layout.viewX + 120 - (half - frameCounter) * size - 3, Layout.viewY + 160 - (half - frameCounter) * size - 3, (half - frameCounter) * size * 2 + 6, (half - frameCounter) * size * 2 + 6, true, 20, 0x9F6A4D, 1999);
            Painter.drawRect(Painter.KIND_RECT, Layout.viewX + 120 - (half - frameCounter) * size + 1, Layout.viewY + 160 - (half - frameCounter) * size + 1, (half - frameCounter) * size * 2 + 4, (half - frameCounter) * size * 2 + 4, true, 20, 0, 1998);
            if (frameCounter < half) {
                ++frameCounter;
            } else {
                setScene(SCENE_7);
            }
        } else {
            Painter.drawRect(Painter.KIND_RECT, Layout.viewX + 120 - half * size, Layout.viewY + 160 - half * size, half * size * 2, half * size * 2, true, 20, 0xFFE5BC, 2000);
            Painter.drawRect(Painter.KIND_RECT, Layout.viewX + 120 - half * size - 3, Layout.viewY + 160 - half * size - 3, half * size * 2 + 6, half * size * 2 + 6, true, 20, 0x9F6A4D, 1999);
            Painter.drawRect(Painter.KIND_RECT, Layout.viewX + 120 - half * size + 1, Layout.viewY + 160 - half * size + 1, half * size * 2 + 4, half * size * 2 + 4, true, 20, 0, 1998);
            // Texts exist for ITEM_0 to ITEM_9 only. Any other infoIdx leaves msg null, which
            // drawWrappedText cannot take, so callers must pass 0..9.
            String msg = null;
            switch (infoIdx) {
                case ITEM_0: {
                    msg = "主角的移动速度增加";
                    break;
                }
                case ITEM_1: {
                    msg = "子弹的飞行速度增加";
                    break;
                }
                case ITEM_2: {
                    msg = "修理坦克";
                    break;
                }
                case ITEM_3: {
                    msg = "分数增加1000";
                    break;
                }
                case ITEM_4: {
                    msg = "增加生命";
                    break;
                }
                case ITEM_5: {
                    msg = "增加一次发射子弹的机会";
                    break;
                }
                case ITEM_6: {
                    msg = "使所有敌人10秒内无法移动";
                    break;
                }
                case ITEM_7: {
                    msg = "呼叫后援的飞机支援,轰炸敌人";
                    break;
                }
                case ITEM_8: {
                    msg = "使坦克暂时处于无敌状态";
                    break;
                }
                case ITEM_9: {
                    msg = "修复主基地";
                }
            }
            int iconW = Painter.getImage(iconId).getWidth();
            int iconH = Painter.getImage(iconId).getHeight();
            // Only the left third of the icon image is drawn, centred 5 pixels below the box top.
            // The text starts below the icon's full height.
            Painter.drawImageRegion(iconId, Layout.viewX + 120, Layout.viewY + 160 - half * size + 5, 0, 0, iconW / 3, iconH, 17, (byte)0, 2001);
            drawWrappedText(msg, Layout.viewX + 120, Layout.viewY + 160 - half * size + 10 + iconH, half * size * 2);
        }
    }

    /**
     * Same box as drawMessage, but here it grows first and then holds. The text appears only once
     * the box is full size, at frameCounter 12. level must be 0..14 or msg is null.
     */
    public void drawMissionBanner(Graphics graphics, int level) {
        int size = 10;
        int half = SCREEN_WIDTH / (size * 2);
        hud.draw(graphics, true, true);
        hud.update(true, false);
        // Entering ends at once and leaves frameCounter at 0, so the box grows from nothing in the
        // steady branch below.
        if (entering) {
            finishEntering();
        } else if (leaving) {
            // A confirm key calls startLeaving, which resets frameCounter. The shrink therefore
            // always starts from full size, even if the key came before the box finished growing.
            Painter.drawRect(Painter.KIND_RECT, Layout.viewX + 120 - (half - frameCounter) * size, Layout.viewY + 160 - (half - frameCounter) * size, (half - frameCounter) * size * 2, (half - frameCounter) * size * 2, true, 20, 0xFFE5BC, 2000);
            Painter.drawRect(Painter.KIND_RECT, Layout.viewX + 120 - (half - frameCounter) * size - 3, Layout.viewY + 160 - (half - frameCounter) * size - 3, (half - frameCounter) * size * 2 + 6, (half - frameCounter) * size * 2 + 6, true, 20, 0x9F6A4D, 1999);
            Painter.drawRect(Painter.KIND_RECT, Layout.viewX + 120 - (half - frameCounter) * size + 1, Layout.viewY + 160 - (half - frameCounter) * size + 1, (half - frameCounter) * size * 2 + 4, (half - frameCounter) * size * 2 + 4, true, 20, 0, 1998);
            if (frameCounter < half) {
                ++frameCounter;
            } else {
                setScene(SCENE_7);
            }
        } else {
            Painter.drawRect(Painter.KIND_RECT, Layout.viewX + 120 - frameCounter * size, Layout.viewY + 160 - frameCounter * size, frameCounter * size * 2, frameCounter * size * 2, true, 20, 0xFFE5BC, 2000);
            Painter.drawRect(Painter.KIND_RECT, Layout.viewX + 120 - frameCounter * size - 3, Layout.viewY + 160 - frameCounter * size - 3, frameCounter * size * 2 + 6, frameCounter * size * 2 + 6, true, 20, 0x9F6A4D, 1999);
            Painter.drawRect(Painter.KIND_RECT, Layout.viewX + 120 - frameCounter * size + 1, Layout.viewY + 160 - frameCounter * size + 1, frameCounter * size * 2 + 4, frameCounter * size * 2 + 4, true, 20, 0, 1998);
            if (frameCounter < half) {
                ++frameCounter;
            } else {
                String msg = null;
                switch (level) {
                    case 0: {
                        msg = "消灭所有敌人,并保护主基地不被敌人破坏";
                        break;
                    }
                    case 1: {
                        msg = "消灭所有敌人,并保护主基地不被敌人破坏";
                        break;
                    }
                    case 2: {
                        msg = "消灭所有敌人,并保护主基地不被敌人破坏";
                        break;
                    }
                    case 3: {
                        msg = "消灭所有敌人,并保护主基地不被敌人破坏";
                        break;
                    }
                    case 4: {
                        msg = "消灭所有敌人,并保护主基地不被敌人破坏";
                        break;
                    }
                    case 5: {
                        msg = "消灭所有敌人,并保护主基地不被敌人破坏";
                        break;
                    }
                    case 6: {
                        msg = "消灭敌人的军舰";
                        break;
                    }
                    case 7: {
                        msg = "消灭所有敌人,并保护主基地不被敌人破坏";
                        break;
                    }
                    case 8: {
                        msg = "消灭所有敌人,并保护主基地不被敌人破坏";
                        break;
                    }
                    case 9: {
                        msg = "摧毁敌人的终极武器";
                        break;
                    }
                    case 10: {
                        msg = "消灭所有敌人,并保护主基地不被敌人破坏";
                        break;
                    }
                    case 11: {
                        msg = "消灭所有敌人,并保护主基地不被敌人破坏";
                        break;
                    }
                    case 12: {
                        msg = "消灭所有敌人,并保护主基地不被敌人破坏";
                        break;
                    }
                    case 13: {
                        msg = "消灭所有敌人,并保护主基地不被敌人破坏";
                        break;
                    }
                    case 14: {
                        msg = "摧毁终极坦克,并要保护主基地不被对方敌人破坏";
                    }
                }
                // The title sits 10 pixels below the top of the full box (y 50), and the wrapped
                // mission text one font height lower, in the full 240-pixel width.
                Painter.drawText(Painter.KIND_TEXT, "本关任务", Layout.viewX + 120, Layout.viewY + 160 - frameCounter * size + 10, 17, 0, 2001, Layout.viewX, Layout.viewY, SCREEN_WIDTH, SCREEN_HEIGHT);
                drawWrappedText(msg, Layout.viewX + 120, Layout.viewY + 160 - frameCounter * size + 10 + smallFont.getHeight(), frameCounter * size * 2);
            }
        }
    }

    /**
     * Text at the bottom-left or bottom-right corner, 5 pixels above the bottom edge, on layer
     * 1100.
     */
    public void drawBanner(String text, boolean leftSide) {
        if (leftSide) {
            Painter.drawText(Painter.KIND_TEXT, text, Layout.viewX, Layout.viewY + SCREEN_HEIGHT - 5, 0x44, 0, 1100, Layout.viewX, Layout.viewY, SCREEN_WIDTH, SCREEN_HEIGHT);
        } else {
            Painter.drawText(Painter.KIND_TEXT, text, Layout.viewX + SCREEN_WIDTH, Layout.viewY + SCREEN_HEIGHT - 5, 0x48, 0, 1100, Layout.viewX, Layout.viewY, SCREEN_WIDTH, SCREEN_HEIGHT);
        }
    }

    /**
     * The argument is not read. Every call draws the same 34×18 region of image 26 at the
     * bottom-left corner.
     */
    public void drawBackButton(int unused) {
        Painter.drawImageRegion(26, Layout.viewX, Layout.viewY + SCREEN_HEIGHT - 5, 0, 0, 34, 18, 36, (byte)0, 100);
    }

    private String[] wrapText(String text, int charsPerLine) {
        // Cuts text into fixed runs of charsPerLine characters without looking for word breaks.
        // The array has len / charsPerLine + 1 slots, so when len is an exact multiple the last
        // slot stays null. Ten characters at 5 per line give two full lines and a null, while 4
        // characters give one line holding the text unchanged. charsPerLine must be positive.
        int len = text.length();
        int lineCount = len / charsPerLine + 1;
        String[] lines = new String[lineCount];
        if (lineCount != 1) {
            int lineIdx = 0;
            for (int i = 0; i < len; ++i) {
                if (i % charsPerLine == 0 && i != 0) {
                    ++lineIdx;
                }
                if (lines[lineIdx] == null) {
                    lines[lineIdx] = "";
                }
                lines[lineIdx] = lines[lineIdx] + text.charAt(i);
            }
        } else {
            lines[0] = text;
        }
        return lines;
    }

    public void drawWrappedText(String text, int x, int y, int width) {
        // Line length is the box width measured in the width of one CJK ideograph, less two
        // characters of margin. For example, 240 pixels with 12-pixel characters gives 18 per
        // line. The loop stops at the first null slot that wrapText leaves.
        Font font = GameCanvas.smallFont;
        int lineHeight = font.getHeight();
        int charW = font.charWidth('\u5b57');
        String[] lines = wrapText(text, width / charW - 2);
        for (int i = 0; i < lines.length; ++i) {
            if (lines[i] == null) break;
            Painter.drawText(Painter.KIND_TEXT, lines[i], x, y + i * lineHeight, 17, 0, 2002, Layout.viewX, Layout.viewY, SCREEN_WIDTH, SCREEN_HEIGHT);
        }
    }

    private void drawMusicQuestion(Graphics graphics) {
        // A static prompt that clears both flags every frame so keys work at once. 5, 6 or KEY_5
        // answers yes and 7 answers no, and both move on to SCENE_31.
        entering = false;
        leaving = false;
        fillScreen(graphics, 0xFFFFFF);
        Painter.drawText(Painter.KIND_TEXT, "是", 0, 310, 0x44, 0, 1, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        Painter.drawText(Painter.KIND_TEXT, "否", SCREEN_WIDTH, 310, 0x48, 0, 1, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        Painter.drawText(Painter.KIND_TEXT, "是否开启音乐", 120, 160, 17, 0, 1, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    private void drawSettings(Graphics graphics) {
        // On entry frameCounter encodes the current setting as parity: 0 for on and 1 for off.
        // keyPressee increments it to toggle, and an even value always reads as on.
        if (entering) {
            entering = false;
            frameCounter = Settings.musicOn ? 0 : 1;
        }
        leaving = false;
        fillScreen(graphics, 0);
        Painter.drawText(Painter.KIND_TEXT, "游戏设置", Layout.viewX + 120, Layout.viewY + 25, 17, 0xFFFFFF, 10, Layout.viewX, Layout.viewY, SCREEN_WIDTH, SCREEN_HEIGHT);
        Painter.drawText(Painter.KIND_TEXT, "背景音乐", Layout.viewX + 20, Layout.viewY + 160, 20, 0xFFFFFF, 10, Layout.viewX, Layout.viewY, SCREEN_WIDTH, SCREEN_HEIGHT);
        Painter.drawText(Painter.KIND_TEXT, (frameCounter % 2 == 0) ? "开" : "关", Layout.viewX + 120 + 10, Layout.viewY + 160, 20, 0xFF0000, 10, Layout.viewX, Layout.viewY, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    private void drawFade(Graphics graphics) {
        if (entering) {
            finishEntering();
        } else if (leaving) {
            setScene(SCENE_2);
        } else {
            fillScreen(graphics, 0xFFFFFF);
        }
    }

    /**
     * SCENE_12 lasts a single frame and passes straight back to play.
     */
    private void drawLeave(Graphics graphics) {
        setScene(SCENE_7);
    }

    private void drawPressAnyKey(Graphics graphics) {
        // On SCENE_1 any key starts the leaving phase, and the next frame opens the main menu. The
        // prompt over image 59 is drawn only on even ticks, so it blinks.
        if (entering) {
            finishEntering();
        } else if (leaving) {
            setScene(SCENE_2);
        }
        if (Hud.tick % 2 == 0) {
            Painter.drawText(Painter.KIND_TEXT, "按任意键继续", 120, 280, 65, 0xFFFFFF, 3, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        }
        Painter.drawImage(59, Layout.viewX, Layout.viewY, 20, (byte)0, 0);
    }

    private void drawIntro(Graphics graphics) {
        if (entering) {
            if (Painter.drawTransition(graphics, Layout.viewX, Layout.viewY, ++frameCounter, false)) {
                finishEntering();
            }
        } else if (leaving) {
            if (++frameCounter >= 10) {
                leaving = false;
            }
        } else {
            startLeaving();
        }
    }

    private void drawLoading(Graphics graphics) {
        Painter.drawRect(Painter.KIND_RECT, Layout.viewX, Layout.viewY, SCREEN_WIDTH, SCREEN_HEIGHT, true, 20, 0, 0);
        if (entering) {
            // Clears the previous run before loading a level: the draw queue, hud timers, counters
            // and lists, the boss and view target, and the shared enemy, bullet and effect
            // registries.
            Painter.reset();
            hud.timer = 0;
            hud.cleared = false;
            hud.player.shielded = false;
            hud.enemies = null;
            hud.itemCount = 0;
            hud.bullets = null;
            hud.items = null;
            hud.spawnCount = 0;
            hud.spawnTimer = 0;
            hud.bonusTimer = 0;
            Player.pauseTime = 0;
            Layout.locked = false;
            Layout.margin = 44;
            hud.boss = null;
            hud.view.target = null;
            Registry.enemies.removeAllElements();
            Registry.bullets.removeAllElements();
            Registry.effects.removeAllElements();
            finishEntering();
        } else if (leaving) {
            setScene(SCENE_25);
        } else {
            // The bar grows 12 pixels per frame (240 / 20). progress is min(50, frameCounter × 3)
            // and reaches 50 once frameCounter is 17. The scene therefore calls hud.loadStep on at
            // least 18 frames, even if it reports done sooner.
            int progress = Math.min(50, frameCounter * 3);
            int width = frameCounter * SCREEN_WIDTH / 20;
            Painter.drawRect(Painter.KIND_RECT, Layout.viewX, Layout.viewY + 160, width, 2, true, 20, 0xFF0000, 10);
            // the level is loaded step by step; progress keeps the bar on screen for a minimum time
            if (hud.loadStep(frameCounter++) && progress >= 50) {
                leaving = true;
                frameCounter = 0;
            }
        }
    }

    private void drawFadeIn(Graphics graphics) {
        if (entering) {
            Painter.drawTransition(graphics, Layout.viewX, Layout.viewY, frameCounter, false);
            finishEntering();
        } else if (leaving) {
            setScene(SCENE_13);
        } else if (++frameCounter == 10) {
            startLeaving();
        }
    }

    private void drawCenterFade(Graphics graphics) {
        // SCENE_11 runs the transition with its last argument true over a still hud until Painter
        // reports it done. It then passes through SCENE_12 back to play.
        if (!Painter.drawTransition(graphics, Layout.viewX, Layout.viewY, frameCounter, true)) {
            ++frameCounter;
        } else {
            setScene(SCENE_12);
        }
    }

    private void drawBlank(Graphics graphics) {
        fillScreen(graphics, 0);
    }

    private void drawListPage(Graphics graphics, int idx) {
        int linesPerPage = 5;
        // Row 0 of the section is the title, and the other rows are paged five at a time with
        // frameCounter as the page index. The page count is ceil((rows − 1) / 5): a section of 12
        // rows has 11 entries and (11 + 4) / 5 = 3 pages, the last showing only entry 11. A
        // section needs at least one entry, since the page count is also used as a modulus.
        menuPageCount = (textTable[idx].length - 1 + linesPerPage - 1) / linesPerPage;
        // An out-of-range page index is folded back into range, so −1 becomes the last page: (−1 +
        // 3) % 3 = 2. keyPressee already clamps paging, so this applies only to an index left
        // outside the range.
        if (frameCounter >= menuPageCount || frameCounter < 0) {
            frameCounter = (frameCounter + menuPageCount) % menuPageCount;
        }
        int cursor = frameCounter * linesPerPage + 1;
        drawBlank(graphics);
        graphics.setFont(smallFont);
        Painter.drawLabel(textTable[idx][0], 0x79 + Layout.viewX, 5 + Layout.viewY, 17, 0xF0F0FF, 0x6F, Layout.viewX, Layout.viewY, SCREEN_WIDTH, SCREEN_HEIGHT);
        for (int i2 = 0; i2 < linesPerPage && cursor + i2 < textTable[idx].length; ++i2) {
            Painter.drawLabel(textTable[idx][cursor + i2], Layout.viewX + 120, 40 + i2 * 25 + Layout.viewY, 17, 0xF0F0FF, 111, Layout.viewX, Layout.viewY, SCREEN_WIDTH, SCREEN_HEIGHT);
        }
        // The back arrow is hidden on the first page and the forward arrow on the last. The centre
        // label shows the page as n/m, counting from 1.
        if (frameCounter != 0) {
            Painter.drawLabel("<<", 119 + Layout.viewX - 20, 295 + Layout.viewY, 24, 0xFFFFFF, 111, Layout.viewX, Layout.viewY, SCREEN_WIDTH, SCREEN_HEIGHT);
        }
        if (frameCounter != menuPageCount - 1) {
            Painter.drawLabel(">>", 121 + Layout.viewX + 30, 295 + Layout.viewY, 24, 0xFFFFFF, 111, Layout.viewX, Layout.viewY, SCREEN_WIDTH, SCREEN_HEIGHT);
        }
        Painter.drawLabel(new StringBuffer().append(frameCounter + 1).append("/").append(menuPageCount).toString(), 121 + Layout.viewX, 295 + Layout.viewY, 17, 0xF0F0FF, 111, Layout.viewX, Layout.viewY, SCREEN_WIDTH, SCREEN_HEIGHT);
        entering = false;
        leaving = false;
    }

    private void drawPause(Graphics graphics) {
        if (needsRedraw) {
            scene = SCENE_8;
        }
        if (entering) {
            entering = false;
        } else if (!leaving) {
            hud.draw(graphics, true, false);
        } else if (leaving) {
            if (++frameCounter > 24) {
                if (Painter.drawTransition(graphics, 0, 0, frameCounter - 20, false)) {
                    setScene(SCENE_6);
                }
            } else {
                hud.draw(graphics, true, false);
            }
        }
    }

    public void keyPressee(int key) {
        // Keys are dropped during any entering or leaving phase, so a press made during an
        // animation is lost, not queued.
        if (leaving || entering) {
            return;
        }
        // Cases compare the absolute key code. Digits match their character codes (KEY_5 is 53),
        // and any code whose absolute value is 1 to 7 or 11 matches those small labels.
        int idx = Math.abs(key);
        keyHeld = true;

        switch (scene) {
            case SCENE_0: {
                setScene(SCENE_1);
                break;
            }
            case SCENE_1: {
                startLeaving();
                break;
            }
            case SCENE_2:
            case SCENE_3:
            case SCENE_13: {
                // Menu keys: 1 or KEY_2 moves up, 2 or KEY_8 moves down, and 5, 6 or KEY_5
                // confirms. Confirming only starts the leaving phase; drawMenu makes the scene
                // change on the next frame.
                switch (idx) {
                    case 1:
                    case KEY_2: {
                        if (selectedIndex > 0) {
                            --selectedIndex;
                            break;
                        }
                        // The selection wraps around in both directions over menuScenes.length
                        // entries.
                        selectedIndex = menuScenes.length - 1;
                        break;
                    }
                    case 2:
                    case KEY_8: {
                        if (selectedIndex < menuScenes.length - 1) {
                            ++selectedIndex;
                            break;
                        }
                        selectedIndex = 0;
                        break;
                    }
                    case 5:
                    case 6:
                    case KEY_5: {
                        frameCounter = 0;
                        leaving = true;
                    }
                }
                break;
            }
            case SCENE_4:
            case SCENE_5: {
                switch (idx) {
                    // Paging stops at the first and last page instead of wrapping. Any of the
                    // confirm or back keys returns to the scene the list was opened from.
                    case 3:
                    case KEY_4: {
                        if (frameCounter > 0) {
                            --frameCounter;
                        }
                        break;
                    }
                    case 4:
                    case KEY_6: {
                        if (frameCounter < menuPageCount - 1) {
                            ++frameCounter;
                            break;
                        }
                        break;
                    }
                    case 5:
                    case 6:
                    case 7:
                    case 11:
                    case KEY_5: {
                        selectedIndex = 0;
                        frameCounter = 0;
                        setScene(previousScene);
                    }
                }
                break;
            }
            case SCENE_7: {
                // Every key in play goes to hud first. 6 and 7 reach hud too, before they open the
                // in-game menu (6) or the pause screen (7).
                hud.keyPressed(idx);
                switch (idx) {
                    case 6: {
                        setScene(SCENE_3);
                        break;
                    }
                    case 7: {
                        setScene(SCENE_8);
                    }
                }
                break;
            }
            case SCENE_8: {
                // On the pause screen only 7 resumes; every other key is ignored.
                switch (idx) {
                    case 7: {
                        setScene(SCENE_7);
                    }
                }
                break;
            }
            case SCENE_10: {
                // Settings keys: 1 to 4 flip the on/off parity held in frameCounter, confirm
                // stores it into Settings.musicOn, and 7 leaves without storing.
                switch (idx) {
                    case 1:
                    case 2:
                    case 3:
                    case 4: {
                        ++frameCounter;
                        break;
                    }
                    case 5:
                    case 6:
                    case KEY_5: {
                        if (frameCounter % 2 == 0) {
                            Settings.musicOn = true;
                        } else {
                            Settings.musicOn = false;
                        }
                        setScene(previousScene);
                        break;
                    }
                    case 7: {
                        setScene(previousScene);
                    }
                }
                break;
            }
            case SCENE_18: {
                // Left and right keys flip musicChoice. A confirm key (5, 6, 7 or KEY_5) raises
                // wantMusic or wantNoMusic to match, then returns to previousScene.
                switch (idx) {
                    case 3:
                    case 4:
                    case KEY_4:
                    case KEY_6: {
                        musicChoice = !musicChoice;
                        break;
                    }
                    case 5:
                    case 6:
                    case 7:
                    case KEY_5: {
                        if (musicChoice) {
                            wantMusic = true;
                        } else {
                            wantNoMusic = true;
                        }
                        setScene(previousScene);
                    }
                }
                break;
            }
            case SCENE_19: {
                // 6 means yes and 7 means no. Both record the answer in wantMusic and musicChoice,
                // then open the press-any-key screen.
                switch (idx) {
                    case 6: {
                        wantMusic = true;
                        musicChoice = true;
                        setScene(SCENE_1);
                        break;
                    }
                    case 7: {
                        wantMusic = false;
                        musicChoice = false;
                        setScene(SCENE_1);
                    }
                }
                break;
            }
            case SCENE_20: {
                // Stats keys are ignored for the first six frames, since drawStats counts
                // frameCounter up to 50. After that any key moves to the next level through
                // mapLevelId and the shop prompt. When mapLevelId reports no next level, it goes
                // to the closing screen SCENE_17 instead.
                if (frameCounter > 5) {
                    if (mapLevelId(Hud.level) >= 0) {
                        Hud.level = (byte)mapLevelId(Hud.level);
                        setScene(SCENE_28);
                    } else {
                        setScene(SCENE_17);
                    }
                }
                break;
            }
            case SCENE_21: {
                hud.keyPressed(idx);
                break;
            }
            case SCENE_25: {
                switch (idx) {
                    case 5:
                    case 7:
                    case KEY_5: {
                        startLeaving();
                    }
                }
                break;
            }
            case SCENE_26: {
                startLeaving();
                break;
            }
            case SCENE_27: {
                switch (idx) {
                    case 3:
                    case KEY_4: {
                        // The shop cursor wraps over 0..3, matching the four entries of
                        // weaponNames, weaponStepCost and weaponBase.
                        if (--selectedIndex < 0) {
                            selectedIndex = 3;
                        }
                        break;
                    }
                    case 4:
                    case KEY_6: {
                        if (++selectedIndex == 4) {
                            selectedIndex = 0;
                        }
                        break;
                    }
                    case 5:
                    case 7:
                    case KEY_5: {
                        // Buying needs money strictly greater than the price, so holding exactly
                        // the price is not enough. The price uses the same (level − weaponBase) ×
                        // weaponStepCost that drawUpgradeShop shows, so each bought level raises
                        // the next price by another 10000.
                        int[] levels = new int[] { hud.player.engineLevel, hud.player.ammoLevel, hud.player.cannonLevel, hud.player.armorLevel };
                        int level = levels[selectedIndex];
                        level -= weaponBase[selectedIndex];
                        if (hud.player.money > level * weaponStepCost[selectedIndex]) {
                            hud.player.money -= level * weaponStepCost[selectedIndex];
                            switch (selectedIndex) {
                                case 0: {
                                    ++hud.player.engineLevel;
                                    break;
                                }
                                case 1: {
                                    ++hud.player.ammoLevel;
                                    break;
                                }
                                case 2: {
                                    ++hud.player.cannonLevel;
                                    break;
                                }
                                case 3: {
                                    ++hud.player.armorLevel;
                                }
                            }
                        }
                        break;
                    }
                    case 6: {
                        // 6 leaves the shop for the loading scene.
                        setScene(SCENE_6);
                    }
                }
                break;
            }
            case SCENE_28: {
                // Confirm keys (5, 7 or KEY_5) skip the shop and go straight to loading; 6 opens
                // the shop SCENE_27.
                switch (idx) {
                    case 5:
                    case 7:
                    case KEY_5: {
                        setScene(SCENE_6);
                        break;
                    }
                    case 6: {
                        setScene(SCENE_27);
                    }
                }
                break;
            }
            case SCENE_30: {
                switch (idx) {
                    case 5:
                    case 6:
                    case KEY_5: {
                        Settings.musicOn = true;
                        setScene(SCENE_31);
                        break;
                    }
                    case 7: {
                        Settings.musicOn = false;
                        setScene(SCENE_31);
                    }
                }
                break;
            }
            case SCENE_31: {
                // During start-up, a key on a logo screen jumps ahead along the same chain the
                // countdown follows.
                setScene(SCENE_0);
                break;
            }
            case SCENE_32: {
                setScene(SCENE_1);
            }
        }
    }

    /**
     * Returns the level that follows levelId, or −1 when none does. It is not levelId + 1. The
     * chain from level 0 runs 0, 1, 2, 3, 4, 5, 7, 8, 10, 11, 12, 13 and ends. The chain from
     * level 6, which the second main-menu row starts, runs 6, 9, 14 and ends. Any id outside 0..14
     * also returns −1.
     */
    public int mapLevelId(int levelId) {
        int result = -1;
        switch (levelId) {
            case 0: {
                result = 1;
                break;
            }
            case 1: {
                result = 2;
                break;
            }
            case 2: {
                result = 3;
                break;
            }
            case 3: {
                result = 4;
                break;
            }
            case 4: {
                result = 5;
                break;
            }
            case 5: {
                result = 7;
                break;
            }
            case 6: {
                result = 9;
                break;
            }
            case 7: {
                result = 8;
                break;
            }
            case 8: {
                result = 10;
                break;
            }
            case 9: {
                result = 14;
                break;
            }
            case 10: {
                result = 11;
                break;
            }
            case 11: {
                result = 12;
                break;
            }
            case 12: {
                result = 13;
                break;
            }
            case 13: {
                result = -1;
                break;
            }
            case 14: {
                result = -1;
            }
        }
        return result;
    }

    /**
     * Every run begun from a menu row starts with 3 lives.
     */
    public void resetHealth() {
        hud.player.lives = 3;
    }

    /**
     * Releases reach hud during play and the end-result scene, and while a message, the in-game
     * menu or the pause holds play, so that a key let go there stops the tank. keyHeld is cleared
     * in every scene.
     */
    public void keyReleasee(int key) {
        int idx = Math.abs(key);
        if (scene == SCENE_7 || scene == SCENE_21 || scene == SCENE_26 || scene == SCENE_3 || scene == SCENE_8) {
            hud.keyReleased(idx);
        }
        keyHeld = false;
    }

    /**
     * Draws this frame's queued items in ascending layer order and empties the queue. Items queued
     * in any order therefore end up stacked by layer, the highest drawn last.
     */
    private void flushDrawQueue(Graphics graphics) {
        sortDrawQueue();
        for (int i2 = 0; i2 < Painter.queueSize; ++i2) {
            Painter.drawQueued(graphics, Painter.queue[i2]);
        }
        Painter.queueSize = 0;
    }

    // insertion sort of the queued draw calls by layer
    private static void sortDrawQueue() {
        // Stable insertion sort: an item moves left only past strictly higher layers, so items on
        // the same layer keep the order they were queued in. The outer test skips items already in
        // place, and the do-while always shifts the larger neighbour that test found.
        for (int i2 = 1; i2 < Painter.queueSize; ++i2) {
            if (Painter.layers[Painter.queue[i2]] < Painter.layers[Painter.queue[i2 - 1]]) {
                int key = Painter.queue[i2];
                int j = i2 - 1;
                do {
                    Painter.queue[j + 1] = Painter.queue[j];
                } while (--j >= 0 && Painter.layers[key] < Painter.layers[Painter.queue[j]]);
                Painter.queue[j + 1] = key;
            }
        }
    }

    /**
     * Runs when the canvas comes back into view. A paused game requests music again. If the pause
     * screen was showing, the scene is reset to play with needsRedraw set. That play frame runs
     * its entering step, and drawSceneFrame then sets scene back to SCENE_8 directly, so the pause
     * text is drawn from the next frame.
     */
    public void showNotify() {
        if (paused) {
            wantMusic = true;
        }
        if (scene == SCENE_8) {
            setScene(SCENE_7);
            needsRedraw = true;
            repaint();
        }
    }

    public void drawSceneFrame(Graphics graphics) {
        if (entering) {
            // Entering play releases images 52, 55, 56 and 26, which the menu and shop screens
            // draw.
            Painter.releaseImage(52);
            Painter.releaseImage(55);
            Painter.releaseImage(56);
            Painter.releaseImage(26);
            finishEntering();
        } else if (leaving) {
            // The leaving phase only advances the transition; this method does not leave SCENE_7
            // by itself.
            graphics.translate(-Layout.viewX, -Layout.viewY);
            Painter.drawTransition(graphics, Layout.viewX, Layout.viewY, frameCounter++, false);
        } else {
            hud.update(true, true);
            graphics.translate(-Layout.viewX, -Layout.viewY);
            hud.draw(graphics, true, true);
        }
        // needsRedraw is set by showNotify. After one play frame, the scene is forced to SCENE_8
        // without setScene, so previousScene and frameCounter stay as they were.
        if (needsRedraw) {
            scene = SCENE_8;
        }
    }

    /**
     * While loadState is 1, a hide only moves it to 2 and does not pause. Later hides during play
     * open the pause scene SCENE_8.
     */
    public void hideNotify() {
        if (loadState == 1) {
            ++loadState;
        } else if (scene == SCENE_7) {
            setScene(SCENE_8);
        }
    }

    public String[] splitText(String text, char sep, int startIdx, boolean trim) {
        int i;
        int lastPos = startIdx;
        Vector result = new Vector();
        // Returns the pieces between separators, searching from startIdx, and text after the last
        // separator is dropped. From "|a|b|" with startIdx 1 it returns "a" and "b". "a|b" with
        // startIdx 0 gives only "a", and text with no separator gives an empty array.
        while ((i = text.indexOf(sep, lastPos)) != -1) {
            if (trim) {
                result.addElement(text.substring(lastPos, i).trim());
            } else {
                result.addElement(text.substring(lastPos, i));
            }
            lastPos = i + 1;
        }
        int size = result.size();
        String[] arr = new String[size];
        for (int i2 = 0; i2 < size; ++i2) {
            arr[i2] = (String)result.elementAt(i2);
        }
        return arr;
    }

    public void loadLabels() {
        // Loads only once: a non-null textTable is kept, even an empty one. str.txt is split into
        // '|' sections starting after its first character, then each section into trimmed lines. A
        // section's last line must end with a newline to be kept.
        if (textTable == null) {
            String raw = readTextResource("str.txt");
            String[] sections = splitText(raw, '|', 1, false);
            int count = sections.length;
            textTable = new String[count][];
            for (int i2 = 0; i2 < count; ++i2) {
                textTable[i2] = splitText(sections[i2], '\n', 0, true);
            }
        }
    }

    public String readTextResource(String filename) {
        InputStream in = null;
        String result = "";
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        int read = 0;
        byte[] buf = new byte[1024];
        // Reads the whole resource in 1 KB chunks and decodes it as UTF-8. A missing resource
        // gives an empty string, and so does any read before loadState reaches 1. Any exception
        // also gives an empty string after printing it.
        try {
            in = GameCanvas.openResource(getClass(), filename);
            if (in != null) {
                while ((read = in.read(buf)) > 0) {
                    dos.write(buf, 0, read);
                }
                byte[] data = bos.toByteArray();
                result = new String(data, "UTF-8");
                in.close();
            }
            dos.close();
            in = null;
            bos.close();
            bos = null;
            dos = null;
        } catch (Exception e) {
            System.out.println(new StringBuffer().append("getTextByUTF Error:").append(e.toString()).toString());
            in = null;
            bos = null;
            dos = null;
        }
        return result;
    }

    private void drawWinScreen(Graphics graphics) {
        // Closing screen after the last level. It stays for 10 frames, then returns to the main
        // menu.
        Painter.drawRect(Painter.KIND_RECT, Layout.viewX, Layout.viewY, SCREEN_WIDTH, SCREEN_HEIGHT, true, 20, 0, 0);
        Painter.drawText(Painter.KIND_TEXT, "恭喜通关，请重新开始", Layout.viewX + 120, Layout.viewY + 160, 17, 0xFFFFFF, 1, Layout.viewX, Layout.viewY, 320, SCREEN_HEIGHT);
        if (++frameCounter == 10) {
            setScene(SCENE_2);
        }
    }

    private void drawBlack(Graphics graphics) {
        // Background of the SCENE_18 prompt, whose keys keyPressee handles. Nothing is drawn once
        // leaving is set.
        if (entering) {
            finishEntering();
        } else if (!leaving) {
            fillScreen(graphics, 0);
        }
    }

    private void drawWhite(Graphics graphics) {
        // Background of the SCENE_19 prompt, handled the same way as drawBlack but in white.
        if (entering) {
            finishEntering();
        } else if (!leaving) {
            fillScreen(graphics, 0xFFFFFF);
        }
    }

    private void drawIcon(int x, int y, int anchor, int layer, int index) {
        Painter.drawImageRegion(37, x, y, 0, index * 18, 65, 18, anchor, (byte)0, layer);
    }

    public int findUpgradeTier(int xp) {
        // Returns the index of the first threshold above xp. A score of 20000 gives 3, since 24000
        // is the first larger value, and 0 gives 0. Any score from 216000 up gives 12, the last
        // index, so the rank is always 0..12.
        for (int i2 = 0; i2 < upgradeCosts.length; ++i2) {
            if (xp < upgradeCosts[i2]) {
                return i2;
            }
        }
        return upgradeCosts.length - 1;
    }

    private void drawStats(Graphics graphics) {
        if (entering) {
            Painter.reset();
        }
        leaving = false;
        Painter.drawImage(78, Layout.viewX, Layout.viewY, 20, (byte)0, 0);
        // On the entering frame only, the kill, item, lives and flat 1000 bonuses are added to
        // both score and money. With 10 kills, 2 items and 3 lives that is 1000 + 200 + 300 + 1000
        // = 2500. The fifth figure shows the score from before the additions on that frame, and
        // the new score afterwards.
        int[] bonuses = { hud.killCount * 100, hud.itemCount * 100, hud.player.lives * 100, 1000, hud.score };
        for (int i2 = 0; i2 < 5; ++i2) {
            Painter.drawNumber(58, bonuses[i2], Layout.viewX + 148, Layout.viewY + 44 + i2 * 31, 36, 0, 10, false);
            if (i2 != 4 && entering) {
                hud.score += bonuses[i2];
                hud.player.money += bonuses[i2];
            }
        }
        // The rank is drawn as image 0 + tier, plus row tier × 15 of image 79, so images 0 to 12
        // must exist.
        int tier = findUpgradeTier(hud.score);
        Painter.drawImage(0 + tier, Layout.viewX + 100, Layout.viewY + 240, 20, (byte)0, 100);
        Painter.drawImageRegion(79, Layout.viewX + 140, Layout.viewY + 240, 0, tier * 15, 39, 15, 20, (byte)0, 101);
        entering = false;
        // frameCounter stops at 50; keyPressee only needs it above 5.
        if (frameCounter < 50) {
            ++frameCounter;
        }
    }

    private void drawLoseScreen() {
        // Loss screen shown for 10 frames, then the retry menu SCENE_13.
        Painter.drawRect(Painter.KIND_RECT, Layout.viewX, Layout.viewY, SCREEN_WIDTH, SCREEN_HEIGHT, true, 20, 0, 0);
        Painter.drawText(Painter.KIND_TEXT, "你失败了,请再接再厉", Layout.viewX + 120, Layout.viewY + 160, 65, 0xFFFFFF, 1, Layout.viewX, Layout.viewY, SCREEN_WIDTH, SCREEN_HEIGHT);
        if (++frameCounter == 10) {
            setScene(SCENE_13);
        }
    }

    public void storeSaveState() {
        // Copies score, money and the four upgrade levels from hud into saveState, then writes it.
        saveState.score = hud.score;
        saveState.engineLevel = hud.player.engineLevel;
        saveState.cannonLevel = hud.player.cannonLevel;
        saveState.ammoLevel = hud.player.ammoLevel;
        saveState.money = hud.player.money;
        saveState.armorLevel = hud.player.armorLevel;
        saveState.save();
    }

    public void loadSaveState() {
        // Reads the save and copies it into hud. Engine, cannon and ammo levels are narrowed to
        // byte, so values outside −128..127 would wrap.
        saveState.load();
        hud.score = saveState.score;
        hud.player.engineLevel = (byte)saveState.engineLevel;
        hud.player.cannonLevel = (byte)saveState.cannonLevel;
        hud.player.ammoLevel = (byte)saveState.ammoLevel;
        hud.player.money = saveState.money;
        hud.player.armorLevel = saveState.armorLevel;
    }

    public void insertScore(int score) {
        // Inserts before the first strictly lower entry. A tie goes after the existing equal
        // score, and a score not above any of the five is ignored. With [900, 500, 300, 0, 0], 500
        // lands at index 2, giving [900, 500, 500, 300, 0].
        for (int i2 = 0; i2 < 5; ++i2) {
            if (highScores[i2] < score) {
                insertAt(score, i2);
                return;
            }
        }
    }

    public void insertAt(int score, int pos) {
        // Builds a new array: entries before pos are copied, score goes at pos, and the entries
        // from pos onward shift right by one, dropping the last. pos must be 0..4.
        int[] newScores = new int[5];
        System.arraycopy(highScores, 0, newScores, 0, pos);
        newScores[pos] = score;
        System.arraycopy(highScores, pos, newScores, pos + 1, 5 - pos - 1);
        highScores = newScores;
    }

    public void drawUpgradeShop(Graphics graphics) {
        entering = false;
        leaving = false;
        Painter.drawImage(52, Layout.viewX, Layout.viewY, 20, (byte)0, 0);
        Painter.drawSprite(81, Layout.viewX + 38, Layout.viewY + 44, spriteRects[1][0], 3, (byte)0, 1);
        // Each weapon slot has three look entries in spriteRects[3]. The relative level, capped at
        // 2, picks one, so levels 2 and above share the last look.
        int[][] upgradePos = new int[][] { { 1, 2, 3 }, { 0, 4, 5 }, { 6, 7, 8 }, { 9, 10, 11 } };
        int[] levels = new int[] { hud.player.engineLevel, hud.player.ammoLevel, hud.player.cannonLevel, hud.player.armorLevel };
        int level = levels[selectedIndex];
        int[] pos = upgradePos[selectedIndex];
        level -= weaponBase[selectedIndex];
        Painter.drawSprite(77, Layout.viewX + 38, Layout.viewY + 44, spriteRects[3][pos[Math.min(level, 2)]], 3, (byte)0, 1);
        Painter.drawSprite(90, Layout.viewX + 38 - 32, Layout.viewY + 44, spriteRects[4][Hud.tick % 2], 3, (byte)1, 2);
        Painter.drawSprite(90, Layout.viewX + 38 + 30, Layout.viewY + 44, spriteRects[4][Hud.tick % 2], 3, (byte)0, 2);
        Painter.drawImage(89, Layout.viewX + SCREEN_WIDTH, Layout.viewY, 24, (byte)0, 2);
        Painter.drawSprite(51, Layout.viewX + SCREEN_WIDTH - 22, Layout.viewY + SCREEN_HEIGHT - 51, spriteRects[0][1 + Hud.tick % 2], 3, (byte)0, 2);
        Painter.drawSprite(51, Layout.viewX + SCREEN_WIDTH - 22, Layout.viewY + SCREEN_HEIGHT - 75, spriteRects[0][0], 3, (byte)0, 2);
        // Four slots follow, one per weapon. The selected slot uses frame entry 2 instead of 1,
        // and icon entry k instead of k + 5.
        Painter.drawSprite(81, Layout.viewX + 22, Layout.viewY + 127, spriteRects[1][1 + ((selectedIndex == 0) ? 1 : 0)], 3, (byte)0, 3);
        Painter.drawSprite(92, Layout.viewX + 22, Layout.viewY + 127, spriteRects[2][5 * ((selectedIndex == 0) ? 0 : 1)], 3, (byte)0, 3);
        Painter.drawSprite(81, Layout.viewX + 66, Layout.viewY + 107, spriteRects[1][1 + ((selectedIndex == 1) ? 1 : 0)], 3, (byte)0, 3);
        Painter.drawSprite(92, Layout.viewX + 66, Layout.viewY + 107, spriteRects[2][1 + 5 * ((selectedIndex == 1) ? 0 : 1)], 3, (byte)0, 3);
        Painter.drawSprite(81, Layout.viewX + 98, Layout.viewY + 70, spriteRects[1][1 + ((selectedIndex == 2) ? 1 : 0)], 3, (byte)0, 3);
        Painter.drawSprite(92, Layout.viewX + 98, Layout.viewY + 70, spriteRects[2][2 + 5 * ((selectedIndex == 2) ? 0 : 1)], 3, (byte)0, 3);
        Painter.drawSprite(81, Layout.viewX + 106, Layout.viewY + 26, spriteRects[1][1 + ((selectedIndex == 3) ? 1 : 0)], 3, (byte)0, 3);
        Painter.drawSprite(92, Layout.viewX + 106, Layout.viewY + 26, spriteRects[2][3 + 5 * ((selectedIndex == 3) ? 0 : 1)], 3, (byte)0, 3);
        Painter.drawText(Painter.KIND_TEXT, weaponNames[selectedIndex], Layout.viewX + 76, Layout.viewY + 210, 65, 0xFFFFFF, 1000, Layout.viewX, Layout.viewY, SCREEN_WIDTH, SCREEN_HEIGHT);
        // Right column: money, the relative level, and the price keyPressee charges for the next
        // level.
        Painter.drawNumber(58, hud.player.money, Layout.viewX + 190, Layout.viewY + 38, 36, 0, 10, false);
        Painter.drawNumber(58, level, Layout.viewX + 190, Layout.viewY + 77, 36, 0, 10, false);
        Painter.drawNumber(58, level * weaponStepCost[selectedIndex], Layout.viewX + 190, Layout.viewY + 117, 36, 0, 10, false);
        drawBackButton(0);
        drawBackButton(1);
    }

    public void drawShopConfirm(Graphics graphics) {
        // Asks whether to enter the shop between levels; the SCENE_28 case of keyPressee handles
        // the answer.
        entering = false;
        leaving = false;
        Painter.drawRect(Painter.KIND_RECT, Layout.viewX, Layout.viewY, SCREEN_WIDTH, SCREEN_HEIGHT, true, 20, 0, 0);
        Painter.drawText(Painter.KIND_TEXT, "是否进入商店?", Layout.viewX + 120, Layout.viewY + 160, 17, 0xFFFFFF, 1, Layout.viewX, Layout.viewY, SCREEN_WIDTH, SCREEN_HEIGHT);
        Painter.drawText(Painter.KIND_TEXT, "是", Layout.viewX, Layout.viewY + SCREEN_HEIGHT - 10, 0x44, 0xFFFFFF, 1, Layout.viewX, Layout.viewY, SCREEN_WIDTH, SCREEN_HEIGHT);
        Painter.drawText(Painter.KIND_TEXT, "否", Layout.viewX + SCREEN_WIDTH, Layout.viewY + SCREEN_HEIGHT - 10, 0x48, 0xFFFFFF, 1, Layout.viewX, Layout.viewY, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    /**
     * Start-up stage: 0 while the splash runs, 1 once run has counted its frames, and 2 after the
     * first hide in stage 1. Below 1, paint shows only the splash, openResource returns null,
     * currentTime returns 0 and currentDisplayable returns null.
     */
    private static int loadState = 0;
    /**
     * Twenty decimal strings, one for each 4-byte big-endian integer at the start of the decrypted
     * blob. paint transforms each once during the splash, and the isHashMismatch checks hash them.
     */
    private static String[] labels;
    /**
     * Embedded encrypted blob of 1083 bytes. loadSplash replaces it with the decrypted bytes, then
     * sets it to null.
     */
    private static byte[] data;
    private Image splashImage;
    /**
     * Owning MIDlet. It is used to show the canvas, to end the application when loading fails, and
     * to start the game.
     */
    private static MIDlet midlet;
    private static int checkValue0 =  1333439271;
    private static long checkValue1 =  -140614749;
    private static int checkValue2 =  -1256792633;
    private static long checkValue3 =  19551;
    private static int checkValue4 =  -1340881207;
    private static long checkValue5 =  285017570;
    private static int checkValue6 =  318171201;
    private static long checkValue7 =  19526;
    private static int checkValue8 =  -106482985;
    private static long checkValue9 =  -1620181059;
    private static int checkValue10 =  3172254;
    private static long checkValue11 =  -746064438;
    private static int checkValue12 =  2094005527;
    private static long checkValue13 =  3172581;
    private static int checkValue14 =  285017570;
    private static long checkValue15 =  285017570;
    private static int checkValue16 =  -1923111440;
    private static long checkValue17 =  19526;
    private static int checkValue18 =  1333439271;
    private static long checkValue19 =  3172577;
    /**
     * First byte an encrypted blob must carry for decryptData to accept it.
     */
    private byte magic = 2;
    /**
     * RC4 permutation, with its two indices below. They persist between rc4Crypt calls, so a long
     * stream can be processed in pieces.
     */
    private final byte[] rc4State = new byte[256];
    private int rc4I;
    private int rc4J;
    /**
     * SHA-1 chaining values A to E, followed by the count of 64-byte blocks processed and the
     * number of bytes waiting in block.
     */
    private int hashA;
    private int hashB;
    private int hashC;
    private int hashD;
    private int hashE;
    private long hashCount;
    private int bufferLength;
    private byte[] block;
    private int[] words;

    private static final int hashString(final String str) {
        byte[] bytes = str.getBytes();
        // Folds the bytes from last to first as seed = seed × 147 XOR byte, with int overflow
        // wrapping. For "A" (byte 65): 147 × 147 = 21609, and 21609 XOR 65 = 21544. Bytes come
        // from the platform default encoding, and bytes above 127 enter as negative values.
        int seed = 147;
        try {
            int i2 = bytes.length;
            while (i2 > 0) {
                seed = seed * 147 ^ bytes[--i2];
            }
        } catch (Exception e) {}
        return seed;
    }

    public static long currentTime() {
        // Reads the clock only after start-up; before that every caller gets 0.
        return loadState >= 1 ? System.currentTimeMillis() : 0L;
    }

    public static InputStream openResource(final Class cls, String path) {
        // Returns null before start-up finishes. With a class, lookup follows
        // Class.getResourceAsStream, where a name without a leading slash is relative to that
        // class's package. Without a class, a leading slash is added and the String class resolves
        // the name from the root.
        if (loadState < 1) {
            return null;
        }
        if (cls != null) {
            return cls.getResourceAsStream(path);
        }
        if (!path.startsWith("/")) {
            path = new StringBuffer().append("/").append(path).toString();
        }
        Class owner = "".getClass();
        return owner.getResourceAsStream(path);
    }

    private String transformText(String str) {
        // Maps each char c at index i to (c − 1) XOR i and keeps the length. "ab" becomes two '`'
        // characters: 97 − 1 = 96 XOR 0, and 98 − 1 = 97 XOR 1 = 96. It is not its own inverse, so
        // applying it twice does not restore the input.
        char[] chars = new char[str.length()];
        str.getChars(0, str.length(), chars, 0);
        char seed = '\0';
        for (int i = 0; i < chars.length; ++i) {
            chars[i] = (char)((char)(chars[i] - 1) ^ seed++);
        }
        return new String(chars);
    }

    // RC4 key schedule
    private void rc4Init(final byte[] key) {
        for (int i2 = 0; i2 < 256; ++i2) {
            this.rc4State[i2] = (byte)i2;
        }
        int j = 0;
        for (int i2 = 0; i2 < 256; ++i2) {
            // Because + binds tighter than &, this is (j + S[i] + key byte) & 0xFF. Java bytes are
            // signed, but the sum taken modulo 256 gives the same index as unsigned arithmetic.
            // key must not be empty.
            j = (j + this.rc4State[i2] + key[i2 % key.length] & 0xFF);
            byte t = this.rc4State[i2];
            this.rc4State[i2] = this.rc4State[j];
            this.rc4State[j] = t;
        }
        this.rc4I = 0;
        this.rc4J = 0;
    }

    private void rc4Crypt(final byte[] in, final int inStart, final byte[] out, final int outStart, final int len) {
        int i = this.rc4I;
        int j = this.rc4J;
        // Standard RC4 output step: each input byte is XORed with the next keystream byte. in and
        // out may be the same array at the same offset, since each byte is read before it is
        // written.
        for (int k = 0; k < len; ++k) {
            i = (i + 1 & 0xFF);
            j = (j + this.rc4State[i] & 0xFF);
            byte t = this.rc4State[i];
            this.rc4State[i] = this.rc4State[j];
            this.rc4State[j] = t;
            out[outStart + k] = (byte)(in[inStart + k] ^ this.rc4State[this.rc4State[i] + this.rc4State[j] & 0xFF]);
        }
        // Saving i and j lets a later call continue the same keystream.
        this.rc4I = i;
        this.rc4J = j;
    }

    // SHA-1 state
    private final void initHash() {
        this.hashA = 1732584193;
        this.hashB = -271733879;
        this.hashC = -1732584194;
        this.hashD = 271733878;
        this.hashE = 0;
        this.hashCount = 0L;
        this.bufferLength = 0;
        // hashE ends as the fifth SHA-1 starting value; the earlier 0 is overwritten. block and
        // words are allocated fresh because finishHash releases them, so initHash must run before
        // each new digest.
        this.hashE = -1009589776;
        this.block = new byte[64];
        this.words = new int[80];
    }

    private static void writeInt(final byte[] b, final int off, final int val) {
        // Writes val big-endian, most significant byte first.
        b[off] = (byte)(val >>> 24);
        b[off + 1] = (byte)(val >>> 16);
        b[off + 2] = (byte)(val >>> 8);
        b[off + 3] = (byte)val;
    }

    private void processBlock(final byte[] b, int i2) {
        // SHA-1 compression of the 64 bytes at b[i2]. Sixteen big-endian words are read and
        // expanded to 80 by XOR and a one-bit left rotate. They are then mixed in four rounds of
        // 20 steps, each round with its own function and constant. The results are added to the
        // chaining values, and hashCount grows by one block.
        int[] w = this.words;
        int j = 0;
        while (j < 16) {
            w[j] = (b[i2] << 24 | (b[i2 + 1] & 0xFF) << 16 | (b[i2 + 2] & 0xFF) << 8 | (b[i2 + 3] & 0xFF));
            ++j;
            i2 += 4;
        }
        while (j < 80) {
            int x = w[j - 3] ^ w[j - 8] ^ w[j - 14] ^ w[j - 16];
            w[j] = (x << 1 | x >>> 31);
            ++j;
        }
        int a = this.hashA;
        int b2 = this.hashB;
        int c = this.hashC;
        int d = this.hashD;
        int e = this.hashE;
        j = 0;
        while (j < 20) {
            int tmp = (a << 5 | a >>> 27) + (b2 & c | ~b2 & d) + e + w[j++] + 1518500249;
            e = d;
            d = c;
            c = (b2 << 30 | b2 >>> 2);
            b2 = a;
            a = tmp;
        }
        while (j < 40) {
            int tmp = (a << 5 | a >>> 27) + (b2 ^ c ^ d) + e + w[j++] + 1859775393;
            e = d;
            d = c;
            c = (b2 << 30 | b2 >>> 2);
            b2 = a;
            a = tmp;
        }
        while (j < 60) {
            int tmp = (a << 5 | a >>> 27) + (b2 & c | b2 & d | c & d) + e + w[j++] - 1894007588;
            e = d;
            d = c;
            c = (b2 << 30 | b2 >>> 2);
            b2 = a;
            a = tmp;
        }
        while (j < 80) {
            int tmp = (a << 5 | a >>> 27) + (b2 ^ c ^ d) + e + w[j++] - 899497514;
            e = d;
            d = c;
            c = (b2 << 30 | b2 >>> 2);
            b2 = a;
            a = tmp;
        }
        this.hashA += a;
        this.hashB += b2;
        this.hashC += c;
        this.hashD += d;
        this.hashE += e;
        ++this.hashCount;
    }

    private final void finishHash(final byte[] out, int outOffset) {
        byte[] b;
        // Pads once: 0x80 after the data, zeros up to byte 56, then the message length in bits as
        // a big-endian 64-bit value in the last 8 bytes. With 23 bytes buffered and no earlier
        // blocks, the length is 184 bits and one block is enough. With 56 to 63 bytes buffered,
        // the 0x80 leaves no room for the length, so an extra padding block is processed first.
        if ((b = this.block) != null) {
            int i2 = this.bufferLength;
            long bitsTotal = this.hashCount * 512L + (i2 << 3);
            b[i2++] = Byte.MIN_VALUE;
            if (i2 > 56) {
                while (i2 < 64) {
                    b[i2++] = 0;
                }
                this.processBlock(b, 0);
                i2 = 0;
            }
            while (i2 < 56) {
                b[i2++] = 0;
            }
            writeInt(b, 56, (int)(bitsTotal >> 32));
            writeInt(b, 60, (int)bitsTotal);
            this.processBlock(b, 0);
            // Releasing block marks the digest as final. A later call skips the padding and writes
            // the same 20 bytes again.
            this.block = null;
            this.words = null;
        }
        writeInt(out, outOffset, this.hashA);
        writeInt(out, outOffset + 4, this.hashB);
        writeInt(out, outOffset + 8, this.hashC);
        writeInt(out, outOffset + 12, this.hashD);
        writeInt(out, outOffset + 16, this.hashE);
    }

    private final byte[] digestBytes() {
        // Finalises the running hash and returns the 20-byte digest, A to E in big-endian order.
        byte[] out = new byte[20];
        this.finishHash(out, 0);
        return out;
    }

    private final void updateHash(final byte[] in, int idx, int count) {
        int bytesToCopy;
        // First tops up a partly filled block and hashes it, then hashes whole 64-byte runs
        // straight from in, then buffers the rest. Take 8 bytes followed by 1055: the first call
        // only buffers. The second copies 56 bytes to finish the block, hashes 15 more full blocks
        // (960 bytes) from in, and buffers the last 39.
        if (this.bufferLength > 0 && count >= (bytesToCopy = 64 - this.bufferLength)) {
            System.arraycopy(in, idx, this.block, this.bufferLength, bytesToCopy);
            this.processBlock(this.block, 0);
            this.bufferLength = 0;
            idx += bytesToCopy;
            count -= bytesToCopy;
        }
        while (count >= 64) {
            this.processBlock(in, idx);
            idx += 64;
            count -= 64;
        }
        System.arraycopy(in, idx, this.block, this.bufferLength, count);
        this.bufferLength += count;
    }

    public static Displayable currentDisplayable() {
        // Returns what the display shows, or null while nothing is shown or before start-up has
        // finished.
        if (Display.getDisplay(GameCanvas.midlet).getCurrent() == null) {
            return null;
        }
        if (GameCanvas.loadState < 1) {
            return null;
        }
        return Display.getDisplay(GameCanvas.midlet).getCurrent();
    }

    private void markLoaded() {
        ++GameCanvas.loadState;
    }

    private static int readInt(final byte[] b, final int off) {
        // Reads a big-endian int, the inverse of writeInt.
        return (b[off] & 0xFF) << 24 | (b[off + 1] & 0xFF) << 16 | (b[off + 2] & 0xFF) << 8 | (b[off + 3] & 0xFF);
    }

    // layout: magic byte, 7 salt bytes, then RC4 payload ending in a 20 byte digest
    private byte[] decryptData(final byte[] key, final byte[] enc) {
        int encLen = enc.length;
        // At least 36 bytes are needed: the 8-byte header, 8 bytes of length and flag, and the
        // 20-byte digest, with an empty body. A wrong first byte or shorter input throws
        // IllegalArgumentException.
        if (encLen < 36 || enc[0] != this.magic) {
            throw new IllegalArgumentException();
        }
        // The RC4 key is the SHA-1 digest of the seven salt bytes followed by key, so the same key
        // with a different salt gives a different keystream.
        this.initHash();
        this.updateHash(enc, 1, 7);
        this.updateHash(key, 0, key.length);
        byte[] rcKey = this.digestBytes();
        this.rc4Init(rcKey);
        // Everything after the 8-byte header is decrypted. For the 1083-byte blob that is 1075
        // bytes, and the last 20 of them are the stored digest.
        byte[] plainAll = new byte[encLen - 8];
        this.rc4Crypt(enc, 8, plainAll, 0, encLen - 8);
        // Integrity check: SHA-1 over the plain header and every decrypted byte before the digest
        // must equal those last 20 bytes. Any difference throws.
        this.initHash();
        this.updateHash(enc, 0, 8);
        this.updateHash(plainAll, 0, encLen - 28);
        byte[] digest = this.digestBytes();
        for (int i2 = 0; i2 < 20; ++i2) {
            if (digest[i2] != plainAll[encLen - 28 + i2]) {
                throw new IllegalArgumentException();
            }
        }
        // After the check, the first decrypted int gives the result length, and the second must be
        // −1, with all bits set. The body runs from decrypted offset 8 up to the digest, encLen −
        // 36 bytes (1047 for 1083). It is copied into a result of the stated length, and a stated
        // length shorter than the body makes arraycopy throw.
        int plainLen = readInt(plainAll, 0);
        int flag = readInt(plainAll, 4);
        byte[] result = new byte[plainLen];
        if (flag == -1) {
            System.arraycopy(plainAll, 8, result, 0, encLen - 36);
            return result;
        }
        throw new IllegalArgumentException();
    }

    private byte[] loadEncryptedData() {
        try {
            // The 16-byte key is built from two 8-byte halves, each the default-encoded bytes of a
            // transformText result. Any failure here, a digest mismatch included, returns null
            // instead of throwing.
            byte[] key = new byte[16];
            byte[] part1 = transformText("3h71g7ad").getBytes();
            byte[] part2 = transformText("8f485dhd").getBytes();
            System.arraycopy(part1, 0, key, 0, 8);
            System.arraycopy(part2, 0, key, 8, 8);
            return decryptData(key, GameCanvas.data);
        } catch (Exception ex) {
            return null;
        }
    }

    private void loadSplash() {
        try {
            // A null result from loadEncryptedData makes the first read below throw, and the catch
            // ends the MIDlet, so the game does not start without a blob that passes the check.
            GameCanvas.data = loadEncryptedData();
            int offset = 0;
            for (int i2 = 0; i2 < labels.length; ++i2) {
                // Bytes 0 to 79 hold the twenty label ints, read big-endian and stored as decimal
                // strings.
                labels[i2] = new StringBuffer().append("").append((GameCanvas.data[offset] & 0xFF) << 24 | (GameCanvas.data[offset + 1] & 0xFF) << 16 | (GameCanvas.data[offset + 2] & 0xFF) << 8 | (GameCanvas.data[offset + 3] & 0xFF)).toString();
                offset += 4;
            }
            // The image is decoded from byte 80 to the end, and the decrypted bytes are dropped
            // afterwards.
            splashImage = Image.createImage(GameCanvas.data, 80, GameCanvas.data.length - 80);
            GameCanvas.data = null;
            if (this.splashImage == null) {
                GameCanvas.midlet.notifyDestroyed();
            }
        } catch (Exception e) {
            GameCanvas.data = null;
            GameCanvas.midlet.notifyDestroyed();
        }
    }

    private static final void drawOutlinedText(Graphics g, String str, int x, int y) {
        g.setColor(0);
        g.drawString(str, x, y - 1, 20);
        g.drawString(str, x - 1, y, 20);
        g.drawString(str, x + 1, y, 20);
        g.drawString(str, x, y + 1, 20);
        g.setColor(0xFFFFFF);
        g.drawString(str, x, y, 20);
    }

    public void finishApp() throws Exception {
        ((GameMIDlet)GameCanvas.midlet).initGame();
        ((GameMIDlet)GameCanvas.midlet).showGame();
    }

    /**
     * Number of labels paint has transformed so far, at most 20.
     */
    private int splashTicks = 0;
    /**
     * Each splash frame lasts 64 ms, so totalTime 2048 means 32 counted frames.
     */
    private int frameDelay = 64;
    private long totalTime = 2048L;
    /**
     * Splash time, counted in whole frames. It ends at 2048, and the isHashMismatch checks
     * subtract it, so their results depend on when they are called.
     */
    private static long elapsedTime = 0L;

    public GameCanvas(MIDlet midlet) {
        // Start-up constructor: decrypts the blob into labels and splashImage, then makes this
        // canvas current. startThread must be called afterwards to run the splash loop.
        elapsedTime = 0L;
        GameCanvas.midlet = midlet;
        loadSplash();
        setFullScreenMode(true);
        Display.getDisplay(GameCanvas.midlet).setCurrent(this);
    }

    public void run() {
        long startTime;
        while (elapsedTime < totalTime) {
            // Frames only count while the canvas is visible, so the splash cannot finish in the
            // background. While hidden it waits a frame and asks again.
            if (isShown()) {
                startTime = System.currentTimeMillis();
                tick();
                repaint();
                serviceRepaints();
                int spent = (int)(System.currentTimeMillis() - startTime);
                // A frame adds frameDelay to elapsedTime whether or not it ran late. The splash
                // therefore lasts 32 shown frames rather than 2048 ms of clock time, and a slow
                // device takes longer.
                if (spent < frameDelay) {
                    try {
                        Thread.sleep((long)(frameDelay - spent));
                    } catch (Exception e) {}
                    elapsedTime += (long)frameDelay;
                } else {
                    elapsedTime += (long)frameDelay;
                }
            } else {
                try {
                    Thread.sleep((long)frameDelay);
                } catch (Exception e) {}
            }
        }
        // markLoaded moves loadState to 1. That switches paint to the scene machine and lets
        // resources load before finishApp builds the game.
        markLoaded();
        try {
            finishApp();
        } catch (Exception e) {}
    }

    public void startThread() {
        // Starts the splash loop in run on its own thread.
        new Thread(this).start();
    }

    private void tick() {
    }

    public static boolean isHashMismatch14() {
        // Each check hashes one label and subtracts elapsedTime before comparing with its stored
        // constant. The subtraction is done in long, so it cannot wrap. The check returns true
        // when the values differ, and its outcome depends on whether paint has transformed that
        // label yet.
        return GameCanvas.checkValue14 != hashString(labels[14]) - elapsedTime;
    }

    public static boolean isHashMismatch16() {
        return GameCanvas.checkValue16 != hashString(labels[16]) - elapsedTime;
    }

    public static boolean isHashMismatch10() {
        return GameCanvas.checkValue10 != hashString(labels[10]) - elapsedTime;
    }

    static {
        // Runs after the field initializers above it in the same class initialisation. It
        // allocates the 20 labels and the blob, creates the font, and sets the starting scene
        // state again.
        GameCanvas.labels = new String[20];
        GameCanvas.data = new byte[1083];
        GameCanvas.loadState = 0;
        smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        menuSelection = 0;
        scene = SCENE_31;
        previousScene = SCENE_31;
        frameCounter = 0;
        selectedIndex = 0;
        entering = true;
        leaving = false;
        pendingText = "";
        stepA = 0;
        stepB = 0;
        winFlag = false;
        fadeCounter = 0;
        pendingParam = 0;
        byte[] encrypted = new byte[1083];
        // The blob's first byte equals magic (2), as decryptData requires; the bytes after it
        // follow the layout read by decryptData.
        GameCanvas.data[0] = 2;
        GameCanvas.data[1] = -103;
        GameCanvas.data[2] = -67;
        GameCanvas.data[3] = 76;
        GameCanvas.data[4] = 16;
        GameCanvas.data[5] = 116;
        GameCanvas.data[6] = 23;
        GameCanvas.data[7] = 96;
        GameCanvas.data[8] = 20;
        GameCanvas.data[9] = 108;
        GameCanvas.data[10] = 32;
        GameCanvas.data[11] = 13;
        GameCanvas.data[12] = 17;
        GameCanvas.data[13] = -64;
        GameCanvas.data[14] = -113;
        GameCanvas.data[15] = 96;
        GameCanvas.data[16] = -100;
        GameCanvas.data[17] = 109;
        GameCanvas.data[18] = -19;
        GameCanvas.data[19] = -36;
        GameCanvas.data[20] = 94;
        GameCanvas.data[21] = -4;
        GameCanvas.data[22] = -11;
        GameCanvas.data[23] = -48;
        GameCanvas.data[24] = -120;
        GameCanvas.data[25] = 75;
        GameCanvas.data[26] = 114;
        GameCanvas.data[27] = -113;
        GameCanvas.data[28] = 49;
        GameCanvas.data[29] = 90;
        GameCanvas.data[30] = 52;
        GameCanvas.data[31] = -103;
        GameCanvas.data[32] = 10;
        GameCanvas.data[33] = 0;
        GameCanvas.data[34] = -89;
        GameCanvas.data[35] = 21;
        GameCanvas.data[36] = -89;
        GameCanvas.data[37] = -113;
        GameCanvas.data[38] = -85;
        GameCanvas.data[39] = 1;
        GameCanvas.data[40] = 117;
        GameCanvas.data[41] = -105;
        GameCanvas.data[42] = 107;
        GameCanvas.data[43] = 68;
        GameCanvas.data[44] = -120;
        GameCanvas.data[45] = 11;
        GameCanvas.data[46] = -87;
        GameCanvas.data[47] = -8;
        GameCanvas.data[48] = -92;
        GameCanvas.data[49] = -94;
        GameCanvas.data[50] = -36;
        GameCanvas.data[51] = -93;
        GameCanvas.data[52] = 118;
        GameCanvas.data[53] = 112;
        GameCanvas.data[54] = 40;
        GameCanvas.data[55] = -26;
        GameCanvas.data[56] = 48;
        GameCanvas.data[57] = -83;
        GameCanvas.data[58] = -128;
        GameCanvas.data[59] = -74;
        GameCanvas.data[60] = -53;
        GameCanvas.data[61] = -18;
        GameCanvas.data[62] = -68;
        GameCanvas.data[63] = 127;
        GameCanvas.data[64] = -91;
        GameCanvas.data[65] = -51;
        GameCanvas.data[66] = 53;
        GameCanvas.data[67] = 43;
        GameCanvas.data[68] = 1;
        GameCanvas.data[69] = 38;
        GameCanvas.data[70] = 10;
        GameCanvas.data[71] = -14;
        GameCanvas.data[72] = 48;
        GameCanvas.data[73] = 52;
        GameCanvas.data[74] = -98;
        GameCanvas.data[75] = -5;
        GameCanvas.data[76] = -106;
        GameCanvas.data[77] = 54;
        GameCanvas.data[78] = 78;
        GameCanvas.data[79] = -39;
        GameCanvas.data[80] = -23;
        GameCanvas.data[81] = -124;
        GameCanvas.data[82] = -32;
        GameCanvas.data[83] = 116;
        GameCanvas.data[84] = 70;
        GameCanvas.data[85] = -121;
        GameCanvas.data[86] = -83;
        GameCanvas.data[87] = -71;
        GameCanvas.data[88] = -11;
        GameCanvas.data[89] = 95;
        GameCanvas.data[90] = -110;
        GameCanvas.data[91] = 61;
        GameCanvas.data[92] = 57;
        GameCanvas.data[93] = -17;
        GameCanvas.data[94] = -119;
        GameCanvas.data[95] = 30;
        GameCanvas.data[96] = 46;
        GameCanvas.data[97] = 14;
        GameCanvas.data[98] = -95;
        GameCanvas.data[99] = -79;
        GameCanvas.data[100] = 11;
        GameCanvas.data[101] = 99;
        GameCanvas.data[102] = -105;
        GameCanvas.data[103] = 32;
        GameCanvas.data[104] = 2;
        GameCanvas.data[105] = -95;
        GameCanvas.data[106] = 84;
        GameCanvas.data[107] = 57;
        GameCanvas.data[108] = -68;
        GameCanvas.data[109] = 124;
        GameCanvas.data[110] = 102;
        GameCanvas.data[111] = 33;
        GameCanvas.data[112] = -128;
        GameCanvas.data[113] = -100;
        GameCanvas.data[114] = -114;
        GameCanvas.data[115] = -11;
        GameCanvas.data[116] = -66;
        GameCanvas.data[117] = 19;
        GameCanvas.data[118] = 98;
        GameCanvas.data[119] = -36;
        GameCanvas.data[120] = -15;
        GameCanvas.data[121] = 24;
        GameCanvas.data[122] = -44;
        GameCanvas.data[123] = -119;
        GameCanvas.data[124] = 100;
        GameCanvas.data[125] = 50;
        GameCanvas.data[126] = -58;
        GameCanvas.data[127] = 44;
        GameCanvas.data[128] = 22;
        GameCanvas.data[129] = 40;
        GameCanvas.data[130] = -101;
        GameCanvas.data[131] = -37;
        GameCanvas.data[132] = 16;
        GameCanvas.data[133] = -74;
        GameCanvas.data[134] = 49;
        GameCanvas.data[135] = -73;
        GameCanvas.data[136] = -125;
        GameCanvas.data[137] = 54;
        GameCanvas.data[138] = 6;
        GameCanvas.data[139] = 125;
        GameCanvas.data[140] = -12;
        GameCanvas.data[141] = 12;
        GameCanvas.data[142] = 24;
        GameCanvas.data[143] = -39;
        GameCanvas.data[144] = 90;
        GameCanvas.data[145] = 123;
        GameCanvas.data[146] = -44;
        GameCanvas.data[147] = 62;
        GameCanvas.data[148] = 76;
        GameCanvas.data[149] = -113;
        GameCanvas.data[150] = 41;
        GameCanvas.data[151] = 55;
        GameCanvas.data[152] = 44;
        GameCanvas.data[153] = 44;
        GameCanvas.data[154] = -58;
        GameCanvas.data[155] = 73;
        GameCanvas.data[156] = 80;
        GameCanvas.data[157] = -4;
        GameCanvas.data[158] = 92;
        GameCanvas.data[159] = 57;
        GameCanvas.data[160] = -122;
        GameCanvas.data[161] = 53;
        GameCanvas.data[162] = 100;
        GameCanvas.data[163] = -55;
        GameCanvas.data[164] = -21;
        GameCanvas.data[165] = -17;
        GameCanvas.data[166] = 80;
        GameCanvas.data[167] = 108;
        GameCanvas.data[168] = -97;
        GameCanvas.data[169] = -34;
        GameCanvas.data[170] = -60;
        GameCanvas.data[171] = 69;
        GameCanvas.data[172] = 5;
        GameCanvas.data[173] = 106;
        GameCanvas.data[174] = 81;
        GameCanvas.data[175] = 126;
        GameCanvas.data[176] = 98;
        GameCanvas.data[177] = -125;
        GameCanvas.data[178] = -25;
        GameCanvas.data[179] = -1;
        GameCanvas.data[180] = 12;
        GameCanvas.data[181] = 124;
        GameCanvas.data[182] = -93;
        GameCanvas.data[183] = -12;
        GameCanvas.data[184] = -123;
        GameCanvas.data[185] = 94;
        GameCanvas.data[186] = 61;
        GameCanvas.data[187] = -127;
        GameCanvas.data[188] = 14;
        GameCanvas.data[189] = -120;
        GameCanvas.data[190] = -107;
        GameCanvas.data[191] = 60;
        GameCanvas.data[192] = -22;
        GameCanvas.data[193] = -115;
        GameCanvas.data[194] = 65;
        GameCanvas.data[195] = -10;
        GameCanvas.data[196] = -85;
        GameCanvas.data[197] = 87;
        GameCanvas.data[198] = 0;
        GameCanvas.data[199] = 36;
        GameCanvas.data[200] = -70;
        GameCanvas.data[201] = -77;
        GameCanvas.data[202] = -15;
        GameCanvas.data[203] = -42;
        GameCanvas.data[204] = 108;
        GameCanvas.data[205] = 113;
        GameCanvas.data[206] = 38;
        GameCanvas.data[207] = -105;
        GameCanvas.data[208] = 84;
        GameCanvas.data[209] = -121;
        GameCanvas.data[210] = -104;
        GameCanvas.data[211] = 52;
        GameCanvas.data[212] = 31;
        GameCanvas.data[213] = 63;
        GameCanvas.data[214] = -61;
        GameCanvas.data[215] = 76;
        GameCanvas.data[216] = -31;
        GameCanvas.data[217] = -14;
        GameCanvas.data[218] = 94;
        GameCanvas.data[219] = 63;
        GameCanvas.data[220] = -90;
        GameCanvas.data[221] = -112;
        GameCanvas.data[222] = 101;
        GameCanvas.data[223] = 111;
        GameCanvas.data[224] = -77;
        GameCanvas.data[225] = -45;
        GameCanvas.data[226] = 72;
        GameCanvas.data[227] = 9;
        GameCanvas.data[228] = 61;
        GameCanvas.data[229] = 109;
        GameCanvas.data[230] = -94;
        GameCanvas.data[231] = 70;
        GameCanvas.data[232] = 50;
        GameCanvas.data[233] = 48;
        GameCanvas.data[234] = 8;
        GameCanvas.data[235] = -28;
        GameCanvas.data[236] = -121;
        GameCanvas.data[237] = 65;
        GameCanvas.data[238] = -3;
        GameCanvas.data[239] = 94;
        GameCanvas.data[240] = 17;
        GameCanvas.data[241] = -93;
        GameCanvas.data[242] = 126;
        GameCanvas.data[243] = 64;
        GameCanvas.data[244] = -55;
        GameCanvas.data[245] = -86;
        GameCanvas.data[246] = 4;
        GameCanvas.data[247] = 22;
        GameCanvas.data[248] = -5;
        GameCanvas.data[249] = -74;
        GameCanvas.data[250] = -55;
        GameCanvas.data[251] = 65;
        GameCanvas.data[252] = -120;
        GameCanvas.data[253] = -3;
        GameCanvas.data[254] = -94;
        GameCanvas.data[255] = 89;
        GameCanvas.data[256] = -112;
        GameCanvas.data[257] = -119;
        GameCanvas.data[258] = 78;
        GameCanvas.data[259] = 12;
        GameCanvas.data[260] = 52;
        GameCanvas.data[261] = 20;
        GameCanvas.data[262] = 62;
        GameCanvas.data[263] = 102;
        GameCanvas.data[264] = -78;
        GameCanvas.data[265] = 29;
        GameCanvas.data[266] = 50;
        GameCanvas.data[267] = -124;
        GameCanvas.data[268] = 103;
        GameCanvas.data[269] = -58;
        GameCanvas.data[270] = 53;
        GameCanvas.data[271] = 98;
        GameCanvas.data[272] = 73;
        GameCanvas.data[273] = -96;
        GameCanvas.data[274] = 96;
        GameCanvas.data[275] = 36;
        GameCanvas.data[276] = -100;
        GameCanvas.data[277] = 77;
        GameCanvas.data[278] = -68;
        GameCanvas.data[279] = 7;
        GameCanvas.data[280] = 51;
        GameCanvas.data[281] = 39;
        GameCanvas.data[282] = 70;
        GameCanvas.data[283] = 18;
        GameCanvas.data[284] = 57;
        GameCanvas.data[285] = 16;
        GameCanvas.data[286] = -68;
        GameCanvas.data[287] = 1;
        GameCanvas.data[288] = 21;
        GameCanvas.data[289] = -121;
        GameCanvas.data[290] = 36;
        GameCanvas.data[291] = -82;
        GameCanvas.data[292] = 70;
        GameCanvas.data[293] = 7;
        GameCanvas.data[294] = 32;
        GameCanvas.data[295] = -80;
        GameCanvas.data[296] = 108;
        GameCanvas.data[297] = -19;
        GameCanvas.data[298] = 49;
        GameCanvas.data[299] = 92;
        GameCanvas.data[300] = -114;
        GameCanvas.data[301] = -25;
        GameCanvas.data[302] = 4;
        GameCanvas.data[303] = -88;
        GameCanvas.data[304] = -58;
        GameCanvas.data[305] = -110;
        GameCanvas.data[306] = 92;
        GameCanvas.data[307] = 43;
        GameCanvas.data[308] = -53;
        GameCanvas.data[309] = 117;
        GameCanvas.data[310] = 72;
        GameCanvas.data[311] = 76;
        GameCanvas.data[312] = -25;
        GameCanvas.data[313] = 59;
        GameCanvas.data[314] = -86;
        GameCanvas.data[315] = 65;
        GameCanvas.data[316] = 14;
        GameCanvas.data[317] = -41;
        GameCanvas.data[318] = -99;
        GameCanvas.data[319] = 53;
        GameCanvas.data[320] = -9;
        GameCanvas.data[321] = 110;
        GameCanvas.data[322] = 44;
        GameCanvas.data[323] = -83;
        GameCanvas.data[324] = -34;
        GameCanvas.data[325] = 1;
        GameCanvas.data[326] = -29;
        GameCanvas.data[327] = -99;
        GameCanvas.data[328] = -51;
        GameCanvas.data[329] = -16;
        GameCanvas.data[330] = 109;
        GameCanvas.data[331] = -86;
        GameCanvas.data[332] = 108;
        GameCanvas.data[333] = -46;
        GameCanvas.data[334] = -124;
        GameCanvas.data[335] = -80;
        GameCanvas.data[336] = -47;
        GameCanvas.data[337] = -20;
        GameCanvas.data[338] = 105;
        GameCanvas.data[339] = 116;
        GameCanvas.data[340] = 5;
        GameCanvas.data[341] = 81;
        GameCanvas.data[342] = -40;
        GameCanvas.data[343] = 97;
        GameCanvas.data[344] = -4;
        GameCanvas.data[345] = 41;
        GameCanvas.data[346] = 12;
        GameCanvas.data[347] = -68;
        GameCanvas.data[348] = 30;
        GameCanvas.data[349] = -17;
        GameCanvas.data[350] = -41;
        GameCanvas.data[351] = -82;
        GameCanvas.data[352] = -8;
        GameCanvas.data[353] = -13;
        GameCanvas.data[354] = -79;
        GameCanvas.data[355] = -51;
        GameCanvas.data[356] = 65;
        GameCanvas.data[357] = 82;
        GameCanvas.data[358] = 95;
        GameCanvas.data[359] = 111;
        GameCanvas.data[360] = -69;
        GameCanvas.data[361] = -109;
        GameCanvas.data[362] = -127;
        GameCanvas.data[363] = 5;
        GameCanvas.data[364] = 89;
        GameCanvas.data[365] = -8;
        GameCanvas.data[366] = 22;
        GameCanvas.data[367] = 4;
        GameCanvas.data[368] = 2;
        GameCanvas.data[369] = 26;
        GameCanvas.data[370] = -35;
        GameCanvas.data[371] = 100;
        GameCanvas.data[372] = -30;
        GameCanvas.data[373] = -123;
        GameCanvas.data[374] = 19;
        GameCanvas.data[375] = 23;
        GameCanvas.data[376] = -8;
        GameCanvas.data[377] = -98;
        GameCanvas.data[378] = 6;
        GameCanvas.data[379] = -17;
        GameCanvas.data[380] = -99;
        GameCanvas.data[381] = -120;
        GameCanvas.data[382] = -12;
        GameCanvas.data[383] = 16;
        GameCanvas.data[384] = 112;
        GameCanvas.data[385] = 55;
        GameCanvas.data[386] = 39;
        GameCanvas.data[387] = -1;
        GameCanvas.data[388] = 76;
        GameCanvas.data[389] = 66;
        GameCanvas.data[390] = -96;
        GameCanvas.data[391] = -62;
        GameCanvas.data[392] = -128;
        GameCanvas.data[393] = 78;
        GameCanvas.data[394] = -104;
        GameCanvas.data[395] = 19;
        GameCanvas.data[396] = 83;
        GameCanvas.data[397] = -97;
        GameCanvas.data[398] = 90;
        GameCanvas.data[399] = -36;
        GameCanvas.data[400] = -90;
        GameCanvas.data[401] = 64;
        GameCanvas.data[402] = 79;
        GameCanvas.data[403] = 13;
        GameCanvas.data[404] = -118;
        GameCanvas.data[405] = -123;
        GameCanvas.data[406] = 28;
        GameCanvas.data[407] = -93;
        GameCanvas.data[408] = -116;
        GameCanvas.data[409] = -46;
        GameCanvas.data[410] = -81;
        GameCanvas.data[411] = 53;
        GameCanvas.data[412] = -80;
        GameCanvas.data[413] = 41;
        GameCanvas.data[414] = 125;
        GameCanvas.data[415] = 97;
        GameCanvas.data[416] = 118;
        GameCanvas.data[417] = -26;
        GameCanvas.data[418] = -80;
        GameCanvas.data[419] = -107;
        GameCanvas.data[420] = 106;
        GameCanvas.data[421] = 101;
        GameCanvas.data[422] = -88;
        GameCanvas.data[423] = -69;
        GameCanvas.data[424] = -45;
        GameCanvas.data[425] = 124;
        GameCanvas.data[426] = -14;
        GameCanvas.data[427] = 122;
        GameCanvas.data[428] = -111;
        GameCanvas.data[429] = -30;
        GameCanvas.data[430] = 34;
        GameCanvas.data[431] = 119;
        GameCanvas.data[432] = 56;
        GameCanvas.data[433] = -73;
        GameCanvas.data[434] = 44;
        GameCanvas.data[435] = -25;
        GameCanvas.data[436] = -19;
        GameCanvas.data[437] = -64;
        GameCanvas.data[438] = 99;
        GameCanvas.data[439] = -57;
        GameCanvas.data[440] = -20;
        GameCanvas.data[441] = 47;
        GameCanvas.data[442] = 96;
        GameCanvas.data[443] = 57;
        GameCanvas.data[444] = 106;
        GameCanvas.data[445] = -103;
        GameCanvas.data[446] = -22;
        GameCanvas.data[447] = 108;
        GameCanvas.data[448] = -101;
        GameCanvas.data[449] = -35;
        GameCanvas.data[450] = 57;
        GameCanvas.data[451] = 84;
        GameCanvas.data[452] = 70;
        GameCanvas.data[453] = 92;
        GameCanvas.data[454] = -32;
        GameCanvas.data[455] = -31;
        GameCanvas.data[456] = -82;
        GameCanvas.data[457] = 19;
        GameCanvas.data[458] = 97;
        GameCanvas.data[459] = 93;
        GameCanvas.data[460] = -30;
        GameCanvas.data[461] = -22;
        GameCanvas.data[462] = 104;
        GameCanvas.data[463] = 119;
        GameCanvas.data[464] = -83;
        GameCanvas.data[465] = -21;
        GameCanvas.data[466] = -99;
        GameCanvas.data[467] = 26;
        GameCanvas.data[468] = -79;
        GameCanvas.data[469] = -39;
        GameCanvas.data[470] = -111;
        GameCanvas.data[471] = -67;
        GameCanvas.data[472] = 79;
        GameCanvas.data[473] = 63;
        GameCanvas.data[474] = -37;
        GameCanvas.data[475] = 103;
        GameCanvas.data[476] = 10;
        GameCanvas.data[477] = 97;
        GameCanvas.data[478] = -44;
        GameCanvas.data[479] = -95;
        GameCanvas.data[480] = 86;
        GameCanvas.data[481] = 22;
        GameCanvas.data[482] = 1;
        GameCanvas.data[483] = 73;
        GameCanvas.data[484] = -1;
        GameCanvas.data[485] = -93;
        GameCanvas.data[486] = 41;
        GameCanvas.data[487] = 120;
        GameCanvas.data[488] = 20;
        GameCanvas.data[489] = -128;
        GameCanvas.data[490] = 72;
        GameCanvas.data[491] = 23;
        GameCanvas.data[492] = -89;
        GameCanvas.data[493] = -89;
        GameCanvas.data[494] = -63;
        GameCanvas.data[495] = -69;
        GameCanvas.data[496] = 69;
        GameCanvas.data[497] = 3;
        GameCanvas.data[498] = -64;
        GameCanvas.data[499] = -74;
        GameCanvas.data[500] = -20;
        GameCanvas.data[501] = 75;
        GameCanvas.data[502] = 109;
        GameCanvas.data[503] = -26;
        GameCanvas.data[504] = -1;
        GameCanvas.data[505] = 61;
        GameCanvas.data[506] = -62;
        GameCanvas.data[507] = 7;
        GameCanvas.data[508] = 57;
        GameCanvas.data[509] = -41;
        GameCanvas.data[510] = -6;
        GameCanvas.data[511] = -120;
        GameCanvas.data[512] = -90;
        GameCanvas.data[513] = 72;
        GameCanvas.data[514] = -124;
        GameCanvas.data[515] = -76;
        GameCanvas.data[516] = -67;
        GameCanvas.data[517] = -105;
        GameCanvas.data[518] = 48;
        GameCanvas.data[519] = 108;
        GameCanvas.data[520] = 65;
        GameCanvas.data[521] = 62;
        GameCanvas.data[522] = 15;
        GameCanvas.data[523] = -70;
        GameCanvas.data[524] = 4;
        GameCanvas.data[525] = 121;
        GameCanvas.data[526] = -12;
        GameCanvas.data[527] = 93;
        GameCanvas.data[528] = -41;
        GameCanvas.data[529] = -109;
        GameCanvas.data[530] = 32;
        GameCanvas.data[531] = -125;
        GameCanvas.data[532] = -103;
        GameCanvas.data[533] = -31;
        GameCanvas.data[534] = 88;
        GameCanvas.data[535] = -98;
        GameCanvas.data[536] = -60;
        GameCanvas.data[537] = -46;
        GameCanvas.data[538] = -90;
        GameCanvas.data[539] = -25;
        GameCanvas.data[540] = -123;
        GameCanvas.data[541] = -69;
        GameCanvas.data[542] = -2;
        GameCanvas.data[543] = 73;
        GameCanvas.data[544] = 31;
        GameCanvas.data[545] = 44;
        GameCanvas.data[546] = -58;
        GameCanvas.data[547] = 12;
        GameCanvas.data[548] = 115;
        GameCanvas.data[549] = 94;
        GameCanvas.data[550] = 99;
        GameCanvas.data[551] = 126;
        GameCanvas.data[552] = -19;
        GameCanvas.data[553] = -51;
        GameCanvas.data[554] = 111;
        GameCanvas.data[555] = 73;
        GameCanvas.data[556] = -104;
        GameCanvas.data[557] = -24;
        GameCanvas.data[558] = -84;
        GameCanvas.data[559] = 100;
        GameCanvas.data[560] = 111;
        GameCanvas.data[561] = 32;
        GameCanvas.data[562] = -84;
        GameCanvas.data[563] = -79;
        GameCanvas.data[564] = 65;
        GameCanvas.data[565] = -99;
        GameCanvas.data[566] = 83;
        GameCanvas.data[567] = -96;
        GameCanvas.data[568] = 12;
        GameCanvas.data[569] = 118;
        GameCanvas.data[570] = 70;
        GameCanvas.data[571] = 29;
        GameCanvas.data[572] = -87;
        GameCanvas.data[573] = -125;
        GameCanvas.data[574] = 26;
        GameCanvas.data[575] = 46;
        GameCanvas.data[576] = 120;
        GameCanvas.data[577] = -45;
        GameCanvas.data[578] = -98;
        GameCanvas.data[579] = -37;
        GameCanvas.data[580] = -12;
        GameCanvas.data[581] = -10;
        GameCanvas.data[582] = -94;
        GameCanvas.data[583] = 55;
        GameCanvas.data[584] = 86;
        GameCanvas.data[585] = 11;
        GameCanvas.data[586] = -112;
        GameCanvas.data[587] = -64;
        GameCanvas.data[588] = 85;
        GameCanvas.data[589] = -72;
        GameCanvas.data[590] = -89;
        GameCanvas.data[591] = 106;
        GameCanvas.data[592] = 67;
        GameCanvas.data[593] = -9;
        GameCanvas.data[594] = -117;
        GameCanvas.data[595] = 94;
        GameCanvas.data[596] = -2;
        GameCanvas.data[597] = -11;
        GameCanvas.data[598] = -48;
        GameCanvas.data[599] = -100;
        GameCanvas.data[600] = 37;
        GameCanvas.data[601] = -88;
        GameCanvas.data[602] = 44;
        GameCanvas.data[603] = 38;
        GameCanvas.data[604] = 113;
        GameCanvas.data[605] = -115;
        GameCanvas.data[606] = -115;
        GameCanvas.data[607] = -78;
        GameCanvas.data[608] = -30;
        GameCanvas.data[609] = 83;
        GameCanvas.data[610] = 13;
        GameCanvas.data[611] = 46;
        GameCanvas.data[612] = 36;
        GameCanvas.data[613] = 25;
        GameCanvas.data[614] = 69;
        GameCanvas.data[615] = 123;
        GameCanvas.data[616] = -88;
        GameCanvas.data[617] = -83;
        GameCanvas.data[618] = -94;
        GameCanvas.data[619] = -109;
        GameCanvas.data[620] = 25;
        GameCanvas.data[621] = 0;
        GameCanvas.data[622] = -76;
        GameCanvas.data[623] = 13;
        GameCanvas.data[624] = 44;
        GameCanvas.data[625] = 22;
        GameCanvas.data[626] = -47;
        GameCanvas.data[627] = 74;
        GameCanvas.data[628] = 27;
        GameCanvas.data[629] = 27;
        GameCanvas.data[630] = 122;
        GameCanvas.data[631] = -77;
        GameCanvas.data[632] = -108;
        GameCanvas.data[633] = 49;
        GameCanvas.data[634] = 57;
        GameCanvas.data[635] = 53;
        GameCanvas.data[636] = -106;
        GameCanvas.data[637] = -92;
        GameCanvas.data[638] = -94;
        GameCanvas.data[639] = 84;
        GameCanvas.data[640] = 7;
        GameCanvas.data[641] = -30;
        GameCanvas.data[642] = 87;
        GameCanvas.data[643] = -41;
        GameCanvas.data[644] = 62;
        GameCanvas.data[645] = 57;
        GameCanvas.data[646] = 98;
        GameCanvas.data[647] = -114;
        GameCanvas.data[648] = -105;
        GameCanvas.data[649] = -13;
        GameCanvas.data[650] = -81;
        GameCanvas.data[651] = -20;
        GameCanvas.data[652] = -22;
        GameCanvas.data[653] = 91;
        GameCanvas.data[654] = 79;
        GameCanvas.data[655] = -8;
        GameCanvas.data[656] = 73;
        GameCanvas.data[657] = -104;
        GameCanvas.data[658] = 43;
        GameCanvas.data[659] = -110;
        GameCanvas.data[660] = -8;
        GameCanvas.data[661] = -58;
        GameCanvas.data[662] = 113;
        GameCanvas.data[663] = -93;
        GameCanvas.data[664] = 110;
        GameCanvas.data[665] = 66;
        GameCanvas.data[666] = -8;
        GameCanvas.data[667] = 74;
        GameCanvas.data[668] = -25;
        GameCanvas.data[669] = -83;
        GameCanvas.data[670] = 43;
        GameCanvas.data[671] = 52;
        GameCanvas.data[672] = -28;
        GameCanvas.data[673] = 79;
        GameCanvas.data[674] = 122;
        GameCanvas.data[675] = 58;
        GameCanvas.data[676] = -109;
        GameCanvas.data[677] = -98;
        GameCanvas.data[678] = 72;
        GameCanvas.data[679] = -27;
        GameCanvas.data[680] = 96;
        GameCanvas.data[681] = 25;
        GameCanvas.data[682] = 69;
        GameCanvas.data[683] = 6;
        GameCanvas.data[684] = 11;
        GameCanvas.data[685] = -65;
        GameCanvas.data[686] = -123;
        GameCanvas.data[687] = 95;
        GameCanvas.data[688] = -25;
        GameCanvas.data[689] = -34;
        GameCanvas.data[690] = 94;
        GameCanvas.data[691] = -48;
        GameCanvas.data[692] = 88;
        GameCanvas.data[693] = -101;
        GameCanvas.data[694] = -84;
        GameCanvas.data[695] = -7;
        GameCanvas.data[696] = 8;
        GameCanvas.data[697] = 65;
        GameCanvas.data[698] = -113;
        GameCanvas.data[699] = -68;
        GameCanvas.data[700] = -94;
        GameCanvas.data[701] = -96;
        GameCanvas.data[702] = 20;
        GameCanvas.data[703] = -57;
        GameCanvas.data[704] = -32;
        GameCanvas.data[705] = 1;
        GameCanvas.data[706] = 22;
        GameCanvas.data[707] = 93;
        GameCanvas.data[708] = -61;
        GameCanvas.data[709] = -27;
        GameCanvas.data[710] = 69;
        GameCanvas.data[711] = -92;
        GameCanvas.data[712] = -26;
        GameCanvas.data[713] = 37;
        GameCanvas.data[714] = -111;
        GameCanvas.data[715] = -38;
        GameCanvas.data[716] = -35;
        GameCanvas.data[717] = -125;
        GameCanvas.data[718] = 89;
        GameCanvas.data[719] = -51;
        GameCanvas.data[720] = 107;
        GameCanvas.data[721] = -90;
        GameCanvas.data[722] = -105;
        GameCanvas.data[723] = -94;
        GameCanvas.data[724] = -64;
        GameCanvas.data[725] = -104;
        GameCanvas.data[726] = 106;
        GameCanvas.data[727] = -4;
        GameCanvas.data[728] = -11;
        GameCanvas.data[729] = -53;
        GameCanvas.data[730] = 59;
        GameCanvas.data[731] = -116;
        GameCanvas.data[732] = -35;
        GameCanvas.data[733] = 44;
        GameCanvas.data[734] = 20;
        GameCanvas.data[735] = -2;
        GameCanvas.data[736] = -84;
        GameCanvas.data[737] = 57;
        GameCanvas.data[738] = -48;
        GameCanvas.data[739] = -12;
        GameCanvas.data[740] = -123;
        GameCanvas.data[741] = 113;
        GameCanvas.data[742] = -37;
        GameCanvas.data[743] = 101;
        GameCanvas.data[744] = -127;
        GameCanvas.data[745] = -109;
        GameCanvas.data[746] = -100;
        GameCanvas.data[747] = -2;
        GameCanvas.data[748] = -32;
        GameCanvas.data[749] = -91;
        GameCanvas.data[750] = -27;
        GameCanvas.data[751] = -115;
        GameCanvas.data[752] = 122;
        GameCanvas.data[753] = 68;
        GameCanvas.data[754] = 49;
        GameCanvas.data[755] = 8;
        GameCanvas.data[756] = -127;
        GameCanvas.data[757] = 37;
        GameCanvas.data[758] = -90;
        GameCanvas.data[759] = 33;
        GameCanvas.data[760] = -67;
        GameCanvas.data[761] = 2;
        GameCanvas.data[762] = 18;
        GameCanvas.data[763] = -127;
        GameCanvas.data[764] = 123;
        GameCanvas.data[765] = 53;
        GameCanvas.data[766] = -114;
        GameCanvas.data[767] = -66;
        GameCanvas.data[768] = -114;
        GameCanvas.data[769] = -100;
        GameCanvas.data[770] = 115;
        GameCanvas.data[771] = -120;
        GameCanvas.data[772] = -71;
        GameCanvas.data[773] = 121;
        GameCanvas.data[774] = -121;
        GameCanvas.data[775] = 14;
        GameCanvas.data[776] = -3;
        GameCanvas.data[777] = -51;
        GameCanvas.data[778] = 21;
        GameCanvas.data[779] = 0;
        GameCanvas.data[780] = -78;
        GameCanvas.data[781] = -77;
        GameCanvas.data[782] = -44;
        GameCanvas.data[783] = -36;
        GameCanvas.data[784] = -68;
        GameCanvas.data[785] = 36;
        GameCanvas.data[786] = 97;
        GameCanvas.data[787] = 65;
        GameCanvas.data[788] = 48;
        GameCanvas.data[789] = 21;
        GameCanvas.data[790] = -76;
        GameCanvas.data[791] = -92;
        GameCanvas.data[792] = -66;
        GameCanvas.data[793] = 55;
        GameCanvas.data[794] = 85;
        GameCanvas.data[795] = 14;
        GameCanvas.data[796] = 20;
        GameCanvas.data[797] = 53;
        GameCanvas.data[798] = 56;
        GameCanvas.data[799] = 78;
        GameCanvas.data[800] = -90;
        GameCanvas.data[801] = 72;
        GameCanvas.data[802] = -56;
        GameCanvas.data[803] = 16;
        GameCanvas.data[804] = 38;
        GameCanvas.data[805] = -80;
        GameCanvas.data[806] = -2;
        GameCanvas.data[807] = 59;
        GameCanvas.data[808] = -8;
        GameCanvas.data[809] = -91;
        GameCanvas.data[810] = 85;
        GameCanvas.data[811] = -116;
        GameCanvas.data[812] = -55;
        GameCanvas.data[813] = 72;
        GameCanvas.data[814] = 58;
        GameCanvas.data[815] = -84;
        GameCanvas.data[816] = -37;
        GameCanvas.data[817] = 41;
        GameCanvas.data[818] = 103;
        GameCanvas.data[819] = -11;
        GameCanvas.data[820] = -41;
        GameCanvas.data[821] = 87;
        GameCanvas.data[822] = 94;
        GameCanvas.data[823] = 98;
        GameCanvas.data[824] = 0;
        GameCanvas.data[825] = -41;
        GameCanvas.data[826] = -111;
        GameCanvas.data[827] = 116;
        GameCanvas.data[828] = -102;
        GameCanvas.data[829] = 83;
        GameCanvas.data[830] = -41;
        GameCanvas.data[831] = -122;
        GameCanvas.data[832] = -20;
        GameCanvas.data[833] = 94;
        GameCanvas.data[834] = 38;
        GameCanvas.data[835] = -91;
        GameCanvas.data[836] = 44;
        GameCanvas.data[837] = -77;
        GameCanvas.data[838] = -48;
        GameCanvas.data[839] = 71;
        GameCanvas.data[840] = 65;
        GameCanvas.data[841] = 94;
        GameCanvas.data[842] = -61;
        GameCanvas.data[843] = -112;
        GameCanvas.data[844] = 107;
        GameCanvas.data[845] = 19;
        GameCanvas.data[846] = 15;
        GameCanvas.data[847] = 35;
        GameCanvas.data[848] = -6;
        GameCanvas.data[849] = 48;
        GameCanvas.data[850] = 119;
        GameCanvas.data[851] = 11;
        GameCanvas.data[852] = -50;
        GameCanvas.data[853] = 74;
        GameCanvas.data[854] = -55;
        GameCanvas.data[855] = 118;
        GameCanvas.data[856] = 80;
        GameCanvas.data[857] = 119;
        GameCanvas.data[858] = -30;
        GameCanvas.data[859] = -114;
        GameCanvas.data[860] = 81;
        GameCanvas.data[861] = 109;
        GameCanvas.data[862] = -89;
        GameCanvas.data[863] = -76;
        GameCanvas.data[864] = -82;
        GameCanvas.data[865] = -75;
        GameCanvas.data[866] = 0;
        GameCanvas.data[867] = -50;
        GameCanvas.data[868] = 10;
        GameCanvas.data[869] = 98;
        GameCanvas.data[870] = 20;
        GameCanvas.data[871] = -87;
        GameCanvas.data[872] = 20;
        GameCanvas.data[873] = 10;
        GameCanvas.data[874] = 33;
        GameCanvas.data[875] = -13;
        GameCanvas.data[876] = -61;
        GameCanvas.data[877] = -42;
        GameCanvas.data[878] = 99;
        GameCanvas.data[879] = -83;
        GameCanvas.data[880] = 113;
        GameCanvas.data[881] = 32;
        GameCanvas.data[882] = -3;
        GameCanvas.data[883] = 91;
        GameCanvas.data[884] = 67;
        GameCanvas.data[885] = 55;
        GameCanvas.data[886] = -82;
        GameCanvas.data[887] = 71;
        GameCanvas.data[888] = 37;
        GameCanvas.data[889] = 49;
        GameCanvas.data[890] = -56;
        GameCanvas.data[891] = 86;
        GameCanvas.data[892] = 33;
        GameCanvas.data[893] = 95;
        GameCanvas.data[894] = -126;
        GameCanvas.data[895] = 52;
        GameCanvas.data[896] = 108;
        GameCanvas.data[897] = -101;
        GameCanvas.data[898] = -64;
        GameCanvas.data[899] = 122;
        GameCanvas.data[900] = 35;
        GameCanvas.data[901] = -18;
        GameCanvas.data[902] = -41;
        GameCanvas.data[903] = -88;
        GameCanvas.data[904] = -88;
        GameCanvas.data[905] = 28;
        GameCanvas.data[906] = 123;
        GameCanvas.data[907] = 97;
        GameCanvas.data[908] = -118;
        GameCanvas.data[909] = 18;
        GameCanvas.data[910] = 107;
        GameCanvas.data[911] = 7;
        GameCanvas.data[912] = 21;
        GameCanvas.data[913] = -111;
        GameCanvas.data[914] = -89;
        GameCanvas.data[915] = -113;
        GameCanvas.data[916] = -33;
        GameCanvas.data[917] = 7;
        GameCanvas.data[918] = -65;
        GameCanvas.data[919] = -92;
        GameCanvas.data[920] = -37;
        GameCanvas.data[921] = -112;
        GameCanvas.data[922] = -95;
        GameCanvas.data[923] = -107;
        GameCanvas.data[924] = -123;
        GameCanvas.data[925] = 54;
        GameCanvas.data[926] = -101;
        GameCanvas.data[927] = 19;
        GameCanvas.data[928] = 22;
        GameCanvas.data[929] = 0;
        GameCanvas.data[930] = -112;
        GameCanvas.data[931] = -59;
        GameCanvas.data[932] = 75;
        GameCanvas.data[933] = 20;
        GameCanvas.data[934] = 44;
        GameCanvas.data[935] = -21;
        GameCanvas.data[936] = -17;
        GameCanvas.data[937] = 13;
        GameCanvas.data[938] = -24;
        GameCanvas.data[939] = -33;
        GameCanvas.data[940] = 21;
        GameCanvas.data[941] = 125;
        GameCanvas.data[942] = 62;
        GameCanvas.data[943] = 62;
        GameCanvas.data[944] = -68;
        GameCanvas.data[945] = 34;
        GameCanvas.data[946] = 116;
        GameCanvas.data[947] = 110;
        GameCanvas.data[948] = -2;
        GameCanvas.data[949] = 17;
        GameCanvas.data[950] = 40;
        GameCanvas.data[951] = 102;
        GameCanvas.data[952] = 0;
        GameCanvas.data[953] = -53;
        GameCanvas.data[954] = 60;
        GameCanvas.data[955] = -77;
        GameCanvas.data[956] = -106;
        GameCanvas.data[957] = 120;
        GameCanvas.data[958] = -71;
        GameCanvas.data[959] = 82;
        GameCanvas.data[960] = 67;
        GameCanvas.data[961] = -98;
        GameCanvas.data[962] = 45;
        GameCanvas.data[963] = 82;
        GameCanvas.data[964] = -19;
        GameCanvas.data[965] = 127;
        GameCanvas.data[966] = 12;
        GameCanvas.data[967] = 94;
        GameCanvas.data[968] = -128;
        GameCanvas.data[969] = -19;
        GameCanvas.data[970] = 99;
        GameCanvas.data[971] = -74;
        GameCanvas.data[972] = 120;
        GameCanvas.data[973] = 72;
        GameCanvas.data[974] = -95;
        GameCanvas.data[975] = -90;
        GameCanvas.data[976] = 33;
        GameCanvas.data[977] = -125;
        GameCanvas.data[978] = -18;
        GameCanvas.data[979] = -27;
        GameCanvas.data[980] = -89;
        GameCanvas.data[981] = 115;
        GameCanvas.data[982] = -50;
        GameCanvas.data[983] = -45;
        GameCanvas.data[984] = -13;
        GameCanvas.data[985] = -53;
        GameCanvas.data[986] = -82;
        GameCanvas.data[987] = -82;
        GameCanvas.data[988] = -33;
        GameCanvas.data[989] = -25;
        GameCanvas.data[990] = -106;
        GameCanvas.data[991] = 71;
        GameCanvas.data[992] = 52;
        GameCanvas.data[993] = 111;
        GameCanvas.data[994] = 59;
        GameCanvas.data[995] = -87;
        GameCanvas.data[996] = 37;
        GameCanvas.data[997] = 93;
        GameCanvas.data[998] = -33;
        GameCanvas.data[999] = -10;
        GameCanvas.data[1000] = 22;
        GameCanvas.data[1001] = 102;
        GameCanvas.data[1002] = -63;
        GameCanvas.data[1003] = -100;
        GameCanvas.data[1004] = 80;
        GameCanvas.data[1005] = -124;
        GameCanvas.data[1006] = -8;
        GameCanvas.data[1007] = 124;
        GameCanvas.data[1008] = 57;
        GameCanvas.data[1009] = -42;
        GameCanvas.data[1010] = -10;
        GameCanvas.data[1011] = 103;
        GameCanvas.data[1012] = 84;
        GameCanvas.data[1013] = 108;
        GameCanvas.data[1014] = -67;
        GameCanvas.data[1015] = -55;
        GameCanvas.data[1016] = 107;
        GameCanvas.data[1017] = -52;
        GameCanvas.data[1018] = -55;
        GameCanvas.data[1019] = 25;
        GameCanvas.data[1020] = -77;
        GameCanvas.data[1021] = 43;
        GameCanvas.data[1022] = 40;
        GameCanvas.data[1023] = -75;
        GameCanvas.data[1024] = 36;
        GameCanvas.data[1025] = -21;
        GameCanvas.data[1026] = -118;
        GameCanvas.data[1027] = 16;
        GameCanvas.data[1028] = -55;
        GameCanvas.data[1029] = 15;
        GameCanvas.data[1030] = -18;
        GameCanvas.data[1031] = 9;
        GameCanvas.data[1032] = -4;
        GameCanvas.data[1033] = 42;
        GameCanvas.data[1034] = 50;
        GameCanvas.data[1035] = -38;
        GameCanvas.data[1036] = 125;
        GameCanvas.data[1037] = -95;
        GameCanvas.data[1038] = -112;
        GameCanvas.data[1039] = 30;
        GameCanvas.data[1040] = 92;
        GameCanvas.data[1041] = 49;
        GameCanvas.data[1042] = 73;
        GameCanvas.data[1043] = -15;
        GameCanvas.data[1044] = 19;
        GameCanvas.data[1045] = -106;
        GameCanvas.data[1046] = 96;
        GameCanvas.data[1047] = -99;
        GameCanvas.data[1048] = -104;
        GameCanvas.data[1049] = 62;
        GameCanvas.data[1050] = 28;
        GameCanvas.data[1051] = 57;
        GameCanvas.data[1052] = -18;
        GameCanvas.data[1053] = -38;
        GameCanvas.data[1054] = 67;
        GameCanvas.data[1055] = -93;
        GameCanvas.data[1056] = 107;
        GameCanvas.data[1057] = -116;
        GameCanvas.data[1058] = 57;
        GameCanvas.data[1059] = -18;
        GameCanvas.data[1060] = 20;
        GameCanvas.data[1061] = -24;
        GameCanvas.data[1062] = -99;
        GameCanvas.data[1063] = -77;
        GameCanvas.data[1064] = 34;
        GameCanvas.data[1065] = 4;
        GameCanvas.data[1066] = -77;
        GameCanvas.data[1067] = 115;
        GameCanvas.data[1068] = 37;
        GameCanvas.data[1069] = -82;
        GameCanvas.data[1070] = 110;
        GameCanvas.data[1071] = 40;
        GameCanvas.data[1072] = -17;
        GameCanvas.data[1073] = 46;
        GameCanvas.data[1074] = -100;
        GameCanvas.data[1075] = -9;
        GameCanvas.data[1076] = 116;
        GameCanvas.data[1077] = -65;
        GameCanvas.data[1078] = 56;
        GameCanvas.data[1079] = -44;
        GameCanvas.data[1080] = -47;
        GameCanvas.data[1081] = -8;
        GameCanvas.data[1082] = 55;
    }
}
