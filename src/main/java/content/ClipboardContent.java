/*
 * Encodes text taken from the clipboard, and prepare uses it unchanged as the content.
 */
package content;

import model.ContentType;
import model.CreateResult;

public class ClipboardContent extends CreateResult {
    private final String text;

    public ClipboardContent(String text) {
        this.text = text;
        setContentType(ContentType.Clipboard);
    }

    @Override
    public void prepare() {
        setContent(text);
    }
}
