/*
 * Holds a sticker's fixed name and a picked flag that starts false.
 */
package com.solbevo.Vidmake.videowatermark.addtext;

/** One sticker by name, with whether it is picked. */
public class Sticker {
    private final String name;
    private boolean selected;

    public Sticker(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
