/*
 * Static helpers that turn theme attributes into ARGB colors and blend colors. Lookups go through
 * ThemeAttrs and then resolveTypedValueColor. The blend helpers scale an overlay's alpha and
 * composite it over a base with ColorMath.
 */
package app.ui.color;

import graphics.ColorMath;

import theme.ThemeAttrs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

public class ThemeColors {

    /**
     * Scales the alpha rather than replacing it. A color at alpha 128 given 255 keeps 128, and
     * given 128 becomes 128*128/255 = 64 after integer division.
     */
    public static int withAlpha(int color, int alpha) {
        // Ja oriģinālajam krāsai ir alfa, sareizina pēc sākotnējās alfas.
        return ColorMath.setAlpha(color, (Color.alpha(color) * alpha) / 255);
    }


    // ------ resolveColor attr tēmā vai noklusējuma ----------

    public static int resolveColor(Context context, int attrResId, int defaultColor) {
        // Falls back to defaultColor only when the attribute does not resolve at all.
        TypedValue top = ThemeAttrs.resolve(context, attrResId);
        if (top != null) {
            return resolveTypedValueColor(context, top);
        }
        return defaultColor;
    }

    /**
     * Has no null branch, unlike resolveColor. The fallback hex goes to
     * ThemeAttrs.resolveRequired.
     */
    public static int resolveNamedColor(Context context, int attrResId, String fallbackHex) {
        TypedValue tv = ThemeAttrs.resolveRequired(context, attrResId, fallbackHex);
        return resolveTypedValueColor(context, tv);
    }

    public static int resolveViewColor(View view, int attrResId) {
        TypedValue tv = ThemeAttrs.resolveForView(view, attrResId);
        return resolveTypedValueColor(view.getContext(), tv);
    }


    /**
     * Uses the view's context with resolveColor's fallback, not the view-specific lookup that
     * resolveViewColor uses.
     */
    public static int resolveViewColorOrDefault(View view, int attrResId, int defaultColor) {
        return resolveColor(view.getContext(), attrResId, defaultColor);
    }

    /**
     * Returns null when the attribute is unresolved or its inline value is 0, which is fully
     * transparent. A resource reference is loaded as a full state list, and an inline color
     * becomes a single-color list.
     */
    public static ColorStateList resolveColorStateList(Context context, int attrResId) {
        TypedValue colorAttr = ThemeAttrs.resolve(context, attrResId);
        if (colorAttr == null) {
            return null;
        } else if (colorAttr.resourceId != 0) {
            return ContextCompat.getColorStateList(context, colorAttr.resourceId);
        } else {
            return colorAttr.data != 0 ? ColorStateList.valueOf(colorAttr.data) : null;
        }
    }


    /**
     * Transparent counts as light. Otherwise a ColorMath luminance below 0.5 counts as dark.
     */
    public static boolean isDark(int color) {
        if (color == Color.TRANSPARENT) {
            return false;
        }

        double luminance = ColorMath.luminance(color);
        return luminance < 0.5;
    }


    public static int blendColors(int color, int overlay) {
        // ColorMath.composite takes the overlay first and the base second, the reverse of this
        // method's parameters.
        return ColorMath.composite(overlay, color);
    }


    public static int blendWithAlpha(int color, int overlay, float alpha) {
        // paņem overlay, reizina ar alpha un ievieto jaunā krāsā
        int newAlpha = Math.round(Color.alpha(overlay) * alpha);
        // For example, an overlay alpha of 200 with alpha 0.5 becomes round(100.0) = 100 before
        // compositing.
        int adjustedOverlay = ColorMath.setAlpha(overlay, newAlpha);
        return blendColors(color, adjustedOverlay);
    }


    public static int blendViewColors(View view, int colorAttr, int overlayAttr, float alpha) {
        int baseColor    = resolveViewColor(view, colorAttr);
        int overlayColor = resolveViewColor(view, overlayAttr);
        return blendWithAlpha(baseColor, overlayColor, alpha);
    }


    // Resursa atsauce ir priekšā tiešajai vērtībai.
    private static int resolveTypedValueColor(Context context, TypedValue tv) {
        if (tv.resourceId != 0) {
            return ContextCompat.getColor(context, tv.resourceId);
        }
        return tv.data;
    }
}
