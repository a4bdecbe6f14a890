/*
 * Shows a parsed calendar event as labelled rows and turns the add-event action into a calendar
 * insert intent. getItems lists the summary, the start, an end only when one exists, the location
 * and the description. performAction handles ADD_EVENT itself and passes every other action to
 * ResultHandler. Both read the same event object, taken from the model once in the constructor.
 */
package scan.result.handler;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;

import com.google.zxing.client.result.CalendarParsedResult;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import action.ResultAction;
import model.ResultItem;
import qrcodereader.barcodescanner.scan.qrscanner.R;
import scan.parse.format.CalendarModel;
import scan.result.HandlerConfig;
import scan.result.ResultHandler;

/** An event (BEGIN:VEVENT): add it to the calendar. */
public final class CalendarHandler extends ResultHandler {
    /**
     * The parsed event from the model; every row and the insert intent read from it.
     */
    private final CalendarParsedResult event;

    public CalendarHandler(Activity activity, CalendarModel model, HandlerConfig config) {
        super(activity, model, config);
        this.event = model.getResult();
    }

    @Override
    public List<ResultItem> getItems() {
        List<ResultItem> rows = new ArrayList<>();
        addRow(rows, R.string.row_event, event.getSummary());
        addRow(rows, R.string.row_start, format(event.getStartTimestamp(), event.isStartAllDay()));
        // A negative end timestamp counts as no end, so the end row is left out; the insert intent
        // below applies the same test to the end-time extra.
        if (event.getEndTimestamp() >= 0) {
            addRow(rows, R.string.row_end, format(event.getEndTimestamp(), event.isEndAllDay()));
        }
        addRow(rows, R.string.row_location, event.getLocation());
        addRow(rows, R.string.row_description, event.getDescription());
        return rows;
    }

    @Override
    public ResultAction[] getActions() {
        return new ResultAction[]{ResultAction.ADD_EVENT, ResultAction.SHARE, ResultAction.COPY};
    }

    @Override
    public void performAction(ResultAction action) {
        // Share, copy and any other action fall through to the ResultHandler behaviour.
        if (action != ResultAction.ADD_EVENT) {
            super.performAction(action);
            return;
        }
        // ACTION_INSERT on the Events content URI opens a new-event editor filled from these
        // extras; the all-day flag comes from the start alone.
        Intent intent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, event.getSummary())
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.getStartTimestamp())
                .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, event.isStartAllDay())
                .putExtra(CalendarContract.Events.EVENT_LOCATION, event.getLocation())
                .putExtra(CalendarContract.Events.DESCRIPTION, event.getDescription());
        // The end time is sent only for a non-negative end, so an event without an end gets no
        // end-time extra at all.
        if (event.getEndTimestamp() >= 0) intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.getEndTimestamp());
        launch(intent);
    }

    /**
     * All-day times show a medium date with no time, and other times show a medium date with a
     * short time, in the default locale and time zone.
     */
    private static String format(long time, boolean allDay) {
        return allDay ? DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(time))
                : DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(time));
    }
}
