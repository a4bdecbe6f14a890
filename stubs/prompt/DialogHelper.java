// Stand-in for the maker's shared dialog kit under another name; see dialog.DialogHelper.
package prompt;

public class DialogHelper extends dialog.DialogHelper {
}
