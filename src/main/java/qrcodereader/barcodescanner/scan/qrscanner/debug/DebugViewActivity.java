package qrcodereader.barcodescanner.scan.qrscanner.debug;

import C7.m_2;

import N7.g_2;
import N7.l_2;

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

import java.util.List;

import app.home.HomeFragment;
import fragments.PreviewFragment;

public final class DebugViewActivity extends BaseActivity {
    public static final Companion companion = new Companion(null);
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private final List<String> tabTitles = m_2.h(Strings.decode("", ""), Strings.decode("", ""));

    private static final void configureTab(DebugViewActivity debugViewActivity, TabLayout.Tab tab, int i) {
        l_2.e(tab, Strings.decode("", ""));
        tab.r(debugViewActivity.tabTitles.get(i));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        l_2.e(item, "item");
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
    protected void initView() {
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.w("");
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.t(true);
        }
    }

    @Override
    protected void initContent() {
        this.viewPager = (ViewPager2) findViewById(ViewIds.viewPager);
        this.tabLayout = (TabLayout) findViewById(ViewIds.tabLayout);
        ViewPager2 viewPager2 = this.viewPager;
        ViewPager2 pager2 = null;
        if (viewPager2 == null) {
            l_2.n(Strings.decode("", ""));
            viewPager2 = null;
        }
        viewPager2.setAdapter(new PageAdapter(this));
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout == null) {
            l_2.n(Strings.decode("", ""));
            tabLayout = null;
        }
        ViewPager2 viewPager22 = this.viewPager;
        if (viewPager22 == null) {
            l_2.n(Strings.decode("", ""));
        } else {
            pager2 = viewPager22;
        }
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, pager2, (tab, position) -> configureTab(this, tab, position));
        mediator.a();
    }

    public static final class Companion {
        public Companion(g_2 marker) {
            this();
        }

        private Companion() {
        }

        public final void launch(Context context) {
            l_2.e(context, "context");
            start(context);
        }

        public final void start(Context context) {
            l_2.e(context, "context");
            context.startActivity(new Intent(context, DebugViewActivity.class));
        }
    }

    private final class PageAdapter extends FragmentStateAdapter {
        public PageAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            l_2.e(fragmentActivity, Strings.decode("", ""));
        }

        @Override
        public Fragment createFragment(int i) {
            return i != 0 ? i != 1 ? new PreviewFragment() : new HomeFragment() : new PreviewFragment();
        }

        @Override
        public int getItemCount() {
            return 2;
        }
    }
}
