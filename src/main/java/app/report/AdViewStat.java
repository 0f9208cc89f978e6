/*
 * Pairs an ad id with its view count as a two-field Tars struct under tags 0 and 1, and both are
 * required on read. display labels them ad_id and view_count, which differ from the field names.
 */
package app.report;

public final class AdViewStat
    extends com.qq.tars.protocol.tars.TarsStructBase implements Cloneable
{

    public AdViewStat()
    {
        adId = 0;
        viewCount = 0;
    }

    @Override
    public final void writeTo(com.qq.tars.protocol.tars.TarsOutputStream output)
    {
        output.write(adId, 0);
        output.write(viewCount, 1);
    }

    @Override
    public final void readFrom(com.qq.tars.protocol.tars.TarsInputStream input)
    {
        adId = input.read(adId, 0, true);
        viewCount = input.read(viewCount, 1, true);
    }

    @Override
    public final void display(StringBuilder builder, int i)
    {
        com.a.a.a.h displayer = new com.a.a.a.h(builder, i);
        displayer.a(adId, "ad_id");
        displayer.a(viewCount, "view_count");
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
        // The cast is unchecked, as in the other structs here. adId is compared first and then
        // viewCount, stopping at the first pair for which b_2.a returns false.
        AdViewStat other = (AdViewStat)obj;
        return com.a.a.a.b_2.a(adId, other.adId) && com.a.a.a.b_2.a(viewCount, other.viewCount);
    }

    public int adId;
    public int viewCount;
}
