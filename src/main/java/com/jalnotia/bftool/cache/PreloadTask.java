/*
 * Runnable that loads every id in its list into BitmapCache.bitmapCache from "pic/<id>.png",
 * skipping ids already present; BitmapCache.preloadAsync starts it on its own thread.
 */
package com.jalnotia.bftool.cache;

import com.jalnotia.bftool.util.AssetLoader;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 预加载任务
 */
final class PreloadTask implements Runnable
{
  private final ArrayList ids;

  PreloadTask(ArrayList list)
  {
    this.ids = list;
  }
  public final void run()
  {
    for (Iterator it = ids.iterator(); it.hasNext();)
    {
      Integer id = (Integer)it.next();
      if (BitmapCache.bitmapCache.get(id) == null)
      {
        BitmapCache.bitmapCache.put(id, AssetLoader.loadBitmap("pic/", id + ".png"));
      }
    }
  }
}
