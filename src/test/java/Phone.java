import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Test helper: starts the game the way the emulator does, headless, each start with its own
 * class loader and so a fresh game, and sends it key codes. The game's state is read and set
 * through paths such as "GameCanvas.instance.hud.player.lives".
 */
public class Phone {

    public static final int UP = -1;
    public static final int DOWN = -2;
    public static final int LEFT = -3;
    public static final int RIGHT = -4;
    public static final int FIRE = -5;
    public static final int SOFT_LEFT = -6;
    public static final int SOFT_RIGHT = -7;
    static Object midlet;

    /**
     * Starts the emulator with the game and waits for the press-any-key screen.
     */
    public static void start() throws Exception {
        stop();
        Headless.main(new String[] { "--appclasspath", "target/classes", "GameMIDlet" });
        waitStarted();
    }

    /**
     * Starts the game again in the same emulator, as its launcher does, so the record stores
     * stay.
     */
    public static void restart() throws Exception {
        ((Common)MIDletBridge.getMicroEmulator()).initMIDlet(true);
        waitStarted();
    }

    private static void waitStarted() throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (MIDletBridge.getCurrentMIDlet() == null || MIDletBridge.getCurrentMIDlet() == midlet) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the MIDlet did not start");
            }
            Thread.sleep(10);
        }
        midlet = MIDletBridge.getCurrentMIDlet();
        waitScene(1);
        frames(2);
    }

    /**
     * Ends the game loop of the last start, so that it stops painting.
     */
    public static void stop() throws Exception {
        if (midlet != null) {
            set("GameMIDlet.running", Boolean.FALSE);
        }
    }

    public static Class type(String name) throws Exception {
        return midlet.getClass().getClassLoader().loadClass(name);
    }

    private static Field field(Class c, String name) throws Exception {
        while (true) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
                if (c == null) {
                    throw e;
                }
            }
        }
    }

    /**
     * Reads a static field and then the fields of each object along the path.
     */
    public static Object get(String path) throws Exception {
        String[] parts = path.split("\\.");
        Object value = field(type(parts[0]), parts[1]).get(null);
        for (int i = 2; i < parts.length; ++i) {
            value = read(value, parts[i]);
        }
        return value;
    }

    public static Object read(Object target, String name) throws Exception {
        return field(target.getClass(), name).get(target);
    }

    public static int num(String path) throws Exception {
        Object value = get(path);
        return value instanceof Boolean ? (((Boolean)value).booleanValue() ? 1 : 0) : ((Number)value).intValue();
    }

    public static void set(String path, Object value) throws Exception {
        int dot = path.lastIndexOf('.');
        String owner = path.substring(0, dot);
        write(owner.indexOf('.') < 0 ? type(owner) : get(owner), path.substring(dot + 1), value);
    }

    /**
     * Sets a field of target, or a static one when target is a Class.
     */
    public static void write(Object target, String name, Object value) throws Exception {
        boolean isStatic = target instanceof Class;
        Field f = field(isStatic ? (Class)target : target.getClass(), name);
        if (f.getType() == byte.class) {
            f.setByte(isStatic ? null : target, ((Number)value).byteValue());
        } else {
            f.set(isStatic ? null : target, value);
        }
    }

    /**
     * Calls a method of the object at path, or a static one when path is a class name.
     */
    public static Object call(String path, String name, Object[] args) throws Exception {
        Object target = path.indexOf('.') < 0 ? null : get(path);
        Class c = target == null ? type(path) : target.getClass();
        Method[] methods = c.getDeclaredMethods();
        for (int i = 0; i < methods.length; ++i) {
            if (methods[i].getName().equals(name) && methods[i].getParameterTypes().length == args.length) {
                methods[i].setAccessible(true);
                return methods[i].invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    public static int scene() throws Exception {
        return num("GameCanvas.scene");
    }

    /**
     * Waits for n game frames.
     */
    public static void frames(int n) throws Exception {
        int start = num("Hud.tick");
        long end = System.currentTimeMillis() + 20000 + n * 100;
        while (num("Hud.tick") < start + n) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the game stopped painting");
            }
            Thread.sleep(5);
        }
    }

    public static void waitScene(int scene) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (scene() != scene) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited for scene " + scene + ", still in " + scene());
            }
            Thread.sleep(5);
        }
    }

    public static void hold(int key) throws Exception {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
        frames(1);
    }

    public static void release(int key) throws Exception {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
        frames(1);
    }

    /**
     * Presses and releases a key, with a frame after each.
     */
    public static void press(int key) throws Exception {
        hold(key);
        release(key);
    }

    /**
     * Presses a key and waits for the scene it leads to.
     */
    public static void press(int key, int scene) throws Exception {
        press(key);
        waitScene(scene);
        frames(2);
    }
}
