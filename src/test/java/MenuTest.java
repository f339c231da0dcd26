import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/**
 * The start, the main menu, and help and about.
 */
public class MenuTest {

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

    @Test
    public void menuSelectionWrapsAndSelectOpensTheRow() throws Exception {
        Phone.start();
        Phone.press(Phone.FIRE, 2);
        Phone.press(Phone.UP);
        assertEquals(4, Phone.num("GameCanvas.selectedIndex"));
        Phone.press(Phone.DOWN);
        assertEquals(0, Phone.num("GameCanvas.selectedIndex"));
        Phone.press(Phone.DOWN);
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
        Phone.press(Phone.FIRE, 5);
        assertEquals(1, Phone.num("GameCanvas.instance.menuPageCount"));
        Phone.press(Phone.SOFT_LEFT, 2);
    }
}
