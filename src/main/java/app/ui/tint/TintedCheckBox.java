/*
 * A check box that can tint its button with a color state list built from the theme's
 * colorPrimary, colorOnSurface and colorSurface. The constructor wraps its context with
 * ThemeOverlay and reads the styled attributes: an explicit button tint is applied at once, while
 * the material-colors flag is only stored. onAttachedToWindow applies the flag when d_2.b(this)
 * returns null. setUseMaterialThemeColors sets the flag and passes the state list, or null, to
 * d_2.d.
 */
package app.ui.tint;

import app.ui.resources.StyledResources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.r_2;
import androidx.core.widget.d_2;

import app.ui.color.ThemeColors;
import app.ui.theme.ThemeOverlay;

import com.google.android.material.internal.ThemeEnforcement;

import app.ui.styles.Styleables;
import app.ui.styles.Styles;
import app.ui.styles.ThemeAttrs;

public class TintedCheckBox extends r_2 {
    /**
     * The default style resource used both for wrapping the context and for reading attributes.
     */
    private static final int defStyleRes = Styles.tintedCheckBox;

    // Enabled/checked state combinations, matched by index to the tint colors.
    private final static int[][] checkedStates = {
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    /**
     * Built lazily on first use and cached, so later theme changes are not picked up.
     */
    private ColorStateList materialTintList;
    private boolean useMaterialThemeColors;

    public TintedCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, ThemeAttrs.checkboxStyle);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialTintList == null) {
            int colorPrimary = ThemeColors.resolveViewColor(this, ThemeAttrs.colorPrimary);
            int colorOnSurface = ThemeColors.resolveViewColor(this, ThemeAttrs.colorOnSurface);
            int colorSurface = ThemeColors.resolveViewColor(this, ThemeAttrs.colorSurface);

            // Sized from checkedStates so each color index lines up with its state row.
            int[] colorStates =
                    new int[TintedCheckBox.checkedStates.length];
            // Each entry comes from ThemeColors.blendWithAlpha with colorSurface, a theme color
            // and an alpha: 1.0 with colorPrimary for enabled and checked, 0.54 with
            // colorOnSurface for enabled and unchecked, and 0.38 for both disabled rows.
            colorStates[0] = ThemeColors.blendWithAlpha(colorSurface, colorPrimary, 1.0f);
            colorStates[1] = ThemeColors.blendWithAlpha(colorSurface, colorOnSurface, 0.54f);
            colorStates[2] = ThemeColors.blendWithAlpha(colorSurface, colorOnSurface, 0.38f);
            colorStates[3] = ThemeColors.blendWithAlpha(colorSurface, colorOnSurface, 0.38f);
            materialTintList = new ColorStateList(TintedCheckBox.checkedStates, colorStates);
        }
        return materialTintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applied only when the flag is set and d_2.b(this) returns null, so a non-null value
        // found there is kept.
        if (useMaterialThemeColors) {
            if (d_2.b(this) == null) {
                setUseMaterialThemeColors(true);
            }
        }
    }

    /**
     * Set this {@code TintedCheckBox} to use the Material style tint based on the colorPrimary
     * theme color.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        // Passing false stores the flag and passes null to d_2.d.
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            d_2.d(this, getMaterialThemeColorsTintList());
        } else {
            d_2.d(this, null);
        }
    }

    public TintedCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(
                ThemeOverlay.wrap(context, attrs, defStyle, TintedCheckBox.defStyleRes),
                attrs,
                defStyle
        );

        // Attributes are read from getContext(), which holds the context wrapped before super, not
        // from the raw constructor argument.
        Context context1 = this.getContext();

        TypedArray a =
                ThemeEnforcement.obtainStyledAttributes(
                        context1,
                        attrs,
                        Styleables.tintedCheckBoxAttrs,
                        defStyle,
                        TintedCheckBox.defStyleRes);

        // The explicit buttonTint attribute is applied right away, before the material flag is
        // read.
        if (a.hasValue(Styleables.tintedCheckBoxButtonTint)) {
            d_2.d(this, StyledResources.getColorStateList(context1, a, Styleables.tintedCheckBoxButtonTint));
        }

        // Only stored here and not applied, so it first takes effect in onAttachedToWindow.
        useMaterialThemeColors = a.getBoolean(Styleables.tintedCheckBoxUseMaterialThemeColors, false);

        // Recycled after the last read, and the TypedArray must not be used afterwards.
        a.recycle();
    }
}
