/*
 * The list is built once, at class load, so the picks outlive any fragment or activity.
 */
package com.solbevo.Vidmake.videowatermark.addtext;

import java.util.ArrayList;
import java.util.List;

/** The stickers shared by all tabs: one entry for each name s1..s391, and how many are picked. */
public class StickerStore {
    public static List<Sticker> stickers = new ArrayList<>();
    /**
     * This is kept separately from the flags, so code that flips a flag must adjust it too.
     */
    public static int selectedCount = 0;

    static {
        for (int i = 1; i <= 391; i++) {
            stickers.add(new Sticker("s" + i));
        }
    }
}
