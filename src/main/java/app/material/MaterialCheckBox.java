/*
 * A check box that can tint its button with theme-derived colors and can center the button when it
 * has no text. The constructor reads a styled attribute array. Index 0, when present, is turned
 * into a color list by d_2.a and passed to c_2.a_2.c. Index 1 sets centerIfNoText (default true)
 * and index 2 sets useMaterialThemeColors (default false). The theme tint list is built lazily,
 * cached in tintList, and applied through setUseMaterialThemeColors.
 */
package app.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import f0.c_2;

import j6.EventKeys;

import s5.s_2;
import s5.w_2;

import x5.d_2;

public final class MaterialCheckBox extends AppCompatCheckBox {
    /**
     * Rows pair with colors by index: enabled+checked, enabled+unchecked, disabled+checked and
     * disabled+unchecked. A negative attribute id means that state must be absent.
     */
    public static final int[][] STATE_COLORS = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;
    public boolean centerIfNoText;

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built on first use and then reused, so the colors reflect the theme at that moment.
        if (this.tintList == null) {
            int[] colors = new int[STATE_COLORS.length];
            int activatedColor = EventKeys.q(com.tubeforces.sub4sub.R.attr.colorControlActivated, this);
            int surfaceColor = EventKeys.q(com.tubeforces.sub4sub.R.attr.colorSurface, this);
            int onSurfaceColor = EventKeys.q(com.tubeforces.sub4sub.R.attr.colorOnSurface, this);
            colors[0] = EventKeys.w(surfaceColor, activatedColor, 1.0f);
            colors[1] = EventKeys.w(surfaceColor, onSurfaceColor, 0.54f);
            colors[2] = EventKeys.w(surfaceColor, onSurfaceColor, 0.38f);
            colors[3] = EventKeys.w(surfaceColor, onSurfaceColor, 0.38f);
            this.tintList = new ColorStateList(STATE_COLORS, colors);
        }
        return this.tintList;
    }

    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the theme tint only when the flag is set and c_2.a_2.a(this) returns null.
        if (this.useMaterialThemeColors && c_2.a_2.a(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public final void onDraw(Canvas canvas) {
        int direction;
        Drawable buttonDrawable;
        // Centers the button drawable horizontally when the box has no text.
        if (!this.centerIfNoText || !TextUtils.isEmpty(getText()) || (buttonDrawable = c_2.a(this)) == null) {
            super.onDraw(canvas);
            return;
        }
        if (w_2.c(this)) {
            direction = -1;
        } else {
            direction = 1;
        }
        // This is half the spare width, negated when w_2.c(this) is true. For a 100-pixel view and
        // a 24-pixel drawable it is 38, or -38 when w_2.c(this) is true.
        int width = ((getWidth() - buttonDrawable.getIntrinsicWidth()) / 2) * direction;
        // Restoring to the saved count keeps the translation from affecting later drawing.
        int save = canvas.save();
        float offset = (float) width;
        canvas.translate(offset, 0.0f);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (getBackground() != null) {
            Rect bounds = buttonDrawable.getBounds();
            // The background is given the drawable's bounds moved by the same horizontal offset.
            v.a_2.b_2.f(getBackground(), bounds.left + width, bounds.top, bounds.right + width, bounds.bottom);
        }
    }

    public void setCenterIfNoTextEnabled(boolean enabled) {
        this.centerIfNoText = enabled;
    }

    public void setUseMaterialThemeColors(boolean enabled) {
        this.useMaterialThemeColors = enabled;
        if (enabled) {
            c_2.a_2.c(this, getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off passes null; the cached tintList is kept for a later enable.
            c_2.a_2.c(this, (ColorStateList) null);
        }
    }

    public MaterialCheckBox(Context context, AttributeSet attributeSet) {
        super(e6.a_2.a(context, attributeSet, com.tubeforces.sub4sub.R.attr.checkboxStyle, com.tubeforces.sub4sub.R.style.Widget_MaterialComponents_CompoundButton_CheckBox), attributeSet, com.tubeforces.sub4sub.R.attr.checkboxStyle);
        Context themedContext = getContext();
        TypedArray attributes = s_2.d(themedContext, attributeSet, a5.a_2.R, com.tubeforces.sub4sub.R.attr.checkboxStyle, com.tubeforces.sub4sub.R.style.Widget_MaterialComponents_CompoundButton_CheckBox);
        if (attributes.hasValue(0)) {
            c_2.a_2.c(this, d_2.a(themedContext, attributes, 0));
        }
        this.centerIfNoText = attributes.getBoolean(1, true);
        this.useMaterialThemeColors = attributes.getBoolean(2, false);
        attributes.recycle();
    }
}
