package qrcodereader.barcodescanner.scan.qrscanner.page.create.kind;

import util.InputValidator;
import util.KeyboardUtil;

import res.LayoutIds;
import res.Strings;
import res.ViewIds;

import model.ContentType;
import app.model.SpotifyData;

import app.qrcreate.BaseCreateActivity;

import reporting.ScreenReporter;
import tracking.ScreenTracker;

import app.text.TextExtractor;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

public class CreateSpotifyActivity extends BaseCreateActivity {

    private EditText et_t;
    private EditText et_f_t;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CreateSpotifyActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_create_spotify;
    }

    @Override
    protected void initData() {
        super.initData();
        ScreenTracker.track(this);
        ScreenReporter.report(this);
        applyType(ContentType.Spotify);
    }

    @Override
    protected void initViews() {
        et_t = findViewById(ViewIds.et_spotify_first);
        et_f_t = findViewById(ViewIds.et_spotify_second);

        et_t.addTextChangedListener(this);
        et_f_t.addTextChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        KeyboardUtil.showKeyboard(et_t);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);

        if (InputValidator.isEmpty(et_t.getText().toString())
                && InputValidator.isEmpty(et_f_t.getText().toString())) {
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
        result = new SpotifyData(TextExtractor.extract(et_t), TextExtractor.extract(et_f_t));
        result.setDisplayContent(TextExtractor.extract(et_t) + Strings.get("","")  + TextExtractor.extract(et_f_t));
        openResult();
    }
}
