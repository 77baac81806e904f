package com.obmelio.educationbox.util.tagview;

/**
 * Told which chip of a TagView was tapped; position is the order in which the tag was added.
 */
public interface OnTagClickListener {
    void onTagClick(Tag tag, int position);
}
