package com.obmelio.educationbox.util;

/**
 * EventBus message; tag says what happened (297006 quit, 297009 post added, 297010 post changed).
 */
public class AppEvent {
    public int tag;

    public AppEvent(int tag) {
        this.tag = tag;
    }
}
