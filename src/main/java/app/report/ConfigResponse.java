/*
 * Holds a configuration reply as a Tars struct with tags 1 to 10 and none at 0. It carries a
 * modified flag, a long version, two maps, a resource URL string, numeric limits and intervals, a
 * display ratio and a URL parameter type. Only isModified is required on read; every other tag may
 * be absent. The two map fields are read against static sample maps that are created once and
 * shared by all instances.
 */
package app.report;

import java.util.HashMap;
import java.util.Map;

public final class ConfigResponse
    extends com.qq.tars.protocol.tars.TarsStructBase implements Cloneable
{

    public ConfigResponse()
    {
        isModified = false;
        latestVersion = 0L;
        effectiveIcons = null;
        embedBrowserResDirUrl = "";
        maxAdViews = 0;
        resClearInterval = 0;
        level = 0;
        minDisplayRatio = 0.0F;
        bannerResMap = null;
        urlParaType = 0;
    }

    public final int getResClearInterval()
    {
        return resClearInterval;
    }

    @Override
    public final void writeTo(com.qq.tars.protocol.tars.TarsOutputStream output)
    {
        // Numbering starts at 1 with no tag 0, and readFrom uses the same tags.
        output.write(isModified, 1);
        output.write(latestVersion, 2);
        // effectiveIcons, embedBrowserResDirUrl and bannerResMap are the only reference fields and
        // are skipped when null. The seven primitives are always written.
        if (effectiveIcons != null)
        {
            output.write(effectiveIcons, 3);
        }
        if (embedBrowserResDirUrl != null)
        {
            output.write(embedBrowserResDirUrl, 4);
        }
        output.write(maxAdViews, 5);
        output.write(resClearInterval, 6);
        output.write(level, 7);
        output.write(minDisplayRatio, 8);
        if (bannerResMap != null)
        {
            output.write(bannerResMap, 9);
        }
        output.write(urlParaType, 10);
    }

    @Override
    public final void readFrom(com.qq.tars.protocol.tars.TarsInputStream input)
    {
        // isModified is read with false as its current value and the string without one, while each
        // number passes its own.
        isModified = input.read(false, 1, true);
        // Passing the field itself means a missing tag leaves latestVersion at what it held
        // before, 0 on a fresh instance, because the stream returns the supplied value when an
        // optional tag is absent.
        latestVersion = input.read(latestVersion, 2, false);
        if (defaultEffectiveIcons == null)
        {
            // The sample map holds one Integer key and one String value so the stream knows the
            // entry types for tag 3. The raw Map cast follows from that.
            defaultEffectiveIcons = new HashMap();
            defaultEffectiveIcons.put(0, "");
        }
        effectiveIcons = (Map)input.read(defaultEffectiveIcons, 3, false);
        embedBrowserResDirUrl = input.readString(4, false);
        maxAdViews = input.read(maxAdViews, 5, false);
        resClearInterval = input.read(resClearInterval, 6, false);
        level = input.read(level, 7, false);
        minDisplayRatio = input.read(minDisplayRatio, 8, false);
        if (defaultBannerResMap == null)
        {
            defaultBannerResMap = new HashMap();
            // This is the String-to-String sample for tag 9; like the other sample, it is built on
            // the first read and reused.
            defaultBannerResMap.put("", "");
        }
        bannerResMap = (Map)input.read(defaultBannerResMap, 9, false);
        urlParaType = input.read(urlParaType, 10, false);
    }

    @Override
    public final void display(StringBuilder builder, int i)
    {
        com.a.a.a.h displayer = new com.a.a.a.h(builder, i);
        displayer.a(isModified, "isModified");
        displayer.a(latestVersion, "latestVersion");
        displayer.a(effectiveIcons, "effectiveIcons");
        displayer.a(embedBrowserResDirUrl, "embedBrowserResDirUrl");
        // display labels maxAdViews as MAXADVIEWS, so printed output uses that spelling.
        displayer.a(maxAdViews, "MAXADVIEWS");
        displayer.a(resClearInterval, "resClearInterval");
        displayer.a(level, "level");
        displayer.a(minDisplayRatio, "minDisplayRatio");
        displayer.a(bannerResMap, "bannerResMap");
        displayer.a(urlParaType, "urlParaType");
    }

    @Override
    public final Object clone()
    {
        Object obj;
        try
        {
            obj = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert false;
            return null;
        }
        return obj;
    }

    @Override
    public final boolean equals(Object obj)
    {
        ConfigResponse other = (ConfigResponse)obj;
        // Compares the ten fields in tag order, stopping at the first pair for which b_2.a returns
        // false. The unchecked cast throws for an argument of another class.
        return com.a.a.a.b_2.a(isModified, other.isModified) && com.a.a.a.b_2.a(latestVersion, other.latestVersion) && com.a.a.a.b_2.a(effectiveIcons, other.effectiveIcons) && com.a.a.a.b_2.a(embedBrowserResDirUrl, other.embedBrowserResDirUrl) && com.a.a.a.b_2.a(maxAdViews, other.maxAdViews) && com.a.a.a.b_2.a(resClearInterval, other.resClearInterval) && com.a.a.a.b_2.a(level, other.level) && com.a.a.a.b_2.a(minDisplayRatio, other.minDisplayRatio) && com.a.a.a.b_2.a(bannerResMap, other.bannerResMap) && com.a.a.a.b_2.a(urlParaType, other.urlParaType);
    }

    private static Map defaultBannerResMap;
    private static Map defaultEffectiveIcons;
    private String embedBrowserResDirUrl;
    /**
     * embedBrowserResDirUrl and resClearInterval are the only private instance fields, and only
     * the interval has a getter.
     */
    private int resClearInterval;
    public Map bannerResMap;
    public Map effectiveIcons;
    public boolean isModified;
    public int level;
    public long latestVersion;
    public float minDisplayRatio;
    public int maxAdViews;
    public int urlParaType;
}
