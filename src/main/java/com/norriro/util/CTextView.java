/*
 * An AppCompatTextView with only the constructor that layout inflation uses; it adds no behaviour
 * of its own.
 */
package com.norriro.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view used in the dialogs' layouts.
 */
public class CTextView extends AppCompatTextView {

    public CTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
