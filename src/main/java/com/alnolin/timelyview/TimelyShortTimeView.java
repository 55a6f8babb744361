/*
 * Shows a minutes-and-seconds time as four one-character text views and a separator, inflated from
 * a layout into this horizontal row. The constructor finds the views and colours them from the
 * styled attributes, and setTime then spreads the digits over the four views in order.
 */
package com.alnolin.timelyview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Minutes and seconds as four digits with a separator, set from "MM:SS" text.
 */
public class TimelyShortTimeView extends LinearLayout {

    private final TextView[] digits;
    private final TextView separator;

    public TimelyShortTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inflate(context, LayoutIds.timely_shorttimeview_layout, this);

        digits = new TextView[] {
                findViewById(ViewIds.ttv_minutes_left),
                findViewById(ViewIds.ttv_minutes_right),
                findViewById(ViewIds.ttv_seconds_left),
                findViewById(ViewIds.ttv_seconds_right)
        };
        separator = findViewById(ViewIds.tv_seperator1);

        // Without the attributes, the text is black and the separator keeps its layout size.
        // getDimension already returns pixels, so the size is set with the PX unit.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.TimelyTimeView);
        setTextColor(a.getColor(StyleableAttrs.TimelyTimeView_text_color, Color.BLACK));
        if (a.hasValue(StyleableAttrs.TimelyTimeView_seperatorsTextSize)) {
            separator.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(StyleableAttrs.TimelyTimeView_seperatorsTextSize, 0));
        }
        a.recycle();
    }

    /**
     * @param time minutes and seconds as "MM:SS"
     */
    public void setTime(String time) {
        // Removing every colon leaves the digits in order: "07:45" becomes "0745", and the views
        // show 0, 7, 4 and 5. Fewer than four characters left makes charAt throw, and any extra
        // characters are ignored.
        String digitsText = time.replace(":", "");
        for (int i = 0; i < digits.length; i++) {
            digits[i].setText(String.valueOf(digitsText.charAt(i)));
        }
    }

    public void setTextColor(int color) {
        for (TextView digit : digits) {
            digit.setTextColor(color);
        }
        separator.setTextColor(color);
    }
}
