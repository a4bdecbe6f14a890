/*
 * Shows the raw text unchanged; the public constructor tags it TEXT and the package-private one
 * lets BarCodeModel reuse it under its own type.
 */
package scan.parse.format;

import scan.parse.ParsedResult;
import scan.parse.ResultType;

public class TextModel extends ParsedResult {
    public TextModel(String text) {
        this(ResultType.TEXT, text);
    }

    TextModel(ResultType type, String text) {
        super(type, text);
    }

    @Override
    public String getDisplayResult() {
        return getRawText();
    }
}
