import java.util.Vector;

/**
 * What lives on the map in the level being played: tanks (Player), bullets and explosions
 * (int arrays, laid out as Hud describes). The loading scene empties all three.
 */
public class Registry {

    public static Vector enemies = new Vector();
    public static Vector bullets = new Vector();
    public static Vector effects = new Vector();
}
