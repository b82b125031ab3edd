package com.quarono.client.view.wheel;

/**
 * Look of a wheel picker (TourWheelView). Every value starts at -1, which means "not set": the
 * wheel then uses its own default.
 */
public class WheelViewStyle {

    /** Background colour of the wheel. */
    public int backgroundColor = -1;
    /** Colour of the lines around the selected row. */
    public int holoBorderColor = -1;
    /** Colour of the rows that are not selected. */
    public int textColor = -1;
    /** Colour of the selected row; falls back to {@link #textColor}. */
    public int selectedTextColor = -1;
    /** Text size of the rows, in sp. */
    public float textSize = -1;
    /** Text size of the selected row, in sp. */
    public float selectedTextSize = -1;
    /** Alpha of the row next to the selected one; rows further away fade by its power. */
    public float textAlpha = -1;
    /** Alpha of the selected row. */
    public float selectedTextZoom = -1;

    public WheelViewStyle() {
    }

    public WheelViewStyle(WheelViewStyle style) {
        this.backgroundColor = style.backgroundColor;
        this.holoBorderColor = style.holoBorderColor;
        this.textColor = style.textColor;
        this.selectedTextColor = style.selectedTextColor;
        this.textSize = style.textSize;
        this.selectedTextSize = style.selectedTextSize;
        this.textAlpha = style.textAlpha;
        this.selectedTextZoom = style.selectedTextZoom;
    }
}
