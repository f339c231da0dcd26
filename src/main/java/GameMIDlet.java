import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start. startApp shows the splash canvas and runs its thread; the splash then calls
 * initGame and showGame, and the game canvas is repainted every tickRate ms until quit.
 */
public class GameMIDlet
        extends MIDlet
        implements Runnable {

    static GameMIDlet instance;
    static boolean running = false;
    GameCanvas canvas;

    /**
     * startApp also runs when the MIDlet resumes from a pause, so the splash starts only once.
     */
    protected void startApp() {
        if (instance != this) {
            instance = this;
            new GameCanvas(this).startThread();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        running = false;
    }

    public void initGame() {
        canvas = new GameCanvas();
    }

    public void showGame() {
        Display.getDisplay(this).setCurrent(canvas);
        running = true;
        new Thread(this).start();
    }

    /**
     * The game loop. Each paint of the game canvas is one frame, so the loop only repaints and
     * then sleeps what is left of tickRate.
     */
    public void run() {
        while (running) {
            long startTime = System.currentTimeMillis();
            canvas.repaint();
            canvas.serviceRepaints();
            long spent = System.currentTimeMillis() - startTime;
            if (spent < canvas.tickRate) {
                try {
                    Thread.sleep(canvas.tickRate - spent);
                } catch (Exception e) {}
            }
        }
    }

    public static void quit() {
        running = false;
        instance.notifyDestroyed();
    }
}
