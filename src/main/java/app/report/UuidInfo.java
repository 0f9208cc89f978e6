/*
 * A Tars struct with no fields. Writing, reading and display change nothing, so a UuidInfo encodes
 * to empty bytes and equals every other UuidInfo.
 */
package app.report;

/**
 * A struct with no fields yet: it writes, reads and displays nothing.
 */
public final class UuidInfo
    extends com.qq.tars.protocol.tars.TarsStructBase implements Cloneable
{

    @Override
    public final void writeTo(com.qq.tars.protocol.tars.TarsOutputStream output)
    {
    }

    @Override
    public final void readFrom(com.qq.tars.protocol.tars.TarsInputStream input)
    {
    }

    @Override
    public final void display(StringBuilder builder, int i)
    {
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
            // With assertions disabled, a failed clone yields null instead of stopping here.
            assert false;
            return null;
        }
        return obj;
    }

    @Override
    public final boolean equals(Object obj)
    {
        // Only the runtime type is checked, and null fails instanceof.
        return obj instanceof UuidInfo;
    }
}
