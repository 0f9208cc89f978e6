package app.report;

/**
 * A struct with no fields yet: it writes, reads and displays nothing.
 */
public final class UuidInfo
    extends com.a.a.a.e
{

    @Override
    public final void a(com.a.a.a.a_2 output)
    {
    }

    @Override
    public final void a(com.a.a.a.d input)
    {
    }

    @Override
    public final void a(StringBuilder builder, int i)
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
            assert false;
            return null;
        }
        return obj;
    }

    @Override
    public final boolean equals(Object obj)
    {
        return obj instanceof UuidInfo;
    }
}
