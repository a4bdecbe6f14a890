/*
 * Collects the event's fields through setters. prepare writes them as a VEVENT block, which
 * becomes the content of the code.
 */
package content;

import model.ContentType;
import model.CreateResult;

/** An event; start and end are iCalendar date(-time) values as the form builds them. */
public class CalendarContent extends CreateResult {
    /**
     * Every field starts empty, so an unset one still yields its property line with no value, such
     * as LOCATION:.
     */
    private String title = "";
    private String location = "";
    private String description = "";
    private String start = "";
    private String end = "";

    public CalendarContent() {
        setContentType(ContentType.Calendar);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    @Override
    public void prepare() {
        // Values are inserted exactly as given, so start and end must already be formatted. A
        // setter called after prepare changes nothing until prepare runs again.
        setContent("BEGIN:VEVENT\nSUMMARY:" + title + "\nDTSTART:" + start + "\nDTEND:" + end
                + "\nLOCATION:" + location + "\nDESCRIPTION:" + description + "\nEND:VEVENT");
    }
}
