/*
 * Stand-in for com.github.anastr:speedviewlib, which no registry serves: a coloured band of the
 * SpeedView stand-in, with only what this app uses.
 */
package com.github.anastr.speedviewlib.components;

/**
 * A band of the gauge from startOffset to endOffset, both fractions (0..1) of its arc, drawn
 * width pixels wide in color, with its ends shaped by style.
 */
public class Section {

    public enum Style {
        SQUARE
    }

    private final float startOffset;
    private final float endOffset;
    private final int color;
    private final float width;
    private final Style style;

    public Section(float startOffset, float endOffset, int color, float width, Style style) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.color = color;
        this.width = width;
        this.style = style;
    }

    public float getStartOffset() {
        return startOffset;
    }

    public float getEndOffset() {
        return endOffset;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public Style getStyle() {
        return style;
    }
}
