/*
 * Mirrors the two layout resource IDs from R as public constants.
 */
package com.alnolin.timelyview;

public final class LayoutIds {
    public static final int timely_shorttimeview_layout = R.layout.timely_shorttimeview_layout;
    public static final int timely_timeview_layout = R.layout.timely_timeview_layout;
}
