/*
 * Wraps a byte payload with a result code, an optional second byte array named sec and a
 * compression flag, as a Tars struct under tags 0 to 3. code and data are required on read, and
 * only the payload has a getter.
 */
package app.report;

public final class CompressedData
    extends com.qq.tars.protocol.tars.TarsStructBase implements Cloneable
{

    public CompressedData()
    {
        code = 0;
        data = null;
        sec = null;
        isCompressed = true;
    }

    @Override
    public final void writeTo(com.qq.tars.protocol.tars.TarsOutputStream output)
    {
        output.write(code, 0);
        // data is written without a null check, which matches its required read in readFrom.
        output.write(data, 1);
        if (sec != null)
        {
            output.write(sec, 2);
        }
        output.write(isCompressed, 3);
    }

    @Override
    public final void readFrom(com.qq.tars.protocol.tars.TarsInputStream input)
    {
        code = input.read(code, 0, true);
        if (defaultData == null)
        {
            // The one-element array only tells the stream to expect bytes under this tag. It is
            // static and shared by all instances.
            defaultData = new byte[1];
            defaultData[0] = 0;
        }
        data = input.read(defaultData, 1, true);
        if (defaultSec == null)
        {
            defaultSec = new byte[1];
            defaultSec[0] = 0;
        }
        sec = input.read(defaultSec, 2, false);
        // The fallback is false, unlike the constructor's true, so a payload without tag 3 reads
        // as not compressed.
        isCompressed = input.read(false, 3, false);
    }

    @Override
    public final void display(StringBuilder builder, int i)
    {
        com.a.a.a.h displayer = new com.a.a.a.h(builder, i);
        displayer.a(code, "code");
        displayer.a(data, "data");
        displayer.a(sec, "sec");
        displayer.a(isCompressed, "isCompressed");
    }

    public final byte[] getData()
    {
        return data;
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
        CompressedData other = (CompressedData)obj;
        return com.a.a.a.b_2.a(code, other.code) && com.a.a.a.b_2.a(data, other.data) && com.a.a.a.b_2.a(sec, other.sec) && com.a.a.a.b_2.a(isCompressed, other.isCompressed);
    }

    private static byte defaultData[];
    private static byte defaultSec[];
    private byte code;
    private byte data[];
    /**
     * isCompressed has no getter or setter; only the constructor and readFrom assign it.
     */
    private boolean isCompressed;
    private byte sec[];
}
