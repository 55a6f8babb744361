package com.renroza.screen.flashlight;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ColorPalette {

    public ColorPalette(String name, int[] colors) {
        this.name = name;
        this.colors = colors;
    }

    public ColorPalette(String name, String colorPalette) {
        super();
        this.name = name;
        this.colors = parseColors(colorPalette);
    }

    public ColorPalette() {}

    private int[] parseColors(String colorPalette) {
        List<String> str = StringsKt.split(colorPalette, new String[] {" "}, false, 0);
        Collection<Integer> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(str, 10));
        Iterator<String> iter = str.iterator();
        while (iter.hasNext()) {
            String next = iter.next();
            arrayList.add(Color.parseColor(next));
        }
        return CollectionsKt.toIntArray(arrayList);
    }

    public int[] getColors() {
        int[] iArr = this.colors;
        if (iArr != null) {
            return iArr;
        }
        throw null;

    }

    public String getName() {
        String str = this.name;
        if (str != null) {
            return str;
        }
        throw null;
    }

    @Override
    public String toString() {
        int[] iArr = this.colors;
        String str = "";
        int length = iArr.length;
        for (int i = 0; i < length; i++) {
            StringBuilder sb = new StringBuilder();
            sb.append(str);
            sb.append(i != 0 ? " " : "");
            Object[] objArr = new Object[]{Integer.valueOf(16777215 & iArr[i])};
            String formatted = String.format("#%06X", Arrays.copyOf(objArr, objArr.length));
            sb.append(formatted);
            str = sb.toString();
        }
        return str;
    }

    public int[] colors;
    public String name;
}
