/*
 * Checks BaseActivity and BaseFragment hooks by recording each call in the shared calls list.
 * Screen shows that the layout is set before initData, that initViews follows, and that the saved
 * language applies to the screen's resources. Page shows that hiding and showing a fragment, and
 * pausing and resuming its activity, each reach the page pause and resume hooks.
 */
package base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.billing.LocaleUtils;

@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {
    /**
     * Static so the instances Robolectric creates write to the list the test reads; each test
     * clears it before the steps it measures.
     */
    static final List<String> calls = new ArrayList<>();

    /**
     * Public and static so Robolectric can create it by reflection with no outer instance.
     */
    public static class Screen extends BaseActivity {
        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initData() {
            // Records whether the layout's text1 view already exists, which shows the layout is
            // set before initData runs.
            calls.add("data " + (findViewById(android.R.id.text1) != null));
        }

        @Override
        protected void initViews() {
            calls.add("views");
        }
    }

    public static class Page extends BaseFragment {
        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initViews(View root) {
            calls.add("page views");
        }

        @Override
        protected void onPageResume() {
            calls.add("resume");
        }

        @Override
        protected void onPagePause() {
            calls.add("pause");
        }
    }

    @Test
    public void screenRunsItsHooksInOrderInTheSavedLanguage() {
        // Saved before the screen is built so it applies at creation; the assertion below expects
        // index 3 to give German (Germany).
        LocaleUtils.setAppLocale(RuntimeEnvironment.getApplication(), 3);
        calls.clear();
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals(List.of("data true", "views"), calls);
        // getAppContext returns the activity itself.
        assertSame(screen, screen.getAppContext());
        assertEquals(Locale.GERMANY, screen.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void pageHooksFollowResumePauseAndHideShow() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Fragment page = new Page();
        // commitNow runs the add to completion, so its own resume call is recorded before the list
        // is cleared and does not count.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        calls.clear();
        controller.get().getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        controller.get().getSupportFragmentManager().beginTransaction().show(page).commitNow();
        controller.pause();
        controller.resume();
        // Hide and show map to pause and resume, then the activity's pause and resume reach the
        // page the same way.
        assertEquals(List.of("pause", "resume", "pause", "resume"), calls);
    }
}
