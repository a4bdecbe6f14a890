/*
 * Keeps the profile part ResultParser cut from the link; the shown text stays the raw scan.
 */
package scan.parse.format;

import java.util.Locale;

import scan.parse.ParsedResult;
import scan.parse.ResultType;

/** A social profile link or app scheme: the link to open and the profile part after its prefix. */
public abstract class SocialModel extends ParsedResult {
    private final String id;

    protected SocialModel(ResultType type, String rawText, String id) {
        super(type, rawText);
        this.id = id;
    }

    public final String getId() {
        return id;
    }

    /** The link to open: the text itself, given https:// when it has no scheme. */
    public final String getUrl() {
        String text = getRawText().trim();
        return text.toLowerCase(Locale.ROOT).matches("^[a-z][a-z0-9+.-]*:.*") ? text : "https://" + text;
    }

    @Override
    public String getDisplayResult() {
        return getRawText();
    }
}
