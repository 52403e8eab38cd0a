/*
 * Reads the theme's elevation overlay settings from a context once, at construction. It stores an
 * enabled flag, the overlay, accent and surface colors, and the display density, all in final
 * fields.
 */
package ui.elevation;

import android.content.Context;
import android.util.TypedValue;

import com.tubeforces.sub4sub.R;

import j6.a_2;
import x5.b_2;

public final class ElevationOverlayConfig {
    /**
     * Math.round(5.1) gives 5, so the constant is 5.
     */
    public static final int DEFAULT_ELEVATION = (int) Math.round(5.1);
    public final int accentColor;
    public final boolean enabled;
    public final float density;
    public final int overlayColor;
    public final int surfaceColor;

    public ElevationOverlayConfig(Context context) {
        TypedValue value = b_2.a(context, R.attr.elevationOverlayEnabled);
        // Type 18 is TypedValue.TYPE_INT_BOOLEAN. The flag is true only for a resolved boolean
        // with nonzero data, and a missing attribute leaves it false.
        boolean enabled = (value == null || value.type != 18 || value.data == 0) ? false : true;
        int overlayColor = a_2.r(context, R.attr.elevationOverlayColor, 0);
        int accentColor = a_2.r(context, R.attr.elevationOverlayAccentColor, 0);
        int surfaceColor = a_2.r(context, R.attr.colorSurface, 0);
        // Density is the dp-to-pixel scale; for example, 2.0 means 4 dp span 8 pixels.
        float density = context.getResources().getDisplayMetrics().density;
        this.enabled = enabled;
        this.overlayColor = overlayColor;
        this.accentColor = accentColor;
        this.surfaceColor = surfaceColor;
        this.density = density;
    }
}
