/*
 * Immutable: the index is fixed when the event is built and can only be read.
 */
package com.example.gzj.model.entity;

/**
 * Asks the main screen to switch to the tab at index.
 */
public class MainTabChangeEvent {
    private int index;

    public MainTabChangeEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
