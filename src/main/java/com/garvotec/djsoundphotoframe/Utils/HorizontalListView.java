/*
 * Exposes the framework Gallery under its own name, adding only the constructor that layouts need
 * to inflate it with attributes.
 */
package com.garvotec.djsoundphotoframe.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A horizontal, scrollable row of adapter items, as the frame strip uses it.
 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
