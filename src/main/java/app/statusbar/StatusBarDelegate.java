/*
 * Strategy for applying a status bar style to an activity's window.
 */
package app.statusbar;

import androidx.appcompat.app.AppCompatActivity;

public interface StatusBarDelegate {
    void setStatusBar(AppCompatActivity activity);
}
