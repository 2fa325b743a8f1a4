/*
 * An edit text that picks one of four bundled Noto Sans asset fonts from the customFont attribute
 * on its layout tag. Both constructors pass their attributes to applyCustomFont. That method reads
 * the name, maps it to an asset path by comparing it with four string resources, and takes the
 * typeface from FontCache, so each file is loaded only once. Unlike the text view in the same
 * package, this widget yields null for an unknown name.
 */
package com.welmenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.welmenix.R;

public class CustomEditText extends AppCompatEditText {
    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(Context context, AttributeSet attrs) {
        //Set the font
        int textStyle = attrs.getAttributeIntValue(ANDROID_SCHEMA, "textStyle", Typeface.NORMAL);
        // Reads the styleable declared for CustomFontTextView, so both widgets share the same
        // customFont attribute.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
        String typefacePath = array.getString(R.styleable.CustomFontTextView_customFont);

        Typeface customTypeface = selectTypeface(context, typefacePath, textStyle);

        setTypeface(customTypeface);
        // Returns the TypedArray to the framework for reuse. Nothing reads it after this line.
        array.recycle();
    }

    private Typeface selectTypeface(Context context,
                                    String fontAssetName, int style) {
        // A layout without the font attribute gives a null name, which keeps the default font.
        if (fontAssetName == null) return null;
        // Names are matched against string resources, so a layout value must equal one of those
        // four resource texts exactly.
        if (fontAssetName.contentEquals(context.getString(R.string.font_regular))) {
            return FontCache.getTypeface("fonts/NotoSans-Regular.ttf", context);
        } else if (fontAssetName.contentEquals(context.getString(R.string.font_bold_italic))) {
            return FontCache.getTypeface("fonts/NotoSans-BoldItalic.ttf", context);
        } else if (fontAssetName.contentEquals(context.getString(R.string.font_bold))) {
            return FontCache.getTypeface("fonts/NotoSans-Bold.ttf", context);
        } else if (fontAssetName.contentEquals(context.getString(R.string.font_italic))) {
            return FontCache.getTypeface("fonts/NotoSans-Italic.ttf", context);
        }
        return null;
    }
}
