/*
 * Gives every screen the same start-up order and the saved language, so a subclass only supplies a
 * layout and fills in initData and initViews.
 */
package base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import app.billing.LocaleUtils;

import core.PreferenceStore;

/**
 * Base of the app's screens. onCreate: getLayoutId() → setContentView → setStatusBarLight(true)
 * → initData() → initViews(). Every screen runs in the app language saved by the language list.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the saved language already applies to the layout inflated
        // there. -1 is passed when no language has been saved.
        super.attachBaseContext(LocaleUtils.wrapContext(newBase, PreferenceStore.get().getInt(LocaleUtils.localeKey, -1)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set first, so both initData and initViews can already find views.
        setContentView(getLayoutId());
        // true gives dark icons by default. This call runs from here, so a screen that overrides
        // setStatusBarLight changes the start-up appearance too.
        setStatusBarLight(true);
        initData();
        initViews();
    }

    protected abstract int getLayoutId();

    /** Reads the intent and prepares data; runs before initViews. */
    protected void initData() {
    }

    /** Finds and binds the views. */
    protected void initViews() {
    }

    /** Status bar icons dark (true) or light (false); screens override it to fit their bars and insets. */
    protected void setStatusBarLight(boolean isLight) {
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(isLight);
    }

    /** The screen itself as a Context (not the Application); getContext and context are its other names. */
    public Context getAppContext() {
        // Returns the activity itself, so the Context carries the wrapped locale and lives only as
        // long as the screen.
        return this;
    }

    public Context getContext() {
        return this;
    }

    public Context context() {
        return this;
    }
}
