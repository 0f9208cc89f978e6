package app.report;

import java.util.HashMap;
import java.util.Map;

/**
 * Tags run from 1 to 10, and only isModified (tag 1) is required on read.
 */
public final class ConfigResponse
    extends com.a.a.a.e
{

    public ConfigResponse()
    {
        isModified = false;
        latestVersion = 0L;
        effectiveIcons = null;
        embedBrowserResDirUrl = "";
        // All numbers start at zero and both maps start at null.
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
    public final void a(com.a.a.a.a_2 output)
    {
        output.a(isModified, 1);
        output.a(latestVersion, 2);
        // effectiveIcons, embedBrowserResDirUrl and bannerResMap are skipped when null; every
        // other tag is always written.
        if (effectiveIcons != null)
        {
            output.a(effectiveIcons, 3);
        }
        if (embedBrowserResDirUrl != null)
        {
            output.a(embedBrowserResDirUrl, 4);
        }
        output.a(maxAdViews, 5);
        output.a(resClearInterval, 6);
        output.a(level, 7);
        output.a(minDisplayRatio, 8);
        if (bannerResMap != null)
        {
            output.a(bannerResMap, 9);
        }
        output.a(urlParaType, 10);
    }

    @Override
    public final void a(com.a.a.a.d input)
    {
        // isModified and the string are read without a current value, while each number passes its
        // own.
        isModified = input.a(1, true);
        latestVersion = input.a(latestVersion, 2, false);
        // The one-entry sample maps are built once and shared. effectiveIcons holds Integer keys
        // with String values; bannerResMap holds String keys with String values.
        if (defaultEffectiveIcons == null)
        {
            defaultEffectiveIcons = new HashMap();
            Integer integer = Integer.valueOf(0);
            defaultEffectiveIcons.put(integer, "");
        }
        effectiveIcons = (Map)input.a((Object)defaultEffectiveIcons, 3, false);
        embedBrowserResDirUrl = input.b(4, false);
        maxAdViews = input.a(maxAdViews, 5, false);
        resClearInterval = input.a(resClearInterval, 6, false);
        level = input.a(level, 7, false);
        minDisplayRatio = input.a(minDisplayRatio, 8, false);
        if (defaultBannerResMap == null)
        {
            defaultBannerResMap = new HashMap();
            defaultBannerResMap.put("", "");
        }
        bannerResMap = (Map)input.a((Object)defaultBannerResMap, 9, false);
        urlParaType = input.a(urlParaType, 10, false);
    }

    @Override
    public final void a(StringBuilder builder, int i)
    {
        com.a.a.a.h displayer = new com.a.a.a.h(builder, i);
        displayer.a(isModified, "isModified");
        displayer.a(latestVersion, "latestVersion");
        displayer.a(effectiveIcons, "effectiveIcons");
        displayer.a(embedBrowserResDirUrl, "embedBrowserResDirUrl");
        // This label is upper case, unlike the field name.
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
        return com.a.a.a.b_2.a(isModified, other.isModified) && com.a.a.a.b_2.a(latestVersion, other.latestVersion) && com.a.a.a.b_2.a(effectiveIcons, other.effectiveIcons) && com.a.a.a.b_2.a(embedBrowserResDirUrl, other.embedBrowserResDirUrl) && com.a.a.a.b_2.a(maxAdViews, other.maxAdViews) && com.a.a.a.b_2.a(resClearInterval, other.resClearInterval) && com.a.a.a.b_2.a(level, other.level) && com.a.a.a.b_2.a(minDisplayRatio, other.minDisplayRatio) && com.a.a.a.b_2.a(bannerResMap, other.bannerResMap) && com.a.a.a.b_2.a(urlParaType, other.urlParaType);
    }

    private static Map defaultBannerResMap;
    private static Map defaultEffectiveIcons;
    private String embedBrowserResDirUrl;
    private int resClearInterval;
    /**
     * Only embedBrowserResDirUrl and resClearInterval are private. resClearInterval has a getter;
     * embedBrowserResDirUrl has none.
     */
    public Map bannerResMap;
    public Map effectiveIcons;
    public boolean isModified;
    public int level;
    public long latestVersion;
    public float minDisplayRatio;
    public int maxAdViews;
    public int urlParaType;
}
