/*
 * Picks a group once per install and reads it back from the PreferenceStore afterwards, so every
 * check gives the same answer.
 */
package app.abtest;

import java.util.Random;

import core.PreferenceStore;

/** The user's A/B/C test group: drawn once at random and kept in the preferences. */
public final class AbTest {
    private static final String KEY_GROUP = "pref_key_ab_test_group";

    private AbTest() {
    }

    private static int group() {
        PreferenceStore store = PreferenceStore.get();
        // -1 means no group is stored yet. nextInt(3) gives 0, 1 or 2, so a stored group is never
        // negative, and group 2 answers false to both isGroupA and isGroupB.
        int group = store.getInt(KEY_GROUP, -1);
        if (group < 0) {
            group = new Random().nextInt(3);
            store.put(KEY_GROUP, group);
        }
        return group;
    }

    public static boolean isGroupA() {
        return group() == 0;
    }

    public static boolean isGroupB() {
        return group() == 1;
    }
}
