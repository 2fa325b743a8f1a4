package com.williamww.silkysignature.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the silky-signature pad, written for this app, not the vendor's code: it hands on
 * to gcacace's SignaturePad, which does the drawing, clearing, bitmap and OnSignedListener.
 */
public class SignaturePad extends com.github.gcacace.signaturepad.views.SignaturePad {

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
