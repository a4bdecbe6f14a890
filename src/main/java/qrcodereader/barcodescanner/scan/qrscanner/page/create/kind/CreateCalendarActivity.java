/*
 * Builds a calendar event from a title, location, description and a start/end pair held in two
 * Calendar objects. Tapping either time label opens a date picker, whose callback can lead into a
 * time picker. Both callbacks write into startCal or endCal, push the end past the start when
 * needed, and redraw the labels. The all-day switch only flips a flag, which decides whether the
 * labels and the saved strings carry a time part. On submit, persistData turns both Calendars into
 * compact date strings, with a time part unless the event is all day, and hands a CalendarContent
 * to openResult.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.create.kind;

import app.billing.DateUtils;

import util.KeyboardUtil;
import util.InputValidator;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;

import app.qrcreate.BaseCreateActivity;

import res.StringIds;
import res.Strings;
import res.ViewIds;
import res.LayoutIds;
import model.ContentType;
import content.CalendarContent;
import app.text.TextExtractor;
import app.ads.AdBannerManager;
import app.ads.InterstitialAdManager;

import java.util.Calendar;

public class CreateCalendarActivity extends BaseCreateActivity implements View.OnClickListener {
    private EditText titleInput;
    private EditText descriptionInput;
    private EditText locationInput;
    private TextView descriptionLabel;
    private TextView startTimeView;
    private TextView endTimeView;
    private ImageView expandButton;

    /**
     * Start and end of the event. Both are created in initViews, with start at the current time
     * and end one hour later. Later they are changed by the picker callbacks and by
     * updateLabelsCompact, and endCal is replaced by a clone whenever it falls before startCal.
     */
    private Calendar startCal;
    private Calendar endCal;
    /**
     * Snapshot taken when the views are set up. Only its year is read, to decide whether a label
     * needs a year in front.
     */
    private Calendar nowCal;
    /**
     * Picker index for the start time. Any other value, such as the 2 passed from onClick, selects
     * the end time in every method that takes an index.
     */
    private final int startIndex = 1;
    /**
     * Read by both label builders and persistData to leave out hours and minutes. Also read by
     * onDateSet to skip the time picker.
     */
    private boolean allDay = false;

    /**
     * Builds both dialogs from whichever Calendar the index selects but shows only the date
     * picker. The time picker is handed to the date callback, which shows it. Because the time
     * dialog is built here, its starting hour and minute come from before the date is chosen, even
     * if onDateSet then resets endCal.
     */
    private void showPickers(final int index) {
        //Show the date picker; the time picker follows it
        final TimePickerDialog timePicker;
        Dialog datePicker;
        // The final true asks the time dialog for 24-hour display.
        timePicker = new TimePickerDialog(this, (view, hourOfDay, minute) ->
                onTimeSet(index, view, hourOfDay, minute), (index == startIndex ? startCal.get(Calendar.HOUR_OF_DAY) : endCal.get(Calendar.HOUR_OF_DAY)),
                (index == startIndex ? startCal.get(Calendar.MINUTE) : endCal.get(Calendar.MINUTE)), true);
        datePicker = new DatePickerDialog(this, (view, year, month, dayOfMonth) ->
                onDateSet(index, timePicker, view, year, month, dayOfMonth), (index == startIndex ? startCal.get(Calendar.YEAR) : endCal.get(Calendar.YEAR)),
                (index == startIndex ? startCal.get(Calendar.MONTH) : endCal.get(Calendar.MONTH)), (index == startIndex ? startCal.get(Calendar.DAY_OF_MONTH) : endCal.get(Calendar.DAY_OF_MONTH)));
        datePicker.show();
    }

    private void onTimeSet(int index, TimePicker view, int hourOfDay, int minute) {
        //Set hour and minutes for chosen start/end time
        if (index == startIndex) {
            startCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
            startCal.set(Calendar.MINUTE, minute);
        } else {
            endCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
            endCal.set(Calendar.MINUTE, minute);
        }
        //If ending before starting, set to drift by 1 hour
        if (endCal.before(startCal)) {
            // Cloning copies the start's date, time and seconds, then the hour is raised by one.
            // Calendar is lenient by default, so a start at 23:40 gives an end at 00:40 on the
            // next day instead of an error.
            endCal = (Calendar) startCal.clone();
            endCal.set(Calendar.HOUR_OF_DAY, startCal.get(Calendar.HOUR_OF_DAY) + 1);
        }
        updateLabels();
    }

    /**
     * Writes the chosen date into the selected Calendar. The dialog's month is zero-based like
     * Calendar.MONTH, so it is stored unchanged.
     */
    private void onDateSet(int index, TimePickerDialog timePicker, DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        //Set value for chosen start or end date
        if (index == startIndex) {
            startCal.set(Calendar.YEAR, year);
            startCal.set(Calendar.MONTH, monthOfYear);
            startCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        } else {
            endCal.set(Calendar.YEAR, year);
            endCal.set(Calendar.MONTH, monthOfYear);
            endCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        }
        //If ending before starting, set to drift by 1 hour
        if (endCal.before(startCal)) {
            endCal = (Calendar) startCal.clone();
            endCal.set(Calendar.HOUR_OF_DAY, startCal.get(Calendar.HOUR_OF_DAY) + 1);
        }
        //Pick the time next unless the event lasts all day
        if (!allDay) {
            timePicker.show();
        }

        // Labels are redrawn now, and again by onTimeSet if the time dialog is confirmed.
        updateLabels();
    }

    /**
     * Only the flag changes. The Calendars keep their hours and minutes, which persistData leaves
     * out while the flag is set and writes again once it is cleared.
     */
    private void onAllDayChanged(CompoundButton buttonView, boolean isChecked) {
        allDay = isChecked;
        updateLabels();
    }

    /**
     * Builds the first labels, and is called once from initViews. Unlike updateLabels, it changes
     * the Calendars when not all day. Each minute is rounded down to 0 or 30, so 10:47 becomes
     * 10:30 and 10:12 becomes 10:00. Later pickers and persistData start from those rounded
     * values.
     */
    private void updateLabelsCompact() {
        // DateUtils.getPart is given the one-based month number, e.g. index 0 becomes 1.
        String startStr = (DateUtils.getPart(startCal.get(Calendar.MONTH) + 1) + " " + startCal.get(Calendar.DAY_OF_MONTH) + "  ");
        String endStr = (DateUtils.getPart(endCal.get(Calendar.MONTH) + 1) + " " + endCal.get(Calendar.DAY_OF_MONTH) + "  ");
        if (!allDay) {
            String startMinFix;
            String endMinFix;
            if (startCal.get(Calendar.MINUTE) < 30) {
                startMinFix = Strings.decode("", "");
                startCal.set(Calendar.MINUTE, 0);
            } else {
                startMinFix = Strings.decode("", "");
                startCal.set(Calendar.MINUTE, 30);
            }
            if (endCal.get(Calendar.MINUTE) < 30) {
                endMinFix = Strings.decode("", "");
                endCal.set(Calendar.MINUTE, 0);
            } else {
                endMinFix = Strings.decode("", "");
                endCal.set(Calendar.MINUTE, 30);
            }
            startStr += startCal.get(Calendar.HOUR_OF_DAY) + Strings.decode("", "") + startMinFix;
            // The end label is restarted as the time alone. The date is put back in front only
            // when the day of month differs, without comparing month or year.
            endStr = endCal.get(Calendar.HOUR_OF_DAY) + Strings.decode("", "") + endMinFix;
            if (startCal.get(Calendar.DAY_OF_MONTH) != endCal.get(Calendar.DAY_OF_MONTH)) {
                endStr = DateUtils.getPart(endCal.get(Calendar.MONTH) + 1) + " " + endCal.get(Calendar.DAY_OF_MONTH) + "  " + endStr;
            }
        }

        //Set time labels text
        startTimeView.setText(startStr);
        endTimeView.setText(endStr);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CreateCalendarActivity.class);
        context.startActivity(intent);
    }

    /**
     * Redraws both labels from the current Calendars without changing them. It is called after
     * every picker callback and every switch change.
     */
    private void updateLabels() {
        //Build start and end labels; hours and minutes below 10 get a prefix
        String startStr = (DateUtils.getPart(startCal.get(Calendar.MONTH) + 1) + " " + startCal.get(Calendar.DAY_OF_MONTH) + "  ");
        String endStr = (DateUtils.getPart(endCal.get(Calendar.MONTH) + 1) + " " + endCal.get(Calendar.DAY_OF_MONTH) + "  ");
        if (!allDay) {
            // Example: hour 9 gets the decoded prefix, while hour 14 is used as is. The same
            // below-10 rule applies to each minute and to the end time.
            if (startCal.get(Calendar.HOUR_OF_DAY) < 10) {
                startStr += Strings.decode("", "") + startCal.get(Calendar.HOUR_OF_DAY) + Strings.decode("", "");
            } else {
                startStr += startCal.get(Calendar.HOUR_OF_DAY) + Strings.decode("", "");
            }
            if (startCal.get(Calendar.MINUTE) < 10) {
                startStr += Strings.decode("", "") + startCal.get(Calendar.MINUTE);
            } else {
                startStr += startCal.get(Calendar.MINUTE);
            }
            // Like updateLabelsCompact, the end label is restarted with only the time. For a
            // same-day event this shows the date once, in the start label.
            if (endCal.get(Calendar.HOUR_OF_DAY) < 10) {
                endStr = Strings.decode("", "") + endCal.get(Calendar.HOUR_OF_DAY) + Strings.decode("", "");
            } else {
                endStr = endCal.get(Calendar.HOUR_OF_DAY) + Strings.decode("", "");
            }
            if (endCal.get(Calendar.MINUTE) < 10) {
                endStr += Strings.decode("", "") + endCal.get(Calendar.MINUTE);
            } else {
                endStr += endCal.get(Calendar.MINUTE);
            }
        }

        // Any difference in day, month or year puts the end date back before the end time. All-day
        // labels skip this because they kept their date from the start.
        if ((startCal.get(Calendar.DAY_OF_MONTH) != endCal.get(Calendar.DAY_OF_MONTH) || startCal.get(Calendar.MONTH) != endCal.get(Calendar.MONTH) || startCal.get(Calendar.YEAR) != endCal.get(Calendar.YEAR)) && (!allDay)) {
            endStr = DateUtils.getPart(endCal.get(Calendar.MONTH) + 1) + " " + endCal.get(Calendar.DAY_OF_MONTH) + "  " + endStr;
        }

        //Check if years differ from current year
        boolean startYearAdded = false;
        boolean endYearAdded = false;
        // A year is shown only when it differs from nowCal's year.
        if (startCal.get(Calendar.YEAR) != nowCal.get(Calendar.YEAR)) {
            startStr = startCal.get(Calendar.YEAR) + " " + startStr;
            startYearAdded = true;
        }
        if (endCal.get(Calendar.YEAR) != nowCal.get(Calendar.YEAR)) {
            endStr = endCal.get(Calendar.YEAR) + " " + endStr;
            endYearAdded = true;
        }
        //Check if start and end years differ
        if (endCal.get(Calendar.YEAR) != startCal.get(Calendar.YEAR)) {
            if (!startYearAdded) {
                startStr = startCal.get(Calendar.YEAR) + " " + startStr;
            }
            if (!endYearAdded) {
                endStr = endCal.get(Calendar.YEAR) + " " + endStr;
            }
        }

        //Set time labels text
        startTimeView.setText(startStr);
        endTimeView.setText(endStr);
    }

    /**
     * Turns each Calendar into year, month and day digits. When not all day, it also adds a
     * separator and hour, minute and second. It then stores the three text fields and both strings
     * in a CalendarContent and opens the result.
     */
    @Override
    protected void persistData() {
        //Get day strings from date objects and prefix values below the limits
        String startYear = "" + startCal.get(Calendar.YEAR);
        String startMonth = Integer.toString(startCal.get(Calendar.MONTH) + 1);
        String startDay = "" + startCal.get(Calendar.DAY_OF_MONTH);
        String endYear = "" + endCal.get(Calendar.YEAR);
        String endMonth = Integer.toString(endCal.get(Calendar.MONTH) + 1);
        String endDay = Integer.toString(endCal.get(Calendar.DAY_OF_MONTH));
        // MONTH is zero-based, so an index below 9 means a month number from 1 to 9. For example,
        // index 2 gives "3", which then gets the prefix, while index 9 gives "10", which does not.
        if (startCal.get(Calendar.MONTH) < 9) {
            startMonth = Strings.decode("", "") + startMonth;
        }
        if (startCal.get(Calendar.DAY_OF_MONTH) < 10) {
            startDay = Strings.decode("", "") + startDay;
        }
        if (endCal.get(Calendar.MONTH) < 9) {
            endMonth = Strings.decode("", "") + endMonth;
        }
        if (endCal.get(Calendar.DAY_OF_MONTH) < 10) {
            endDay = Strings.decode("", "") + endDay;
        }

        //Concatenate strings into date format
        String startFin = startYear + startMonth + startDay;
        String endFin = endYear + endMonth + endDay;

        //If all day not true, add hours, minutes and seconds to string
        if (!allDay) {
            String sHour = "" + startCal.get(Calendar.HOUR_OF_DAY);
            String sMinute = "" + startCal.get(Calendar.MINUTE);
            // Seconds are never set by the pickers, so they keep whatever Calendar.getInstance
            // gave in initViews. In endCal they can also come from a clone of startCal.
            String sSecond = "" + startCal.get(Calendar.SECOND);
            String eHour = "" + endCal.get(Calendar.HOUR_OF_DAY);
            String eMinute = "" + endCal.get(Calendar.MINUTE);
            String eSecond = "" + endCal.get(Calendar.SECOND);

            if (startCal.get(Calendar.HOUR_OF_DAY) < 10) {
                sHour = Strings.decode("", "") + sHour;
            }
            if (startCal.get(Calendar.MINUTE) < 10) {
                sMinute = Strings.decode("", "") + sMinute;
            }
            if (startCal.get(Calendar.SECOND) < 10) {
                sSecond = Strings.decode("", "") + sSecond;
            }
            if (endCal.get(Calendar.HOUR_OF_DAY) < 10) {
                eHour = Strings.decode("", "") + eHour;
            }
            if (endCal.get(Calendar.MINUTE) < 10) {
                eMinute = Strings.decode("", "") + eMinute;
            }
            if (endCal.get(Calendar.SECOND) < 10) {
                eSecond = Strings.decode("", "") + eSecond;
            }

            // The time part is joined to the date part by a decoded separator placed before the
            // hour.
            startFin += Strings.decode("", "") + sHour + sMinute + sSecond;
            endFin += Strings.decode("", "") + eHour + eMinute + eSecond;
        }

        result = new CalendarContent();
        ((CalendarContent) result).setTitle(TextExtractor.extract(titleInput));
        ((CalendarContent) result).setLocation(TextExtractor.extract(locationInput));
        ((CalendarContent) result).setDescription(TextExtractor.extract(descriptionInput));
        ((CalendarContent) result).setStart(startFin);
        ((CalendarContent) result).setEnd(endFin);
        // The display text is chosen by firstNonBlank from title, location and description, in
        // that order.
        result.setDisplayContent(firstNonBlank(TextExtractor.extract(titleInput),
                TextExtractor.extract(locationInput), TextExtractor.extract(descriptionInput)));

        openResult();
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.expandButton) {
            // Expanding is one-way. Nothing in this class hides the description again.
            expandButton.setVisibility(View.GONE);
            descriptionLabel.setVisibility(View.VISIBLE);
            descriptionInput.setVisibility(View.VISIBLE);
        } else if (viewId == ViewIds.startTime) {
            showPickers(startIndex);
        } else if (viewId == ViewIds.endTime) {
            // 2 is simply a value other than startIndex, so every picker method treats it as the
            // end time.
            showPickers(2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        KeyboardUtil.showKeyboard(titleInput);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);

        // Submit is enabled once at least one of title, description or location is non-blank. The
        // dates alone never make the form valid.
        if (!InputValidator.isBlank(titleInput.getText().toString()) || !InputValidator.isBlank(descriptionInput.getText().toString())
                || !InputValidator.isBlank(locationInput.getText().toString())) {
            setValid(true);
        } else {
            setValid(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activityCreateCalendar;
    }

    @Override
    protected void initData() {
        super.initData();
        AdBannerManager.getInstance().loadAd(CreateCalendarActivity.this);
        InterstitialAdManager.getInstance().loadAd(CreateCalendarActivity.this);
        // The content type is applied after the base setup and ad loads.
        applyType(ContentType.Calendar);
    }

    @Override
    protected void initViews() {
        titleInput = findViewById(ViewIds.titleInput);
        descriptionInput = findViewById(ViewIds.descriptionInput);
        locationInput = findViewById(ViewIds.locationInput);
        descriptionLabel = findViewById(ViewIds.descriptionLabel);
        startTimeView = findViewById(ViewIds.startTime);
        endTimeView = findViewById(ViewIds.endTime);
        expandButton = findViewById(ViewIds.expandButton);
        SwitchCompat timeSwitch = findViewById(ViewIds.allDaySwitch);

        titleInput.addTextChangedListener(this);
        descriptionInput.addTextChangedListener(this);
        locationInput.addTextChangedListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        expandButton.setOnClickListener(this);
        // The Calendars must exist before updateLabelsCompact runs and before any label can be
        // tapped, since every label and picker method reads them.
        startCal = Calendar.getInstance();
        endCal = Calendar.getInstance();
        endCal.add(Calendar.HOUR_OF_DAY, 1);
        nowCal = Calendar.getInstance();
        updateLabelsCompact();
        // The switch listener is attached after the first labels are drawn, so it only reacts to
        // later changes.
        timeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onAllDayChanged(buttonView, isChecked));

        //Set text strings with replaced symbols
        TextView startLabel, endLabel;
        startLabel = findViewById(ViewIds.startLabel);
        endLabel = findViewById(ViewIds.endLabel);
        // Text produced by Strings.decode is removed from each title string before it is shown,
        // and the same is done for the end label below.
        String toReplace1 = Strings.decode("", "");
        String replaceWith1 = "";
        startLabel.setText(getString(StringIds.startTitle).replace(toReplace1, replaceWith1));
        String toReplace2 = Strings.decode("", "");
        String replaceWith2 = "";
        endLabel.setText(getString(StringIds.endTitle).replace(toReplace2, replaceWith2));
    }
}
