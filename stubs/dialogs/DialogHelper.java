// Stand-in for the maker's shared dialog kit under another name; see dialog.DialogHelper.
package dialogs;

public class DialogHelper extends dialog.DialogHelper {
}
