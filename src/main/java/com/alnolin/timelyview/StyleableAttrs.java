/*
 * Copies styleable attribute arrays and their index constants from R into public fields, for
 * reading TimelyTimeView and TimelyView attributes.
 */
package com.alnolin.timelyview;

public final class StyleableAttrs {
    /**
     * Each int is an index into the matching int array below, not an attribute resource ID.
     */
    public static final int TimelyTimeView_animation_type = R.styleable.TimelyTimeView_animation_type;
    public static final int TimelyTimeView_rounded_corner = R.styleable.TimelyTimeView_rounded_corner;
    public static final int TimelyTimeView_seperatorsTextSize = R.styleable.TimelyTimeView_seperatorsTextSize;
    public static final int TimelyTimeView_stroke_width = R.styleable.TimelyTimeView_stroke_width;
    public static final int TimelyTimeView_text_color = R.styleable.TimelyTimeView_text_color;
    /**
     * Pass this array to obtainStyledAttributes, then read values with the TimelyTimeView_
     * indices.
     */
    public static final int[] TimelyTimeView = R.styleable.TimelyTimeView;
    public static final int TimelyView_rounded_corner = R.styleable.TimelyView_rounded_corner;
    public static final int TimelyView_stroke_width = R.styleable.TimelyView_stroke_width;
    public static final int TimelyView_text_color = R.styleable.TimelyView_text_color;
    /**
     * Pairs with the TimelyView_ indices above, just as TimelyTimeView pairs with its own.
     */
    public static final int[] TimelyView = R.styleable.TimelyView;
}
