/*
 * Keeps decoded bitmaps in a static map keyed by integer id, filling it from "pic/<id>.png"
 * through AssetLoader when callers preload a list of ids. Preloading runs either inline or on a
 * new thread through PreloadTask. Release runs through releaseUnused or ReleaseTask; both remove
 * the given ids except those in preloadIds. The map and the keep list are package-visible static
 * state that both task classes read and write directly. getBitmap only reads the map and never
 * loads anything itself.
 */
package com.jalnotia.bftool.cache;

import android.graphics.Bitmap;

import com.jalnotia.bftool.util.AssetLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 图片缓存器
 */
public final class BitmapCache
{
    /**
     * Ids copied into keepIds on every release pass, so they survive any release; it starts empty,
     * so by default nothing is spared.
     */
    public static int[] preloadIds = {};  // 预加载列表
    public static Bitmap currentBitmap = null;
    /**
     * Scratch list that each release pass clears and refills from preloadIds before removing
     * entries; ReleaseTask uses it too.
     */
    static final ArrayList keepIds = new ArrayList(); // 保持列表
    /**
     * Integer id to Bitmap; PreloadTask and ReleaseTask change it as well as the methods here.
     */
    static final HashMap bitmapCache = new HashMap();

    private String prefix = "Pic";
    /*
     取得缓存图片
     */
    public static Bitmap getBitmap(int id)
    {
        // The int is boxed to Integer to match the keys stored by preload; an id never loaded
        // gives null.
        return (Bitmap)bitmapCache.get(id);
    }
    /*
     清理缓存
     */
    public static void clear()
    {
        bitmapCache.clear();
    }
    /*
     预加载
     */
    public static void preload(ArrayList idList)
    {
        for (Iterator it = idList.iterator(); it.hasNext();)
        {
            Integer id = (Integer)it.next();
            // An id already holding a bitmap is not loaded again, so preloading id 7 twice reads
            // "pic/7.png" once.
            if (bitmapCache.get(id) == null)
            {
                bitmapCache.put(id, AssetLoader.loadBitmap("pic/", id + ".png"));
            }
        }
    }
    /*
	 释放无用图片
	 */
    public static void releaseUnused(ArrayList releasableIds)
    {
      keepIds.clear();
      // Entries autobox to Integer, so indexOf below matches them against the list's Integer ids
      // by equals.
      for(int i= 0;i<preloadIds.length;i++)
      {
        keepIds.add(preloadIds[i]);
      }
      for(Iterator it = releasableIds.iterator(); it.hasNext();)
      {
        Integer id = (Integer)it.next();
        // With preloadIds {3} and releasableIds [3, 5], only id 5 is removed.
        if (keepIds.indexOf(id) == -1)
        {
          bitmapCache.remove(id);
        }
      }
      // Asks the VM to collect now that the removed bitmaps are no longer held by the map.
      System.gc();
    }
  public static void preloadAsync(ArrayList idList)
  {
    // Same load loop as preload, on a new thread; the method returns at once, so bitmaps may not
    // be in the map yet.
    PreloadTask task = new PreloadTask(idList);
    Thread loader = new Thread(task);
    loader.start();
  }
  public static void releaseAsync(ArrayList idList)
  {
    // Same work as releaseUnused, on a new thread; entries may still be present when this returns.
    ReleaseTask task = new ReleaseTask(idList);
    Thread release = new Thread(task);
    release.start();
  }
}
