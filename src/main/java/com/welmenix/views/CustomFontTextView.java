/*
 * A text view that sets one of four bundled Noto Sans typefaces, chosen by the customFont
 * attribute on its layout tag. Both constructors call applyCustomFont after the superclass has
 * applied its own attributes, so the typeface set there replaces any earlier one. selectTypeface
 * compares the name with four string resources and loads the matching asset through FontCache, so
 * the file behind each path is read only once per process.
 */
package com.welmenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.welmenix.R;

public class CustomFontTextView extends AppCompatTextView {

    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public CustomFontTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public CustomFontTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(final Context context, final AttributeSet attrs) {

        final int textStyle = attrs.getAttributeIntValue(ANDROID_SCHEMA, "textStyle", Typeface.NORMAL);

        // Uses the same styleable and customFont attribute as CustomEditText, so a layout can
        // switch between the two widgets without changing attributes.
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
        String fontName = array.getString(R.styleable.CustomFontTextView_customFont);
        final Typeface customFont = selectTypeface(context, fontName, textStyle);
        setTypeface(customFont);
        // Recycled only after the font name has been read.
        array.recycle();
    }

    private Typeface selectTypeface(final Context context, final String fontAssetName, final int textStyle) {
        // A missing attribute gives a null name, which takes the regular font like an unknown one.
        if (fontAssetName == null || fontAssetName.contentEquals(context.getString(R.string.font_regular))) {
            return FontCache.getTypeface("fonts/NotoSans-Regular.ttf", context);
        } else if (fontAssetName.contentEquals(context.getString(R.string.font_bold_italic))) {
            return FontCache.getTypeface("fonts/NotoSans-BoldItalic.ttf", context);
        } else if (fontAssetName.contentEquals(context.getString(R.string.font_bold))) {
            return FontCache.getTypeface("fonts/NotoSans-Bold.ttf", context);
        } else if (fontAssetName.contentEquals(context.getString(R.string.font_italic))) {
            return FontCache.getTypeface("fonts/NotoSans-Italic.ttf", context);
        }
        // Any name not among the four resources also falls back to the regular font, so this view
        // never keeps the platform default the way CustomEditText can.
        return FontCache.getTypeface("fonts/NotoSans-Regular.ttf", context);
    }
}
