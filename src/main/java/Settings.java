/**
 * Game settings. musicOn is kept for the music question and the settings scene; the game has no
 * music to play.
 */
public class Settings {

    public static boolean musicOn = false;
}
