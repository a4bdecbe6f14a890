/*
 * Lists the languages from LocaleUtils.localeCodes with the stored preference index pre-selected,
 * and applies a choice by setting the app locale and restarting into MainActivity as a fresh task.
 * initViews builds the list and wires the back button, which only finishes.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.lan;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;
import res.LayoutIds;
import res.Strings;
import res.ViewIds;
import app.billing.LocaleUtils;
import core.PreferenceStore;
import ui.ActivityHelper;

import qrcodereader.barcodescanner.scan.qrscanner.page.MainActivity;

public final class LanguageListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    public static final Launcher Companion = new Launcher();

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_language_list;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        setupList();
        LanguageListActivity activity = this;
        findViewById(ViewIds.back_button).setOnClickListener(v -> onBackClick(activity, v));
    }

    private static final void onBackClick(LanguageListActivity activity, View view) {
        activity.finish();
    }

    private final void setupList() {
        // Reads the saved index with a default of -1, so when nothing is stored no row shows as
        // checked.
        int selected = PreferenceStore.Holder.get().getInt(Strings.text("",""), -1);
        recyclerView = findViewById(ViewIds.language_list);
        // Null checks cover a missing list view; the adapter is still created and its listener
        // wired.
        if (recyclerView != null) recyclerView.setLayoutManager(new LinearLayoutManager(this));
        LanguageAdapter adapter = new LanguageAdapter(LocaleUtils.localeCodes, selected);
        if (recyclerView != null) recyclerView.setAdapter(adapter);
        LanguageListActivity activity = this;
        adapter.setOnLanguageSelectedListener(index -> onLanguageChosen(activity, index));
    }

    /**
     * Runs at most once per adapter because the adapter locks after the first pick; sets the
     * locale, starts MainActivity, suppresses the transition animation, then hands the activity to
     * ActivityHelper.restart.
     */
    private static final void onLanguageChosen(LanguageListActivity activity, int i) {
        LocaleUtils.setAppLocale(activity, i);
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK with CLEAR_TASK clears the existing task, so the back stack holds only the new
        // MainActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
        ActivityHelper.restart(activity);
    }

    public static final class Launcher {
        private Launcher() {
        }

        public void start(Context context) {
            context.startActivity(new Intent(context, LanguageListActivity.class));
        }
    }

}
