/*
 * Chooses which native ad layout resource an activity uses and estimates how tall that layout
 * would be. measureAdHeight inflates the layout without attaching it and fills every line-limited
 * TextView to its maximum line count through fillLines, so the height reflects fully filled text.
 * It then measures the layout at the screen width minus the container's horizontal padding.
 */
package app.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Objects;

import res.LayoutIds;
import res.Strings;

import config.AppConfig;

import qrcodereader.barcodescanner.scan.qrscanner.page.create.CreateResultActivity;

public final class AdLayoutHelper {
    public static final AdLayoutHelper INSTANCE = new AdLayoutHelper();

    private AdLayoutHelper() { }

    private final void fillLines(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            int maxLines = textView.getMaxLines();
            // Skips TextViews with no line limit (Integer.MAX_VALUE) or a value below 1; maxLines
            // 3 yields three segments joined by two newlines.
            if (1 <= maxLines && maxLines < Integer.MAX_VALUE) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < maxLines; i++) {
                    sb.append(Strings.decode("", ""));
                    if (i < (maxLines - 1)) {
                        sb.append("\n");
                    }
                }
                textView.setText(sb.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // Recurses into every child so TextViews at any depth are filled.
                fillLines(parent.getChildAt(i));
            }
        }
    }

    public static final int getAdLayoutType(Activity activity) {
        // CreateResultActivity always gets the primary layout, whatever the config says.
        if (activity instanceof CreateResultActivity) {
            return LayoutIds.native_ad_primary;
        }
        String uiType = AppConfig.getScanResultUiType();
        if (Objects.equals(uiType, Strings.decode("", ""))) {
            return LayoutIds.native_ad_primary;
        }
        if (Objects.equals(uiType, Strings.decode("", ""))) {
            return LayoutIds.native_ad_secondary;
        }
        // Any other UI type value falls back to the default layout.
        return LayoutIds.native_ad_default;
    }

    public static final int measureAdHeight(Activity activity, ViewGroup container, int layoutId) {
        try {
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Passing the container with attachToRoot false gives the root layout params from the
            // container without adding the view to it.
            View view = inflater.inflate(layoutId, container, false);
            AdLayoutHelper.INSTANCE.fillLines(view);
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            int totalPadding = container.getPaddingLeft() + container.getPaddingRight();
            // Example: widthPixels 1080 with 24 px padding on each side gives 1032 px.
            int availableWidth = metrics.widthPixels - totalPadding;
            // Exact width with unspecified height yields the layout's natural height for that
            // width.
            view.measure(View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            return view.getMeasuredHeight();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns 0 rather than throwing.
            return 0;
        }
    }
}
