/*
 * Holds a request as a Tars struct under tags 0 to 5: a byte code, OS and SDK version strings, a
 * byte payload, an optional sec array and a compression flag. writeTo emits them in tag order, and
 * readFrom requires tags 0 to 3 while tolerating missing tags 4 and 5. Setters exist for code, os,
 * sdkVersion and data; sec and isCompressed are assigned only by the constructor and readFrom.
 */
package app.report;

public final class SdkRequest
    extends com.qq.tars.protocol.tars.TarsStructBase implements Cloneable
{

    public SdkRequest()
    {
        code = 0;
        os = "";
        sdkVersion = "";
        // data and sec both start null, but only sec is guarded in writeTo.
        data = null;
        sec = null;
        // isCompressed starts true, but readFrom falls back to false when tag 5 is absent.
        isCompressed = true;
    }

    public final void setCode(byte value)
    {
        code = value;
    }

    @Override
    public final void writeTo(com.qq.tars.protocol.tars.TarsOutputStream output)
    {
        output.write(code, 0);
        output.write(os, 1);
        output.write(sdkVersion, 2);
        // The payload is written without a null check at tag 3, matching its required read.
        output.write(data, 3);
        if (sec != null)
        {
            output.write(sec, 4);
        }
        output.write(isCompressed, 5);
    }

    @Override
    public final void readFrom(com.qq.tars.protocol.tars.TarsInputStream input)
    {
        code = input.read(code, 0, true);
        os = input.readString(1, true);
        sdkVersion = input.readString(2, true);
        // The one-byte samples only mark tags 3 and 4 as byte arrays. They are static and shared
        // by all instances.
        if (defaultData == null)
        {
            defaultData = new byte[1];
            defaultData[0] = 0;
        }
        data = input.read(defaultData, 3, true);
        if (defaultSec == null)
        {
            defaultSec = new byte[1];
            defaultSec[0] = 0;
        }
        sec = input.read(defaultSec, 4, false);
        isCompressed = input.read(false, 5, false);
    }

    @Override
    public final void display(StringBuilder builder, int i)
    {
        com.a.a.a.h displayer = new com.a.a.a.h(builder, i);
        displayer.a(code, "code");
        displayer.a(os, "os");
        displayer.a(sdkVersion, "sdkVersion");
        displayer.a(data, "data");
        displayer.a(sec, "sec");
        displayer.a(isCompressed, "isCompressed");
    }

    public final void setOs(String s)
    {
        os = s;
    }

    public final void setData(byte bytes[])
    {
        // Keeps the caller's array rather than a copy, so changing that array afterwards changes
        // what writeTo sends.
        data = bytes;
    }

    public final void setSdkVersion(String s)
    {
        sdkVersion = s;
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
        SdkRequest other = (SdkRequest)obj;
        // Compares the six fields in tag order, stopping at the first pair for which b_2.a returns
        // false.
        return com.a.a.a.b_2.a(code, other.code) && com.a.a.a.b_2.a(os, other.os) && com.a.a.a.b_2.a(sdkVersion, other.sdkVersion) && com.a.a.a.b_2.a(data, other.data) && com.a.a.a.b_2.a(sec, other.sec) && com.a.a.a.b_2.a(isCompressed, other.isCompressed);
    }

    private static byte defaultData[];
    private static byte defaultSec[];
    private byte code;
    private byte data[];
    private boolean isCompressed;
    private String os;
    private String sdkVersion;
    private byte sec[];
}
