/**
 * The view onto the map. viewX and viewY are the world position of the screen's top left
 * corner. Hud moves the view so that target keeps margin pixels from each screen edge, unless
 * locked.
 */
public class Layout {

    public static int viewX = 0;
    public static int viewY = 0;
    public static boolean locked = false;
    public static int margin = 44;
    public Player target;

    public static void setView(int x, int y) {
        viewX = x;
        viewY = y;
    }
}
