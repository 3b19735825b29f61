/*
 * An edit field that sets a right-side clear icon once, in its constructor. It catches touch
 * releases over that icon to empty the text; every other touch goes to the normal edit handling.
 */
package com.norriro.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit field with a clear icon on the right; tapping the icon empties the field.
 */
public class ClearableEditText extends AppCompatEditText {

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The four arguments are the left, top, right and bottom drawables. Only the right one is
        // set, which is the area onTouchEvent tests.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.ic_menu_close_clear_cancel, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getTotalPaddingRight() spans the clear icon and the padding beside it.
        if (event.getAction() == MotionEvent.ACTION_UP && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            // Returning true consumes the release, so the base edit handling never sees it.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
