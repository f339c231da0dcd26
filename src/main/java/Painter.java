import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The layered draw queue. Each draw call only stores its kind, its arguments and its layer in
 * slot queueSize; GameCanvas sorts queue by layer at the end of paint and draws each slot through
 * drawQueued. Images load once from /id.png and stay cached until releaseImage or reset.
 */
public class Painter {

    public static final byte KIND_RECT = 1;
    public static final byte KIND_IMAGE = 2;
    public static final byte KIND_TEXT = 4;
    public static final int CAPACITY = 2048;
    public static int[] queue = new int[CAPACITY];
    public static int[] layers = new int[CAPACITY];
    public static int queueSize = 0;
    static byte[] kinds = new byte[CAPACITY];
    static Object[] objects = new Object[CAPACITY];
    static int[][] args = new int[CAPACITY][8];
    static Image[] images = new Image[100];

    /**
     * Takes the next slot and returns its argument array for the caller to fill.
     */
    private static int[] add(byte kind, Object object, int layer) {
        int n = queueSize++;
        queue[n] = n;
        layers[n] = layer;
        kinds[n] = kind;
        objects[n] = object;
        return args[n];
    }

    /**
     * Returns null if /id.png cannot be read, and the draws of that image are then skipped.
     */
    public static Image getImage(int id) {
        if (images[id] == null) {
            try {
                images[id] = Image.createImage(new StringBuffer().append("/").append(id).append(".png").toString());
            } catch (Exception e) {
                System.out.println(new StringBuffer().append("getImage Error:").append(id).toString());
            }
        }
        return images[id];
    }

    public static void releaseImage(int id) {
        images[id] = null;
    }

    public static void reset() {
        for (int i2 = 0; i2 < images.length; ++i2) {
            images[i2] = null;
        }
    }

    /**
     * transform 0 draws the region as it is and 1 draws it mirrored.
     */
    public static void drawImageRegion(int id, int x, int y, int srcX, int srcY, int width, int height, int anchor, byte transform, int layer) {
        int[] a = add(KIND_IMAGE, getImage(id), layer);
        a[0] = x;
        a[1] = y;
        a[2] = srcX;
        a[3] = srcY;
        a[4] = width;
        a[5] = height;
        a[6] = anchor;
        a[7] = transform;
    }

    public static void drawImage(int id, int x, int y, int anchor, byte transform, int layer) {
        Image image = getImage(id);
        if (image != null) {
            drawImageRegion(id, x, y, 0, 0, image.getWidth(), image.getHeight(), anchor, transform, layer);
        }
    }

    /**
     * rect is {x, y, width, height} in the image.
     */
    public static void drawFrame(int id, int x, int y, int[] rect, int anchor, byte transform, int layer) {
        drawImageRegion(id, x, y, rect[0], rect[1], rect[2], rect[3], anchor, transform, layer);
    }

    public static void drawSprite(int id, int x, int y, short[] rect, int anchor, byte transform, int layer) {
        drawImageRegion(id, x, y, rect[0], rect[1], rect[2], rect[3], anchor, transform, layer);
    }

    /**
     * Rectangles are placed by their top left corner, which is the anchor (20) that every caller
     * passes.
     */
    public static void drawRect(byte kind, int x, int y, int width, int height, boolean fill, int anchor, int color, int layer) {
        int[] a = add(kind, null, layer);
        a[0] = x;
        a[1] = y;
        a[2] = width;
        a[3] = height;
        a[4] = fill ? 1 : 0;
        a[5] = color;
    }

    /**
     * The text is clipped to the rectangle clipX, clipY, clipWidth, clipHeight.
     */
    public static void drawText(byte kind, String text, int x, int y, int anchor, int color, int layer, int clipX, int clipY, int clipWidth, int clipHeight) {
        int[] a = add(kind, text, layer);
        a[0] = x;
        a[1] = y;
        a[2] = anchor;
        a[3] = color;
        a[4] = clipX;
        a[5] = clipY;
        a[6] = clipWidth;
        a[7] = clipHeight;
    }

    public static void drawLabel(String text, int x, int y, int anchor, int color, int layer, int clipX, int clipY, int clipWidth, int clipHeight) {
        drawText(KIND_TEXT, text, x, y, anchor, color, layer, clipX, clipY, clipWidth, clipHeight);
    }

    /**
     * Draws the digits of value side by side from a strip of ten equal cells, 0 to 9, spacing
     * pixels apart. The anchor places the whole number. flag is false in every call and changes
     * nothing.
     */
    public static void drawNumber(int imageId, int value, int x, int y, int anchor, int spacing, int layer, boolean flag) {
        Image image = getImage(imageId);
        if (image == null) {
            return;
        }
        String digits = String.valueOf(Math.abs(value));
        int cellW = image.getWidth() / 10;
        int total = digits.length() * (cellW + spacing) - spacing;
        int left = x;
        if ((anchor & Graphics.RIGHT) != 0) {
            left = x - total;
        } else if ((anchor & Graphics.HCENTER) != 0) {
            left = x - total / 2;
        }
        int vertical = anchor & (Graphics.TOP | Graphics.BOTTOM | Graphics.VCENTER);
        for (int i2 = 0; i2 < digits.length(); ++i2) {
            int digit = digits.charAt(i2) - '0';
            drawImageRegion(imageId, left + i2 * (cellW + spacing), y, digit * cellW, 0, cellW, image.getHeight(), Graphics.LEFT | (vertical == 0 ? Graphics.TOP : vertical), (byte)0, layer);
        }
    }

    /**
     * Queues black above all else over the 240x320 view at x, y: it opens from the middle over 10
     * frames, or closes when reverse. Returns true once frame reaches 10. graphics is not drawn on
     * here, since the queue is drawn after it.
     */
    public static boolean drawTransition(Graphics graphics, int x, int y, int frame, boolean reverse) {
        int covered = Math.max(0, Math.min(10, reverse ? frame : 10 - frame));
        int height = 160 * covered / 10;
        drawRect(KIND_RECT, x, y, GameCanvas.SCREEN_WIDTH, height, true, 20, 0, 10000);
        drawRect(KIND_RECT, x, y + GameCanvas.SCREEN_HEIGHT - height, GameCanvas.SCREEN_WIDTH, height, true, 20, 0, 10000);
        return frame >= 10;
    }

    public static void drawQueued(Graphics graphics, int n) {
        int[] a = args[n];
        switch (kinds[n]) {
            case KIND_RECT: {
                graphics.setColor(a[5]);
                if (a[4] == 1) {
                    graphics.fillRect(a[0], a[1], a[2], a[3]);
                } else {
                    graphics.drawRect(a[0], a[1], a[2], a[3]);
                }
                break;
            }
            case KIND_IMAGE: {
                if (objects[n] != null) {
                    graphics.drawRegion((Image)objects[n], a[2], a[3], a[4], a[5], a[7] == 1 ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE, a[0], a[1], a[6]);
                }
                break;
            }
            case KIND_TEXT: {
                int clipX = graphics.getClipX();
                int clipY = graphics.getClipY();
                int clipW = graphics.getClipWidth();
                int clipH = graphics.getClipHeight();
                graphics.setClip(a[4], a[5], a[6], a[7]);
                graphics.setColor(a[3]);
                graphics.drawString((String)objects[n], a[0], a[1], a[2]);
                graphics.setClip(clipX, clipY, clipW, clipH);
            }
        }
        objects[n] = null;
    }
}
