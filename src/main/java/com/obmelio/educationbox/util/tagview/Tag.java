package com.obmelio.educationbox.util.tagview;

import android.graphics.drawable.Drawable;

/**
 * One chip of a TagView: its text and how it is drawn. Set the fields before passing it to
 * TagView.addTag.
 */
public class Tag {
    public String text;
    public int tagTextColor = 0xff333333;
    /** Text size in sp. */
    public float tagTextSize = 14;
    /** Chip background; none when null. */
    public Drawable background;

    public Tag(String text) {
        this.text = text;
    }
}
