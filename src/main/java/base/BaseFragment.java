/*
 * Gives each tab page one pair of visibility callbacks, onPageResume and onPagePause. They stay
 * balanced whether the page stops being visible through a lifecycle pause or through being hidden.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the tab pages. onCreate → initData(); onCreateView: inflate getLayoutId() → initViews(root).
 * onPageResume/onPagePause run on resume/pause while shown and on hide/show, as MainActivity
 * switches tabs by hide and show.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Null before onCreateView. Each inflate sets it, and nothing clears it afterwards.
     */
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so initData must not touch views.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews(rootView);
        return rootView;
    }

    protected abstract int getLayoutId();

    /** Prepares helpers and data, once per page (onCreate); runs before initViews. */
    protected void initData() {
    }

    /** Finds and binds the views of the inflated root. */
    protected void initViews(View root) {
    }

    /** The page became visible (resumed while shown, or shown). */
    protected void onPageResume() {
    }

    /** The page stopped being visible (paused while shown, or hidden). */
    protected void onPagePause() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden page is skipped here. It already got onPagePause when it was hidden and will
        // get onPageResume when shown.
        if (!isHidden()) {
            onPageResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onPagePause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // While the page is not resumed, the onResume and onPause overrides report the change, so
        // acting here too would report it twice. For example, hiding a resumed page calls
        // onPagePause once, and its later onPause sees isHidden and does nothing.
        if (!isResumed()) {
            return;
        }
        if (hidden) {
            onPagePause();
        } else {
            onPageResume();
        }
    }

    public View getContentView() {
        // getContentView and getRootView both return the same inflated root.
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }
}
