/*
 * Stand-in for the MorphView library's view (not served here): an ImageView whose morph() turns the
 * icon to its other state by toggling the selected state, so a state-list icon changes.
 */
package com.akaita.android.morphview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MorphView extends ImageView {

    public MorphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void morph() {
        setSelected(!isSelected());
    }
}
