/*
 * AppCompatTextView that applies line height from Material text appearance attributes while the
 * theme flag textAppearanceLineHeightEnabled is on, which it is unless the theme sets it false. At
 * construction the view's own attributes win, and only when they give no line height is the line
 * height from its textAppearance style used. A later setTextAppearance call applies that
 * appearance's line height after the normal appearance work. Each lookup goes through
 * findLineHeight, which tries android:lineHeight before the app lineHeight attribute.
 */
package ui.text;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleableRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.R;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

// 行高参考MaterialTextView
public class LineHeightTextView extends AppCompatTextView {

    public LineHeightTextView(Context context, AttributeSet attrs) {
        // The platform textViewStyle is the default style attribute, so a theme-wide TextView
        // style is applied.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The theme overlay has to be wrapped inside the super call; getContext() then returns
        // that wrapped context, which applyAppearance reads.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
        applyAppearance(attrs, defStyleAttr, 0);
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // Unlike at construction, this applies the appearance's line height even when the view set
        // its own, as long as the appearance has one.
        if (isLineHeightEnabled(context)) {
            applyLineHeight(context.getTheme(), resId);
        }
    }

    private void applyLineHeight(@NonNull Theme theme, int textAppearance) {
        TypedArray textAppearanceAttributes =
                theme.obtainStyledAttributes(textAppearance, R.styleable.MaterialTextAppearance);
        final int lineHeightResId = R.styleable.MaterialTextAppearance_android_lineHeight;
        final int lineHeightParentResId = R.styleable.MaterialTextAppearance_lineHeight;
        int lineHeight = findLineHeight(
                getContext(), textAppearanceAttributes, lineHeightResId, lineHeightParentResId);
        textAppearanceAttributes.recycle();
        // A value of -1 means neither attribute is in the appearance, and the current line height
        // is left as it is.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    private static int readTextAppearance(Theme theme, AttributeSet set, int defStyleAttr, int defStyleRes) {
        TypedArray textViewAttributes = theme.obtainStyledAttributes(set, R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        // A value of -1 means no textAppearance was found in the XML, the default style attribute
        // or the default style resource.
        int textAppearance = textViewAttributes.getResourceId(R.styleable.MaterialTextView_android_textAppearance, -1);
        textViewAttributes.recycle();
        return textAppearance;
    }

    private void applyAppearance(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = getContext();
        if (isLineHeightEnabled(context)) {
            Theme theme = context.getTheme();
            if (!hasLineHeight(context, theme, attrs, defStyleAttr, defStyleRes)) {
                // If the view does not define lineHeight itself, we check its
                // TextAppearance style, as well.
                int textAppearance = readTextAppearance(theme, attrs, defStyleAttr, defStyleRes);
                if (textAppearance != -1) {
                    applyLineHeight(theme, textAppearance);
                }
            }
        }
    }

    private static int findLineHeight(
            @NonNull Context context, @NonNull TypedArray attributes, @StyleableRes int... indices) {
        int lineHeight = -1;
        // Indices are tried in order, and the first value of 0 or more stops the loop; when
        // android:lineHeight is set, the app lineHeight is never read. MaterialResources returns
        // the -1 default when an index is absent.
        for (int i = 0; i < indices.length && lineHeight < 0; i++) {
            lineHeight = MaterialResources.getDimensionPixelSize(context, attributes, indices[i], -1);
        }
        return lineHeight;
    }

    private static boolean hasLineHeight(
            @NonNull Context context,
            @NonNull Theme theme,
            @Nullable AttributeSet attributeSet,
            int defStyleAttr,
            int defStyleRes) {
        TypedArray textViewAttributes =
                theme.obtainStyledAttributes(
                        attributeSet, R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        final int lineHeightResId = R.styleable.MaterialTextView_android_lineHeight;
        final int lineHeightParentResId = R.styleable.MaterialTextView_lineHeight;
        int lineHeight = findLineHeight(context, textViewAttributes, lineHeightResId, lineHeightParentResId);
        textViewAttributes.recycle();
        return lineHeight != -1;
    }

    private static boolean isLineHeightEnabled(@NonNull Context context) {
        // Resolves to true when the theme does not define the attribute.
        return MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled,
                true);
    }

}
