/*
 * Plain three-value enum; ordinals 0 to 2 follow the declared order.
 */
package qrcreate;

/** Where a code shown by CreateResultActivity comes from: a Create form, text shared in, or the history. */
public enum CreateSource {
    CREATE,
    SHARE,
    HISTORY
}
