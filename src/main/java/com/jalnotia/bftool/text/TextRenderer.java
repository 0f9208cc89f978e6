/*
 * Wraps text into lines and draws them onto an Android Canvas through TextHelper, either one page
 * at a time in a w-by-h box or as an auto-scrolling column inside a fixed clipped region. Each
 * draw call is meant to run every frame. It compares its input with state cached in per-slot
 * arrays and rewraps only when the text or geometry changed, otherwise reusing the stored lines.
 * Paging uses slot 0 of those arrays and scrolling uses slot 2. Lines break at '*' characters,
 * which are dropped, or where the next character would make a line wider than the box.
 */
package com.jalnotia.bftool.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.jalnotia.bftool.util.TextHelper;

import java.util.Vector;

public final class TextRenderer {

  //-------------------------------------- Fields --------------------------------------
  private static final int MAX_TEXT_LAYERS = 5;
  /**
   * Draw-style codes selected by the switch in both draw methods; mode holds one of them.
   */
  private static final int STAND_STILL = 0;
  private static final int SHADOW = 1;
  private static final int OUTLINE = 2;
  private static final int GRADIENT = 3;
  private static final int SETCOLOR = 4;
  private static final int OUTLINECOLOR = 5;
  private String[] texts;
  private int[] sizes;
  private int[] aligns;
  private int[] fonts;
  private int[] styles;
  private int[] spacings;
  private long[] lastFrameTimes;
  private long[] frameTimes;
  /**
   * Both draw methods set this to GRADIENT before their switch.
   */
  private int mode;
  private int initialMode;
  private int[] xOffsets;
  private int[] yOffsets;
  private int[] widths;
  private int[] heights;
  private int[] leftMargins;
  private int[] topMargins;
  private int[] lineGaps;
  private int[] pageSizes;
  private boolean[] dirty;
  private Vector[] scrollLines;
  /**
   * Trimmed text last wrapped into scrollLines; a different trimmed argument forces a rewrap.
   */
  private String[] scrollTexts;
  private int[] scrollX;
  private int[] scrollY;
  private int[] scrollWidth;
  private int[] scrollHeight;
  /**
   * Pixels the scrolling text has moved up from its start; it grows by one per scroll step.
   */
  private int[] scrollOffsets;
  /**
   * Wrapped height minus region height; with 10 lines of 30 px in a 268 px region it is 32, the
   * offset at which scrolling stops.
   */
  private int[] scrollLimits;
  /**
   * Milliseconds of the wait before scrolling starts, the wait at the end before jumping back, and
   * the delay between one-pixel steps.
   */
  private int startPause;
  private int endPause;
  private int scrollStep;
  /**
   * Current wait; it always equals startPause, scrollStep or endPause, and that value also marks
   * the phase, so the three must differ.
   */
  private int[] pauseDurations;
  /**
   * Time of the last phase change or step, taken from System.currentTimeMillis.
   */
  private long[] lastTicks;
  private long[] currentTicks;
  private int[] scrollRed;
  private int[] scrollGreen;
  private int[] scrollBlue;
  private int[] scrollShadowRed;
  private int[] scrollShadowGreen;
  private int[] scrollShadowBlue;
  private Vector[] pageLines;
  private String[] pageTexts;
  /**
   * Rows drawn per page, derived from maxHeight and the line height when the text is rewrapped.
   */
  private int[] linesPerPage;
  private int[] pageCount;
  /**
   * Page being drawn; reset to 0 whenever the paged text is rewrapped.
   */
  private int[] pageIndex;
  private int[] drawX;
  private int[] drawY;
  private int[] maxWidth;
  private int[] maxHeight;
  private int[] textRed;
  private int[] textGreen;
  private int[] textBlue;
  private int[] shadowRed;
  private int[] shadowGreen;
  private int[] shadowBlue;
  private int maxLines;
  private int[] defaultColor;
  private int[] baseColor;
  private int[][] shadowColors;
  //-------------------------------------- Constructor --------------------------------
  public TextRenderer() {
    texts = new String[MAX_TEXT_LAYERS];
    texts[0] = "";
    texts[1] = "";
    texts[2] = "";
    texts[3] = "";
    texts[4] = "";
    sizes = new int[MAX_TEXT_LAYERS];
    aligns = new int[MAX_TEXT_LAYERS];
    fonts = new int[MAX_TEXT_LAYERS];
    styles = new int[MAX_TEXT_LAYERS];
    spacings = new int[MAX_TEXT_LAYERS];
    lastFrameTimes = new long[MAX_TEXT_LAYERS];
    frameTimes = new long[MAX_TEXT_LAYERS];
    initialMode = 3;
    xOffsets = new int[MAX_TEXT_LAYERS];
    yOffsets = new int[MAX_TEXT_LAYERS];
    widths = new int[MAX_TEXT_LAYERS];
    heights = new int[MAX_TEXT_LAYERS];
    leftMargins = new int[MAX_TEXT_LAYERS];
    topMargins = new int[MAX_TEXT_LAYERS];
    lineGaps = new int[MAX_TEXT_LAYERS];
    pageSizes = new int[MAX_TEXT_LAYERS];
    dirty = new boolean[MAX_TEXT_LAYERS];
    scrollLines = new Vector[MAX_TEXT_LAYERS];
    scrollTexts = new String[MAX_TEXT_LAYERS];
    // Empty start strings let the first trim and equals comparison run without null.
    scrollTexts[0] = "";
    scrollTexts[1] = "";
    scrollTexts[2] = "";
    scrollTexts[3] = "";
    scrollTexts[4] = "";
    scrollX = new int[MAX_TEXT_LAYERS];
    scrollY = new int[MAX_TEXT_LAYERS];
    scrollWidth = new int[MAX_TEXT_LAYERS];
    scrollHeight = new int[MAX_TEXT_LAYERS];
    scrollOffsets = new int[MAX_TEXT_LAYERS];
    scrollLimits = new int[MAX_TEXT_LAYERS];
    startPause = 3000;
    endPause = 5000;
    scrollStep = 100;
    pauseDurations = new int[MAX_TEXT_LAYERS];
    lastTicks = new long[MAX_TEXT_LAYERS];
    currentTicks = new long[MAX_TEXT_LAYERS];
    scrollRed = new int[MAX_TEXT_LAYERS];
    scrollGreen = new int[MAX_TEXT_LAYERS];
    scrollBlue = new int[MAX_TEXT_LAYERS];
    scrollShadowRed = new int[MAX_TEXT_LAYERS];
    scrollShadowGreen = new int[MAX_TEXT_LAYERS];
    scrollShadowBlue = new int[MAX_TEXT_LAYERS];
    pageLines = new Vector[MAX_TEXT_LAYERS];
    pageTexts = new String[MAX_TEXT_LAYERS];
    pageTexts[0] = "";
    pageTexts[1] = "";
    pageTexts[2] = "";
    pageTexts[3] = "";
    pageTexts[4] = "";
    linesPerPage = new int[MAX_TEXT_LAYERS];
    pageCount = new int[MAX_TEXT_LAYERS];
    pageIndex = new int[MAX_TEXT_LAYERS];
    drawX = new int[MAX_TEXT_LAYERS];
    drawY = new int[MAX_TEXT_LAYERS];
    maxWidth = new int[MAX_TEXT_LAYERS];
    maxHeight = new int[MAX_TEXT_LAYERS];
    textRed = new int[MAX_TEXT_LAYERS];
    textGreen = new int[MAX_TEXT_LAYERS];
    textBlue = new int[MAX_TEXT_LAYERS];
    shadowRed = new int[MAX_TEXT_LAYERS];
    shadowGreen = new int[MAX_TEXT_LAYERS];
    shadowBlue = new int[MAX_TEXT_LAYERS];
    maxLines = MAX_TEXT_LAYERS;
    defaultColor = new int[] { 255, 255, 255 };
    baseColor = new int[] { 255, 255, 0 };

    // Gives every slot an empty Vector so the draw methods can call removeAllElements and size
    // without null checks.
    initLines();
  }

