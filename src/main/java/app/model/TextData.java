/*
 * Encodes plain text: prepare sets the typed text as the content unchanged.
 */
package app.model;

import model.CreateResult;

import model.ContentType;

public class TextData extends CreateResult {
    private final String text;

    public TextData(String text) {
        this.text = text;
        setContentType(ContentType.Text);
    }

    @Override
    public void prepare() {
        setContent(text);
    }
}
