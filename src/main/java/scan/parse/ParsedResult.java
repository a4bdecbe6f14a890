/*
 * Type and raw text are fixed at construction behind final getters, so subclasses vary only
 * getDisplayResult, which the final toString also returns.
 */
package scan.parse;

/** A scan's text parsed into one kind of content. */
public abstract class ParsedResult {
    private final ResultType type;
    private final String rawText;

    protected ParsedResult(ResultType type, String rawText) {
        this.type = type;
        this.rawText = rawText;
    }

    public final ResultType getType() {
        return type;
    }

    public final String getRawText() {
        return rawText;
    }

    public abstract String getDisplayResult();

    @Override
    public final String toString() {
        return getDisplayResult();
    }
}
