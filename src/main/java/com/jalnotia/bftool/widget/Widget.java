/*
 * Abstract base for screen elements with a public position; subclasses apply updates from an
 * untyped object and draw onto a Canvas.
 */
package com.jalnotia.bftool.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Widget
{
  public int posX;
  public int posY;
  public Widget()
  {
    //doNothing
  }

  /**
   * 更新组件
   */
  public abstract void update(Object info);

  /**
   * 绘制组件
   * @param canvas
   */
  public abstract void draw(Canvas canvas,Paint paint);
}
