/*
 * Runnable doing the work of BitmapCache.releaseUnused. It removes each listed id from
 * BitmapCache.bitmapCache unless preloadIds holds it, then requests garbage collection;
 * BitmapCache.releaseAsync starts it on a new thread.
 */
package com.jalnotia.bftool.cache;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 释放任务
 */
final class ReleaseTask implements Runnable
{
  private final ArrayList ids;
  ReleaseTask(ArrayList ids)
  {
    this.ids = ids;
  }
  public final void run()
  {
    BitmapCache.keepIds.clear();
    for (int i = 0; i < BitmapCache.preloadIds.length; i++)
    {
      BitmapCache.keepIds.add(BitmapCache.preloadIds[i]);
    }
    for (Iterator it = ids.iterator(); it.hasNext();)
    {
      Integer id = (Integer)it.next();
      if (BitmapCache.keepIds.indexOf(id) == -1)
      {
        BitmapCache.bitmapCache.remove(id);
      }
    }
    System.gc();
  }
}
