/*
 * Shows a two-tab debug screen whose pages are fragments supplied by a FragmentStateAdapter.
 * initViews finds the pager and tab views and then calls setupViewPager, so both lateinit fields
 * are set before the adapter and the tab mediator use them. The Launcher companion opens the
 * screen from any Context, and both the back button and the toolbar home item close it.
 */
package qrcodereader.barcodescanner.scan.qrscanner.debug.ui

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import res.IdRes
import res.LayoutRes
import res.Strings

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import base.BaseActivity

import fragments.PreviewFragment as DebugSecondaryFragment
import app.home.HomeFragment as DebugMainFragment

class DebugUIActivity : BaseActivity() {
    
    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout
    
    /**
     * start does nothing of its own and only forwards to launch, so either name can be called.
     */
    companion object Launcher {
        fun start(context: Context) {
            launch(context)
        }
        
        fun launch(context: Context) {
            val intent = Intent(context, DebugUIActivity::class.java)
            context.startActivity(intent)
        }
    }
    
    override fun getLayoutId() = LayoutRes.activityDebugUi
    
    override fun initViews() {
        // The !! turns a missing view into a NullPointerException here, so the layout must contain
        // both ids.
        viewPager = findViewById<ViewPager2>(IdRes.viewPager)!!
        tabLayout = findViewById<TabLayout>(IdRes.tabLayout)!!
        
        setupViewPager()
    }
    
    override fun initData() {
    }
    
    private fun setupViewPager() {
        viewPager.adapter = DebugPagerAdapter(this)
        
        // The adapter is set first because TabLayoutMediator throws if attach() runs while the
        // pager has no adapter; the title list must hold one entry per page, or indexing it by
        // position throws.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = listOf(Strings.decode("", ""), Strings.decode("", ""))[position]
        }.attach()
    }
    
    fun onClickView(view: View) {
        // Only backButton is handled; clicks from views with any other id are ignored.
        when (view.id) {
            IdRes.backButton -> {
                finish()
            }
        }
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home item goes through the normal back handling, and every other item falls
        // through to the base class.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
    
    private inner class DebugPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        
        /**
         * This count must match the size of the tab title list in setupViewPager.
         */
        override fun getItemCount(): Int = 2
        
        override fun createFragment(position: Int): Fragment {
            // Position 0 maps to the main fragment, position 1 to the secondary one, and any other
            // position falls back to the main fragment.
            return when (position) {
                0 -> DebugMainFragment()
                1 -> DebugSecondaryFragment()
                else -> DebugMainFragment()
            }
        }
    }
}
