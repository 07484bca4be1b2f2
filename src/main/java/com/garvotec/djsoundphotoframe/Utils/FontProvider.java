/*
 * Lists the font files under assets/fonts by name without extension, and creates each Typeface
 * from its asset on first request, caching it in a map. getTypeface rebuilds the path by appending
 * .ttf, so only .ttf files load under their listed names.
 */
package com.garvotec.djsoundphotoframe.Utils;

import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fonts shipped in the app's assets under fonts/, by name; each Typeface is made once.
 */
public class FontProvider {
    private static final String FONT_DIR = "fonts";
    private final Resources resources;
    private final List<String> fontNames = new ArrayList<>();
    private final Map<String, Typeface> typefaces = new HashMap<>();

    public FontProvider(Resources resources) {
        this.resources = resources;
        try {
            for (String file : resources.getAssets().list(FONT_DIR)) {
                // Cuts at the last dot, so "Script.ttf" is listed as "Script"; a file name with no
                // dot gives index -1 and substring throws.
                fontNames.add(file.substring(0, file.lastIndexOf('.')));
            }
        } catch (IOException e) {
            // If the folder can't be listed, the name list stays empty.
            e.printStackTrace();
        }
    }

    public List<String> getFontNames() {
        return fontNames;
    }

    public Typeface getTypeface(String name) {
        // Looks in the cache first so each font is read from the assets only once per provider.
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(resources.getAssets(), FONT_DIR + "/" + name + ".ttf");
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}