  private void initLines() {

    for (int i = 0; i < pageLines.length; i++) {
      pageLines[i] = new Vector();
    }
    for (int i = 0; i < scrollLines.length; i++) {
      scrollLines[i] = new Vector();
    }
  }

  /**
   * Draws the current page of s in a w-by-h box at (0,0), using slot 0. The colors are copied in
   * on every call. The text is rewrapped, and the page reset to 0, only when the trimmed text, the
   * origin or the box size differs from the cached values.
   */
  public final void drawPagedText(Canvas g, Paint gc, String s, int w, int h,
      int[] initColor, int[] shadowColor) {
    mode = GRADIENT;
    textRed[0] = initColor[0];
    textGreen[0] = initColor[1];
    textBlue[0] = initColor[2];
    shadowRed[0] = shadowColor[0];
    shadowGreen[0] = shadowColor[1];
    shadowBlue[0] = shadowColor[2];
    if ((!pageTexts[0].trim().equals(s.trim()))
        || (drawX[0] != 0) || (drawY[0] != 0)
        || (maxWidth[0] != w)
        || (maxHeight[0] != h)) {
      drawX[0] = 0;
      drawY[0] = 0;
      maxWidth[0] = w;
      maxHeight[0] = h;
      linesPerPage[0] = 0;
      pageCount[0] = 0;
      pageIndex[0] = 0;
      pageTexts[0] = s.trim();
      pageLines[0].removeAllElements();
      int startPos = 0;
      // Wraps character by character: a '*' closes the line and is dropped; otherwise, if the line
      // plus this character is wider than maxWidth, the line closes before it and the character
      // starts the next one. With room for three characters, "abcdef" becomes "abc" and "def"; a
      // single character wider than the box yields an empty line first.
      for (int i = 0; i < pageTexts[0].length(); i++) {
        if (pageTexts[0].charAt(i) == '*') {
          pageLines[0].addElement(pageTexts[0]
              .substring(startPos, i));
          startPos = i + 1;
        } else {
          boolean needBreak = TextHelper
              .measureWidth(
                  gc,
                  pageTexts[0].substring(startPos, i + 1)) > maxWidth[0];
          if (needBreak) {
            pageLines[0].addElement(pageTexts[0]
                .substring(startPos, i));
            startPos = i;
          }
          // The last character flushes the rest; since this is in the else branch, a trailing '*'
          // adds no empty final line.
          if (i == pageTexts[0].length() - 1) {
            pageLines[0].addElement(pageTexts[0]
                .substring(startPos));
          }
        }
      }
      // Computed as floor(h / lineHeight) - 1, plus one back when there is a remainder: h=100 with
      // 30 px lines gives 3, while h=90 gives 2.
      linesPerPage[0] = maxHeight[0]
          / TextHelper.measureLineHeight(gc);
      linesPerPage[0]--;
      if (maxHeight[0] % TextHelper.measureLineHeight(gc) != 0) {
        linesPerPage[0]++;
      }
      // Ceiling division: 7 lines at 3 per page give 3 pages.
      pageCount[0] = pageLines[0].size()
          / linesPerPage[0];
      if (pageLines[0].size() % linesPerPage[0] != 0) {
        pageCount[0]++;
      }
    }
    if ((pageLines[0] != null)
        && (pageLines[0].size() > 0)) {
      // Draws rows pageIndex * linesPerPage + i, stopping at the end of the list, so the last page
      // may be partly filled; row i sits i line heights below drawY.
      for (int i = 0; i < linesPerPage[0]; i++) {
        if ((pageIndex[0] * linesPerPage[0]) + i < pageLines[0]
            .size()) {
          // mode was just set to GRADIENT, so lines are drawn with drawTextGradient using the slot
          // 0 text and shadow colors.
          switch (mode) {
          case STAND_STILL:
            TextHelper
                .drawText(
                    g,
                    gc,
                    (String) pageLines[0]
                        .elementAt((pageIndex[0] * linesPerPage[0])
                            + i), drawX[0],
                    drawY[0] + (TextHelper.measureLineHeight(gc) * i));
            break;
          case SHADOW:
            TextHelper.drawTextWithShadow(g, gc,
                (String) pageLines[0]
                    .elementAt((pageIndex[0] * linesPerPage[0]) + i),
                drawX[0],
                drawY[0] + (TextHelper.measureLineHeight(gc) * i), shadowColors);
            break;
          case OUTLINE:
            TextHelper.drawTextOutlined(g, gc,
                (String) pageLines[0]
                    .elementAt((pageIndex[0] * linesPerPage[0]) + i),
                drawX[0],
                drawY[0] + (TextHelper.measureLineHeight(gc) * i), shadowColors);
            break;
          case GRADIENT:
            TextHelper.drawTextGradient(
                g,
                gc,
                (String) pageLines[0]
                    .elementAt((pageIndex[0] * linesPerPage[0]) + i),
                drawX[0],
                drawY[0] + (TextHelper.measureLineHeight(gc) * i),
                MAX_TEXT_LAYERS,
                new int[] { textRed[0], textGreen[0],
                    textBlue[0] }, new int[] {
                    shadowRed[0], shadowGreen[0],
                    shadowBlue[0] });
            break;
          case SETCOLOR:
            TextHelper.drawTextWithShadowColor(g, gc,
                (String) pageLines[0]
                    .elementAt((pageIndex[0] * linesPerPage[0]) + i),
                drawX[0],
                drawY[0] + (TextHelper.measureLineHeight(gc) * i), shadowColors,
                new int[] { shadowRed[0], shadowGreen[0],
                    shadowBlue[0] });
            break;
          case OUTLINECOLOR:
            TextHelper.drawTextOutlinedWithShadowColor(
                g,
                gc,
                (String) pageLines[0]
                    .elementAt((pageIndex[0] * linesPerPage[0]) + i),
                drawX[0],
                drawY[0] + (TextHelper.measureLineHeight(gc) * i), shadowColors,
                new int[] { shadowRed[0], shadowGreen[0],
                    shadowBlue[0] });
          }
        }
      }
    }
  }

