/*
 * Drives the start-up screens and the main menu with key codes and checks scene numbers and menu
 * fields by path. Each test starts a fresh game with Phone.start, which returns once scene 1, the
 * press-any-key screen, shows; the after-method stops that game's loop. FIRE from scene 1 leads to
 * scene 2, the menu, whose selectedIndex wraps over five rows; the second row starts a game and
 * two further rows open the paged scenes 4 and 5.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The start, the main menu, and help and about.
 */
public class MenuTest {

    /**
     * Runs after each test, a failing one too, so the old game stops painting while the next
     * test's game runs.
     */
    @After
    public void stop() throws Exception {
        Phone.stop();
    }

    @Test
    public void startShowsSplashLogosAndPromptThenMenu() throws Exception {
        Phone.start();
        // Phone.start waits for the press-any-key screen, past the splash and both logos.
        assertEquals(1, Phone.scene());
        Phone.press(Phone.FIRE, 2);
    }

    /**
     * A call hides the splash for a while as soon as it shows; the splash goes on once it is
     * shown again.
     */
    @Test
    public void splashHiddenByACallGoesOnOnceShownAgain() throws Exception {
        // last is the previous test's MIDlet, or null for the first start; the thread waits for a
        // different one so that it never hides an old game's screen.
        final Object last = Phone.midlet;
        Thread call = new Thread() {
            public void run() {
                try {
                    // Polls every millisecond until the new MIDlet shows a Canvas, the splash, so
                    // the call comes as soon as it shows.
                    while (MIDletBridge.getCurrentMIDlet() == null || MIDletBridge.getCurrentMIDlet() == last
                            || !(Display.getDisplay((MIDlet)MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof Canvas)) {
                        Thread.sleep(1);
                    }
                    Display display = Display.getDisplay((MIDlet)MIDletBridge.getCurrentMIDlet());
                    Displayable splash = display.getCurrent();
                    // A Form on the display hides the canvas for 1.5 s, as an incoming call would;
                    // Phone.start below must still reach scene 1 once the canvas is back.
                    display.setCurrent(new Form("call"));
                    Thread.sleep(1500);
                    display.setCurrent(splash);
                } catch (InterruptedException e) {
                }
            }
        };
        // Started before Phone.start so it is already waiting when the splash first shows.
        call.start();
        Phone.start();
        assertEquals(1, Phone.scene());
    }

    @Test
    public void menuSelectionWrapsAndSelectOpensTheRow() throws Exception {
        Phone.start();
        Phone.press(Phone.FIRE, 2);
        // Up from row 0 gives 4 and down from 4 gives 0, so the menu has five rows.
        Phone.press(Phone.UP);
        assertEquals(4, Phone.num("GameCanvas.selectedIndex"));
        Phone.press(Phone.DOWN);
        assertEquals(0, Phone.num("GameCanvas.selectedIndex"));
        Phone.press(Phone.DOWN);
        // Row 1 goes to scene 28 with Hud.level 6 and three lives.
        Phone.press(Phone.FIRE, 28);
        assertEquals(6, Phone.num("Hud.level"));
        assertEquals(3, Phone.num("GameCanvas.instance.hud.player.lives"));
    }

    @Test
    public void helpAndAboutPageThroughTheirLinesAndGoBack() throws Exception {
        Phone.start();
        Phone.press(Phone.FIRE, 2);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        // Row 2 opens scene 4 with two pages; frameCounter is the page shown, RIGHT stops at the
        // last page, 1, and LEFT goes back to 0.
        Phone.press(Phone.FIRE, 4);
        assertEquals(2, Phone.num("GameCanvas.instance.menuPageCount"));
        assertEquals(0, Phone.num("GameCanvas.frameCounter"));
        Phone.press(Phone.RIGHT);
        assertEquals(1, Phone.num("GameCanvas.frameCounter"));
        Phone.press(Phone.RIGHT);
        assertEquals(1, Phone.num("GameCanvas.frameCounter"));
        Phone.press(Phone.LEFT);
        assertEquals(0, Phone.num("GameCanvas.frameCounter"));
        Phone.press(Phone.FIRE, 2);

        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        // Three DOWN presses from the returned menu reach scene 5, which has one page; SOFT_LEFT
        // leads back to scene 2.
        Phone.press(Phone.FIRE, 5);
        assertEquals(1, Phone.num("GameCanvas.instance.menuPageCount"));
        Phone.press(Phone.SOFT_LEFT, 2);
    }
}
