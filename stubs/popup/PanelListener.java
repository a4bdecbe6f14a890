/* Stand-in for the maker's cross-promotion kit (see PopupHelper): told when a promotion panel closes. */
package popup;

public interface PanelListener {
    void onPanelDismissed(boolean usedButton);
}
