/*
 * Shows two fragments under tabs. A ViewPager2 gets its pages from PageAdapter, and a
 * TabLayoutMediator links the tabs to those pages and names each tab from tabTitles by position.
 */
package qrcodereader.barcodescanner.scan.qrscanner.debug;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import base.BaseActivity;
import res.LayoutIds;
import res.Strings;
import res.ViewIds;

import java.util.Arrays;
import java.util.List;

import app.home.HomeFragment;
import fragments.PreviewFragment;

public final class DebugViewActivity extends BaseActivity {
    public static final Companion companion = new Companion();
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    /**
     * configureTab indexes this list by page position, so it must have at least getItemCount
     * entries; adding a third page without a third title would throw IndexOutOfBoundsException.
     */
    private final List<String> tabTitles = Arrays.asList(Strings.decode("", ""), Strings.decode("", ""));

    private static final void configureTab(DebugViewActivity activity, TabLayout.Tab tab, int position) {
        tab.setText(activity.tabTitles.get(position));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activityDebugView;
    }

    @Override
    protected void initViews() {
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("");
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void initData() {
        this.viewPager = (ViewPager2) findViewById(ViewIds.viewPager);
        this.tabLayout = (TabLayout) findViewById(ViewIds.tabLayout);
        this.viewPager.setAdapter(new PageAdapter(this));
        // The adapter is set first because TabLayoutMediator.attach builds the tabs from it and
        // fails if the pager has none.
        TabLayoutMediator mediator = new TabLayoutMediator(this.tabLayout, this.viewPager, (tab, position) -> configureTab(this, tab, position));
        mediator.attach();
    }

    public static final class Companion {
        private Companion() {
        }

        public final void launch(Context context) {
            start(context);
        }

        /**
         * Unlike the other debug launchers, this one has no null check, so context must be
         * non-null.
         */
        public final void start(Context context) {
            context.startActivity(new Intent(context, DebugViewActivity.class));
        }
    }

    private final class PageAdapter extends FragmentStateAdapter {
        public PageAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            // Position 0 gives a PreviewFragment, 1 gives a HomeFragment and any other position a
            // PreviewFragment; with getItemCount at 2, only the first two cases occur. Each call
            // returns a new instance, as FragmentStateAdapter expects.
            return position != 0 ? position != 1 ? new PreviewFragment() : new HomeFragment() : new PreviewFragment();
        }

        @Override
        public int getItemCount() {
            return 2;
        }
    }
}
