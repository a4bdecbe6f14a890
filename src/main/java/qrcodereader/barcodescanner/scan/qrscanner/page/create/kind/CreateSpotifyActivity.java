/*
 * Builds the create screen for ContentType.Spotify, with two text fields, et_artist and et_song,
 * checked together on each edit. The form becomes valid when either one is non-empty. persistData
 * stores both values in SpotifyData and labels the result with them joined.
 */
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

    private EditText et_artist;
    private EditText et_song;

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
        // The two fields come from the layout ids ViewIds.et_spotify_first and et_spotify_second.
        et_artist = findViewById(ViewIds.et_spotify_first);
        et_song = findViewById(ViewIds.et_spotify_second);

        et_artist.addTextChangedListener(this);
        et_song.addTextChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        KeyboardUtil.showKeyboard(et_artist);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);

        // Either field being non-empty is enough to enable saving.
        if (InputValidator.isEmpty(et_artist.getText().toString())
                && InputValidator.isEmpty(et_song.getText().toString())) {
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
        result = new SpotifyData(TextExtractor.extract(et_artist), TextExtractor.extract(et_song));
        // Both values are joined with a configured separator even when one is empty. For example,
        // an empty song still leaves the separator after the artist.
        result.setDisplayContent(TextExtractor.extract(et_artist) + Strings.get("","")  + TextExtractor.extract(et_song));
        openResult();
    }
}
