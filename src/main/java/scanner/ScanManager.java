/*
 * Plays the beep sound and a short vibration for a found code, each only when its flag is on.
 * configure can change the flags at any time. The MediaPlayer is created on first use and reused,
 * and release frees it. The playing, stopping and releasing methods are synchronized, so they do
 * not run over each other.
 */
package scanner;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** Beep and vibration when a code is found, as the settings ask. */
public final class ScanManager {
    private final Context context;
    private boolean beep;
    private boolean vibrate;
    private MediaPlayer player;

    public ScanManager(Context context, boolean beep, boolean vibrate) {
        // Only the application context is kept, so the manager never holds on to an activity.
        this.context = context.getApplicationContext();
        configure(beep, vibrate);
    }

    public void configure(boolean beep, boolean vibrate) {
        this.beep = beep;
        this.vibrate = vibrate;
    }

    /** A code was found: beep and vibrate as configured, from the start of the sound. */
    public synchronized void playBeepAndVibrate() {
        if (beep) {
            try {
                // The player is created lazily and only once. If create returns null, the beep is
                // skipped, and it is tried again on the next call.
                if (player == null) player = MediaPlayer.create(context, R.raw.beep);
                if (player != null) {
                    // Rewinding before start makes a beep that comes quickly after another one
                    // restart from the beginning.
                    player.seekTo(0);
                    player.start();
                }
            } catch (RuntimeException e) {
                // A failure while playing frees the player, so the next call creates a new one.
                release();
            }
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // The vibration lasts 200 milliseconds. A missing vibrator service is skipped.
            if (vibrator != null) vibrator.vibrate(200L);
        }
    }

    public synchronized void stop() {
        // Pauses the beep only while it is playing, and keeps the player for reuse.
        if (player != null && player.isPlaying()) player.pause();
    }

    public synchronized void release() {
        if (player != null) player.release();
        // The field is cleared even when it was already null, so playBeepAndVibrate will create a
        // new player.
        player = null;
    }
}
