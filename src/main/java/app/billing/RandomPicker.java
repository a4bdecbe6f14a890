/*
 * Returns one of four fixed strings chosen from a percentage threshold: 0 and 100 each get their
 * own result, and other values draw at random.
 */
package app.billing;

import res.Strings;

import java.util.Random;

public final class RandomPicker {
    public static final String pickValue(int threshold) {
        if (threshold == 0) {
            return Strings.decode("", "");
        } else if (threshold == 100) {
            return Strings.decode("", "");
        } else if (threshold < new Random().nextInt(100)) {
            // Reached when the draw from 0 to 99 exceeds the threshold; for threshold 30 that is
            // 69 of the 100 possible draws, and the other 31 go to the last branch.
            return Strings.decode("", "");
        } else {
            return Strings.decode("", "");
        }
    }
}