  /**
   * Draws s scrolling upward inside a fixed region, using slot 2. Each call copies the colors in,
   * rewraps if needed, advances the scroll according to elapsed time, then draws the visible lines
   * under a clip. Between save and restore the clip stays confined to this call.
   */
  public final void drawScrollingText(Canvas g, Paint gc, String s, int[] initColor,
      int[] shadowColor) {
    mode = GRADIENT;
    scrollRed[2] = initColor[0];
    scrollGreen[2] = initColor[1];
    scrollBlue[2] = initColor[2];
    scrollShadowRed[2] = shadowColor[0];
    scrollShadowGreen[2] = shadowColor[1];
    scrollShadowBlue[2] = shadowColor[2];
    g.save();// 保存画布状态(定义界限)
    // Region values are compared with and reset to the same constants, so after the first call
    // only a change of text rewraps. A rewrap also resets the offset to 0 and restarts the start
    // pause.
    if ((!scrollTexts[2].trim().equals(s.trim())) || (scrollX[2] != 179)
        || (scrollY[2] != 138) || (scrollWidth[2] != 468) || (scrollHeight[2] != 268)) {
      scrollX[2] = 179;
      scrollY[2] = 138;
      scrollWidth[2] = 468;
      scrollHeight[2] = 268;
      scrollOffsets[2] = 0;
      // The start pause is timed from the moment of the rewrap.
      lastTicks[2] = System.currentTimeMillis();
      pauseDurations[2] = startPause;
      scrollTexts[2] = s.trim();
      scrollLines[2].removeAllElements();
      int startPos = 0;
      // Same wrapping rule as drawPagedText, checked against scrollWidth.
      for (int i = 0; i < scrollTexts[2].length(); i++) {
        if (scrollTexts[2].charAt(i) == '*') {
          scrollLines[2].addElement(scrollTexts[2].substring(startPos, i));
          startPos = i + 1;
        } else {
          boolean needBreak = TextHelper.measureWidth(gc,
              scrollTexts[2].substring(startPos, i + 1)) > scrollWidth[2];
          if (needBreak) {
            scrollLines[2].addElement(scrollTexts[2].substring(startPos, i));
            startPos = i;
          }
          if (i == scrollTexts[2].length() - 1) {
            scrollLines[2].addElement(scrollTexts[2].substring(startPos));
          }
        }
      }
      scrollLimits[2] = (scrollLines[2].size() * TextHelper.measureLineHeight(gc))
          - scrollHeight[2];
    }
    if ((scrollLines[2] != null) && (scrollLines[2].size() > 0)) {
      // The clip is one pixel larger than the region on each side, here from (178,137) to
      // (648,407).
      g.clipRect(new Rect(scrollX[2] - 1, scrollY[2] - 1, scrollX[2] + scrollWidth[2] + 1,
          scrollY[2] + scrollHeight[2] + 1));
      currentTicks[2] = System.currentTimeMillis();
      // At most one phase change or step happens per call. When startPause elapses, the wait
      // becomes scrollStep without moving. Each later due scrollStep tick moves the text up one
      // pixel.
      if (currentTicks[2] - lastTicks[2] >= pauseDurations[2]) {
        lastTicks[2] = currentTicks[2];
        if (pauseDurations[2] == startPause) {
          pauseDurations[2] = scrollStep;
        } else if (pauseDurations[2] == scrollStep) {
          scrollOffsets[2]++;
        }
        // When the offset reaches the limit, the due tick switches to endPause. When that elapses
        // the offset returns to 0 and startPause begins again. Text no taller than the region has
        // a limit of 0 or less, so it goes from startPause straight to endPause without moving.
        if (scrollOffsets[2] >= scrollLimits[2]) {
          if (pauseDurations[2] == scrollStep) {
            pauseDurations[2] = endPause;
          } else if (pauseDurations[2] == endPause) {
            scrollOffsets[2] = 0;
            pauseDurations[2] = startPause;
          }
        }
      }
      for (int i = 0; i < scrollLines[2].size(); i++) {
        if ((scrollOffsets[2] - ((i + 1) * TextHelper.measureLineHeight(gc)) <= 0)
            && (scrollHeight[2] >= (i * TextHelper.measureLineHeight(gc)) - scrollOffsets[2])) {
          // mode is GRADIENT here, so drawTextGradient runs with the slot 2 colors.
          switch (mode) {
          case STAND_STILL:
            TextHelper.drawText(g, gc, (String) scrollLines[2].elementAt(i), scrollX[2],
                (scrollY[2] - scrollOffsets[2]) + (TextHelper.measureLineHeight(gc) * i));
            break;
          case SHADOW:
            TextHelper.drawTextWithShadow(g, gc, (String) scrollLines[2].elementAt(i),
                scrollX[2], (scrollY[2] - scrollOffsets[2])
                    + (TextHelper.measureLineHeight(gc) * i), shadowColors);
            break;
          case OUTLINE:
            TextHelper.drawTextOutlined(g, gc, (String) scrollLines[2].elementAt(i),
                scrollX[2], (scrollY[2] - scrollOffsets[2])
                    + (TextHelper.measureLineHeight(gc) * i), shadowColors);
            break;
          case GRADIENT:
            TextHelper.drawTextGradient(g, gc, (String) scrollLines[2].elementAt(i),
                scrollX[2], (scrollY[2] - scrollOffsets[2])
                    + (TextHelper.measureLineHeight(gc) * i), MAX_TEXT_LAYERS,
                new int[] { scrollRed[2], scrollGreen[2], scrollBlue[2] }, new int[] {
                    scrollShadowRed[2], scrollShadowGreen[2], scrollShadowBlue[2] });
            break;
          case SETCOLOR:
            TextHelper.drawTextWithShadowColor(g, gc,
                (String) scrollLines[2].elementAt(i), scrollX[2],
                (scrollY[2] - scrollOffsets[2])
                    + (TextHelper.measureLineHeight(gc) * i), shadowColors, new int[] {
                    scrollShadowRed[2], scrollShadowGreen[2], scrollShadowBlue[2] });
            break;
          case OUTLINECOLOR:
            TextHelper.drawTextOutlinedWithShadowColor(g, gc,
                (String) scrollLines[2].elementAt(i), scrollX[2],
                (scrollY[2] - scrollOffsets[2])
                    + (TextHelper.measureLineHeight(gc) * i), shadowColors, new int[] {
                    scrollShadowRed[2], scrollShadowGreen[2], scrollShadowBlue[2] });
          }
        }
      }
    }
    // Pairs with the save above and removes the clip even when no line was drawn.
    g.restore();// 恢复画布状态(解除界限)
  }

}
