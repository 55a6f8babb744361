/*
 * Holds a named list of ARGB colors, built either from an int array or by parsing a
 * space-separated color string, and turns the colors back into such a string with toString.
 */
package com.renroza.screen.flashlight;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ColorPalette {

    public ColorPalette(String name, int[] colors) {
        this.name = name;
        this.colors = colors;
    }

    public ColorPalette(String name, String colorPalette) {
        this.name = name;
        this.colors = parseColors(colorPalette);
    }

    public ColorPalette() {}

    private int[] parseColors(String colorPalette) {
        // Splits on single spaces only, and each piece must be a form Color.parseColor accepts or
        // it throws IllegalArgumentException, so an empty piece fails as well.
        List<String> parts = StringsKt.split(colorPalette, new String[] {" "}, false, 0);
        List<Integer> parsed = new ArrayList<>(parts.size());
        for (String part : parts) {
            parsed.add(Color.parseColor(part));
        }
        return CollectionsKt.toIntArray(parsed);
    }

    public int[] getColors() {
        if (colors != null) {
            return colors;
        }
        throw null;

    }

    public String getName() {
        if (name != null) {
            return name;
        }
        throw null;
    }

    @Override
    public String toString() {
        String text = "";
        for (int i = 0; i < colors.length; i++) {
            // Masking with 0xFFFFFF drops alpha, e.g. 0xFFEE3059 becomes #EE3059; parsing that
            // back gives an opaque color.
            text += (i != 0 ? " " : "") + String.format("#%06X", 0xFFFFFF & colors[i]);
        }
        return text;
    }

    public int[] colors;
    public String name;
}
