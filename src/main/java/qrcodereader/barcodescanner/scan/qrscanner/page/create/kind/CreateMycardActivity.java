package qrcodereader.barcodescanner.scan.qrscanner.page.create.kind;

import util.InputValidator;
import util.KeyboardUtil;

import res.LayoutIds;
import res.StringIds;
import res.Strings;
import res.ViewIds;

import app.model.AdSlot;
import model.ContentType;

import app.billing.DateUtils;

import app.qrcreate.BaseCreateActivity;

import reporting.ScreenReporter;
import tracking.ScreenTracker;

import app.text.TextExtractor;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;

public class CreateMycardActivity extends BaseCreateActivity implements View.OnClickListener {

    private EditText et_f_name;
    private EditText et_l_name;
    private EditText et_phone;
    private EditText et_city;
    private EditText et_email;
    private EditText et_website;
    private TextView tv_birthday;
    private Calendar calendar;
    private boolean flag_is_date_selected = false;

    private void showDatePicker() {

        new DatePickerDialog(this,
                (view, year, month, dayOfMonth) -> onDateChosen(view, year, month, dayOfMonth),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
        flag_is_date_selected = true;
    }


    private void onDateChosen(DatePicker view, int year, int month, int day) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        if (year != Calendar.getInstance().get(Calendar.YEAR)) {
            tv_birthday.setText(DateUtils.getPart(month + 1) + " " + day + "  " + year);
        } else {
            tv_birthday.setText(DateUtils.getPart(month + 1) + " " + day);
        }

    }


    public static void start(Context context) {
        context.startActivity(new Intent(context, CreateMycardActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_create_mycard;
    }

    @Override
    protected void initData() {
        super.initData();
        ScreenTracker.track(this);
        ScreenReporter.report(this);
        applyType(ContentType.MyCard);
    }

    @SuppressLint("")
    @Override
    protected void initViews() {
        et_f_name = findViewById(ViewIds.et_f_name);
        et_l_name = findViewById(ViewIds.et_number);
        et_phone = findViewById(ViewIds.et_phone);
        et_city = findViewById(ViewIds.et_city);
        et_email = findViewById(ViewIds.et_email);
        et_website = findViewById(ViewIds.et_website);
        tv_birthday = findViewById(ViewIds.tv_birthday);

        calendar = Calendar.getInstance();

        tv_birthday.setText(DateUtils.getPart(calendar.get(Calendar.MONTH) + 1) + " " + calendar.get(Calendar.DAY_OF_MONTH));

        et_f_name.addTextChangedListener(this);
        et_l_name.addTextChangedListener(this);
        et_phone.addTextChangedListener(this);
        et_city.addTextChangedListener(this);
        et_email.addTextChangedListener(this);
        et_website.addTextChangedListener(this);
        tv_birthday.setOnClickListener(this);
        ((TextView) findViewById(ViewIds.tv_mycard_label_first)).setText(getString(StringIds.mycard_label_first).replace(Strings.get("", ""), ""));
        ((TextView) findViewById(ViewIds.tv_mycard_label_second)).setText(getString(StringIds.mycard_label_second).replace(Strings.get("", ""), ""));
        ((TextView) findViewById(ViewIds.tv_mycard_label_third)).setText(getString(StringIds.mycard_label_third).replace(Strings.get("", ""), ""));
        ((TextView) findViewById(ViewIds.tv_mycard_label_fourth)).setText(getString(StringIds.mycard_label_fourth).replace(Strings.get("", ""), ""));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.tv_birthday) {
            showDatePicker();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        KeyboardUtil.showKeyboard(et_f_name);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);

        if (InputValidator.isEmpty(et_f_name.getText().toString())
                && InputValidator.isEmpty(et_l_name.getText().toString())
                && InputValidator.isEmpty(et_phone.getText().toString())
                && InputValidator.isEmpty(et_city.getText().toString())
                && InputValidator.isEmpty(et_email.getText().toString())
                && InputValidator.isEmpty(et_website.getText().toString())) {
            setValid(false);
        } else {
            setValid(true);
        }
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void persistData() {
        int monthVal = calendar.get(Calendar.MONTH) + 1;
        String monthString = String.valueOf(monthVal);
        if (monthVal < 10)
            monthString = Strings.get("", "") + monthString;

        String dateString = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        if (calendar.get(Calendar.DAY_OF_MONTH) < 10)
            dateString = Strings.get("", "") + dateString;

        String yearString = calendar.get(Calendar.YEAR) + monthString + dateString;

        result = new AdSlot(TextExtractor.extract(et_f_name), TextExtractor.extract(et_email), TextExtractor.extract(et_l_name), TextExtractor.extract(et_phone), yearString, TextExtractor.extract(et_city), TextExtractor.extract(et_website));
        result.setDisplayContent(firstNonBlank(TextExtractor.extract(et_f_name), TextExtractor.extract(et_email), TextExtractor.extract(et_l_name), TextExtractor.extract(et_phone), TextExtractor.extract(et_city), TextExtractor.extract(et_website)));
        openResult();
    }
}
