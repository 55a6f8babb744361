/*
 * Re-exports view IDs from R as public constants so code can look up child views by ID.
 */
package com.alnolin.timelyview;

public final class ViewIds {
    public static final int material = R.id.material;
    /**
     * Left and right digit slots for hours, minutes and seconds, one ID per digit.
     */
    public static final int ttv_hours_left = R.id.ttv_hours_left;
    public static final int ttv_hours_right = R.id.ttv_hours_right;
    public static final int ttv_minutes_left = R.id.ttv_minutes_left;
    public static final int ttv_minutes_right = R.id.ttv_minutes_right;
    public static final int ttv_seconds_left = R.id.ttv_seconds_left;
    public static final int ttv_seconds_right = R.id.ttv_seconds_right;
    public static final int tv_seperator1 = R.id.tv_seperator1;
    public static final int tv_seperator2 = R.id.tv_seperator2;
    public static final int zoom = R.id.zoom;
}
