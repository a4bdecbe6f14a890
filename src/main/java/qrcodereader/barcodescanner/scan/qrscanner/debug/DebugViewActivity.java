package qrcodereader.barcodescanner.scan.qrscanner.debug;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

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
    public static final Companion companion = new Companion();
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private final List<String> tabTitles = CollectionsKt.listOf(Strings.decode("", ""), Strings.decode("", ""));

    private static final void configureTab(DebugViewActivity debugViewActivity, TabLayout.Tab tab, int i) {
        Intrinsics.checkNotNullParameter(tab, Strings.decode("", ""));
        tab.setText(debugViewActivity.tabTitles.get(i));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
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
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void initData() {
        this.viewPager = (ViewPager2) findViewById(ViewIds.viewPager);
        this.tabLayout = (TabLayout) findViewById(ViewIds.tabLayout);
        ViewPager2 viewPager2 = this.viewPager;
        ViewPager2 pager2 = null;
        if (viewPager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(Strings.decode("", ""));
            viewPager2 = null;
        }
        viewPager2.setAdapter(new PageAdapter(this));
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException(Strings.decode("", ""));
            tabLayout = null;
        }
        ViewPager2 viewPager22 = this.viewPager;
        if (viewPager22 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(Strings.decode("", ""));
        } else {
            pager2 = viewPager22;
        }
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, pager2, (tab, position) -> configureTab(this, tab, position));
        mediator.attach();
    }

    public static final class Companion {
        private Companion() {
        }

        public final void launch(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            start(context);
        }

        public final void start(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            context.startActivity(new Intent(context, DebugViewActivity.class));
        }
    }

    private final class PageAdapter extends FragmentStateAdapter {
        public PageAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            Intrinsics.checkNotNullParameter(fragmentActivity, Strings.decode("", ""));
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
