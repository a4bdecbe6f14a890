/*
 * Returns a new empty FrameLayout as the fragment's view, built in code without inflating a
 * layout.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/** The first page of the debug view screen (DebugViewActivity); nothing names its content, so the page is empty. */
public class PreviewFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireContext throws when the fragment is not attached; onCreateView runs only while it
        // is attached.
        return new FrameLayout(requireContext());
    }
}
