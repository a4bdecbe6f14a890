/*
 * Wraps ZXing's calendar event result as the CALENDAR kind, shown with ZXing's display text.
 */
package scan.parse.format;

import com.google.zxing.client.result.CalendarParsedResult;

import scan.parse.ResultType;

public final class CalendarModel extends ZxingModel<CalendarParsedResult> {
    public CalendarModel(String rawText, CalendarParsedResult result) {
        super(ResultType.CALENDAR, rawText, result);
    }
}
