package com.Ixbevia.Cherry.FirePhotoEditorBlackCherry.FIRE_View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A list that scrolls sideways and reports taps on its items, built on the platform's horizontal
 * AdapterView.
 */
public class FIRE_HorizontalListView extends Gallery {

    public FIRE_HorizontalListView(Context context) {
        super(context);
    }

    public FIRE_HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
