/*
 * Holds one shared playing flag. It is volatile so that a value set on one thread is seen by reads
 * on another.
 */
package android;

/**
 * Whether a dialog video is playing now.
 */
public class PlayerManager {

    public static volatile PlayerManager instance;

    public volatile boolean playing;

    public static PlayerManager getInstance() {
        if (instance == null) {
            synchronized (PlayerManager.class) {
                if (instance == null) {
                    instance = new PlayerManager();
                }
            }
        }
        return instance;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
