/*
 * Carries a position as three ints for latitude, longitude and altitude, plus an int type and an
 * optional byte array, as a Tars struct under tags 0 to 4. The first four tags are required on
 * read; only the byte array may be absent, and it is skipped on write when null. The setters
 * replace single fields, and resetType returns the type to 0.
 */
package app.report;

public final class GeoLocation
    extends com.qq.tars.protocol.tars.TarsStructBase implements Cloneable
{

    public GeoLocation()
    {
        // Latitude and longitude start at the same constant. The required reads replace these
        // values, so they last only on instances that are never read into.
        iLat = 0x35a4e900;
        iLon = 0x35a4e900;
        // This hex literal has its top bit set, so as an int the starting altitude is negative.
        iAlt = 0xff676980;
        eType = 0;
        vLBSKeyData = null;
    }

    public final void resetType()
    {
        eType = 0;
    }

    public final void setLat(int i)
    {
        iLat = i;
    }

    @Override
    public final void writeTo(com.qq.tars.protocol.tars.TarsOutputStream output)
    {
        output.write(iLat, 0);
        output.write(iLon, 1);
        output.write(iAlt, 2);
        // eType is always written, and readFrom requires it back as tag 3.
        output.write(eType, 3);
        if (vLBSKeyData != null)
        {
            output.write(vLBSKeyData, 4);
        }
    }

    @Override
    public final void readFrom(com.qq.tars.protocol.tars.TarsInputStream input)
    {
        iLat = input.read(iLat, 0, true);
        iLon = input.read(iLon, 1, true);
        iAlt = input.read(iAlt, 2, true);
        eType = input.read(eType, 3, true);
        // The one-byte sample tells the stream to read a byte array for tag 4. It is built on the
        // first read and shared by all instances.
        if (defaultVLBSKeyData == null)
        {
            defaultVLBSKeyData = new byte[1];
            defaultVLBSKeyData[0] = 0;
        }
        vLBSKeyData = input.read(defaultVLBSKeyData, 4, false);
    }

    @Override
    public final void display(StringBuilder builder, int i)
    {
        com.a.a.a.h displayer = new com.a.a.a.h(builder, i);
        displayer.a(iLat, "iLat");
        displayer.a(iLon, "iLon");
        displayer.a(iAlt, "iAlt");
        displayer.a(eType, "eType");
        displayer.a(vLBSKeyData, "vLBSKeyData");
    }

    /**
     * Stores the caller's array reference as it is, so later changes to that array show in the
     * next writeTo.
     */
    public final void setLbsKeyData(byte keyData[])
    {
        vLBSKeyData = keyData;
    }

    public final void setLon(int i)
    {
        iLon = i;
    }

    public final void setAlt(int i)
    {
        iAlt = i;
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
        GeoLocation other = (GeoLocation)obj;
        // Compares the five fields in tag order; the unchecked cast throws ClassCastException for
        // an argument of another class.
        return com.a.a.a.b_2.a(iLat, other.iLat) && com.a.a.a.b_2.a(iLon, other.iLon) && com.a.a.a.b_2.a(iAlt, other.iAlt) && com.a.a.a.b_2.a(eType, other.eType) && com.a.a.a.b_2.a(vLBSKeyData, other.vLBSKeyData);
    }

    private static byte defaultVLBSKeyData[];
    private int eType;
    private int iAlt;
    private int iLat;
    private int iLon;
    private byte vLBSKeyData[];
}
