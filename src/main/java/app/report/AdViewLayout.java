/*
 * Holds an ad view's width, height, position name and a visibility byte as a Tars struct. writeTo
 * and readFrom handle them in the same order under tags 0 to 3. All four tags are required when
 * reading, so input missing any of them makes the stream throw instead of keeping the constructor
 * defaults.
 */
package app.report;

public final class AdViewLayout
    extends com.qq.tars.protocol.tars.TarsStructBase implements Cloneable
{

    public AdViewLayout()
    {
        width = 0;
        height = 0;
        positionName = "";
        // visiable is the only field with a non-zero default, and required reads replace all four
        // defaults.
        visiable = 1;
    }

    public final int getWidth()
    {
        return width;
    }

    public final void setVisiable(byte value)
    {
        visiable = value;
    }

    public final void setWidth(int i)
    {
        width = i;
    }

    @Override
    public final void writeTo(com.qq.tars.protocol.tars.TarsOutputStream output)
    {
        output.write(width, 0);
        output.write(height, 1);
        output.write(positionName, 2);
        output.write(visiable, 3);
    }

    @Override
    public final void readFrom(com.qq.tars.protocol.tars.TarsInputStream input)
    {
        // The current field is passed only to pick the int overload; because the flag is true, a
        // missing tag throws rather than returning that value.
        width = input.read(width, 0, true);
        height = input.read(height, 1, true);
        positionName = input.readString(2, true);
        visiable = input.read(visiable, 3, true);
    }

    @Override
    public final void display(StringBuilder builder, int i)
    {
        com.a.a.a.h displayer = new com.a.a.a.h(builder, i);
        displayer.a(width, "width");
        displayer.a(height, "height");
        displayer.a(positionName, "positionName");
        displayer.a(visiable, "visiable");
    }

    public final int getHeight()
    {
        return height;
    }

    public final void setHeight(int i)
    {
        height = i;
    }

    public final byte getVisiable()
    {
        return visiable;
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
        // The cast has no type check, so an argument of another class throws ClassCastException
        // and null throws NullPointerException at other.width. The && chain stops at the first
        // pair for which b_2.a returns false.
        AdViewLayout other = (AdViewLayout)obj;
        return com.a.a.a.b_2.a(width, other.width) && com.a.a.a.b_2.a(height, other.height) && com.a.a.a.b_2.a(positionName, other.positionName) && com.a.a.a.b_2.a(visiable, other.visiable);
    }

    private int height;
    private String positionName;
    private int width;
    /**
     * visiable is public alongside its getter and setter, so callers can also change it directly.
     */
    public byte visiable;
}
