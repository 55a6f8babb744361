/*
 * Adapts a list of palettes for a list view. It passes 0 as the resource id because getView builds
 * every row in code and ignores convertView. Each row is a vertical layout with the palette name
 * above a horizontal strip of swatches.
 */
package com.renroza.screen.flashlight;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * List rows for the palette dialog: each palette's name over a strip of its colours.
 */
public class PaletteAdapter extends ArrayAdapter<ColorPalette> {

    public PaletteAdapter(Context context, List<ColorPalette> palettes) {
        super(context, 0, palettes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = getContext();
        ColorPalette palette = getItem(position);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // Vertical padding is half of the horizontal: 8 dp against 16 dp.
        row.setPadding(padding, padding / 2, padding, padding / 2);

        TextView name = new TextView(context);
        name.setText(palette.getName());
        row.addView(name);

        LinearLayout strip = new LinearLayout(context);
        for (int color : palette.getColors()) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            // Zero width with weight 1 splits the strip equally, so four colours each take a
            // quarter of the width, all 24 dp high.
            strip.addView(swatch, new LinearLayout.LayoutParams(0, (int) (24 * density), 1f));
        }
        row.addView(strip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
