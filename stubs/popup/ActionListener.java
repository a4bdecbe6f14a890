/* Stand-in for the maker's cross-promotion kit (see PopupHelper): told when a promotion is opened. */
package popup;

public interface ActionListener {
    void onOpenAction();
}
