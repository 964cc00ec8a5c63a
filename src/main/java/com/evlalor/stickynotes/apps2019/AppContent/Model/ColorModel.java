/*
 * Plain holder for a swatch: a colour value with a getter and setter, and a selection flag set
 * through setSelected.
 */
package com.evlalor.stickynotes.apps2019.AppContent.Model;

/**
 * One swatch of the editors' text-colour panel.
 */
public class ColorModel {
    private int color;
    private boolean selected;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
