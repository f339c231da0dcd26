/*
 * Checks that leaving through the main menu's exit row stores the progress and that the next start
 * reads it back. The test sets score, money and the four levels on the running game by field path,
 * exits, then waits for the MIDlet to end. It then starts the game again with Phone.restart, which
 * keeps the emulator's record stores, and compares each value.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitSavesProgressAndNextStartLoadsIt() throws Exception {
        Phone.start();
        Phone.press(Phone.FIRE, 2);
        Phone.set("GameCanvas.instance.hud.score", Integer.valueOf(4321));
        Phone.set("GameCanvas.instance.hud.player.money", Integer.valueOf(25000));
        Phone.set("GameCanvas.instance.hud.player.engineLevel", Byte.valueOf((byte)7));
        Phone.set("GameCanvas.instance.hud.player.ammoLevel", Byte.valueOf((byte)1));
        Phone.set("GameCanvas.instance.hud.player.cannonLevel", Byte.valueOf((byte)10));
        Phone.set("GameCanvas.instance.hud.player.armorLevel", Integer.valueOf(3));
        // Up from the first row wraps to the last one, exit.
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE, 14);
        Object game = Phone.midlet;
        long end = System.currentTimeMillis() + 10000;
        // Polls every 10 ms for at most 10 seconds; the assertion below tells a timeout apart from
        // a real end.
        while (MIDletBridge.getCurrentMIDlet() == game && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertFalse("the MIDlet ended", MIDletBridge.getCurrentMIDlet() == game);

        // In the same emulator the values can only come back through the saved record, since the
        // fresh start's own fields begin at their start values.
        Phone.restart();
        assertEquals(4321, Phone.num("GameCanvas.instance.hud.score"));
        assertEquals(25000, Phone.num("GameCanvas.instance.hud.player.money"));
        assertEquals(7, Phone.num("GameCanvas.instance.hud.player.engineLevel"));
        assertEquals(1, Phone.num("GameCanvas.instance.hud.player.ammoLevel"));
        assertEquals(10, Phone.num("GameCanvas.instance.hud.player.cannonLevel"));
        assertEquals(3, Phone.num("GameCanvas.instance.hud.player.armorLevel"));
    }
}
