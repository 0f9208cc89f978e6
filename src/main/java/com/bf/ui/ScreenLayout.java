package com.bf.ui;

/**
 * The about page's text colour (textX) and its shadow colour (textY), as {red, green, blue}.
 */
public final class ScreenLayout {
    public static int[] textX = {255, 255, 255};
    public static int[] textY = {0, 0, 0};
}
