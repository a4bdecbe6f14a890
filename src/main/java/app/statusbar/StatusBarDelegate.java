package app.statusbar;

import androidx.appcompat.app.d_2;

public interface StatusBarDelegate {
    void setStatusBar(d_2 activity);
}
