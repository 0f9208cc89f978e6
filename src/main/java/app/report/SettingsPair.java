/*
 * Holds two long settings under Tars tags 1 and 2; both are always written and both are required
 * on read. Each value can be set by the two-argument constructor or by its own setter, and there
 * are no getters.
 */
package app.report;

public final class SettingsPair
    extends com.qq.tars.protocol.tars.TarsStructBase implements Cloneable
{

    public SettingsPair()
    {
        sysSetting = 0L;
        appSetting = 0L;
    }

    public SettingsPair(long sysValue, long appValue)
    {
        // The zero assignments are overwritten at once by the arguments. For example,
        // SettingsPair(5L, 7L) ends with sysSetting 5 and appSetting 7.
        sysSetting = 0L;
        appSetting = 0L;
        sysSetting = sysValue;
        appSetting = appValue;
    }

    public final void setSysSetting(long l)
    {
        sysSetting = l;
    }

    @Override
    public final void writeTo(com.qq.tars.protocol.tars.TarsOutputStream output)
    {
        // Numbering starts at 1 with no tag 0, and readFrom uses the same tags.
        output.write(sysSetting, 1);
        output.write(appSetting, 2);
    }

    @Override
    public final void readFrom(com.qq.tars.protocol.tars.TarsInputStream input)
    {
        sysSetting = input.read(sysSetting, 1, true);
        appSetting = input.read(appSetting, 2, true);
    }

    @Override
    public final void display(StringBuilder builder, int i)
    {
        com.a.a.a.h displayer = new com.a.a.a.h(builder, i);
        displayer.a(sysSetting, "sysSetting");
        displayer.a(appSetting, "appSetting");
    }

    public final void setAppSetting(long l)
    {
        appSetting = l;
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
        SettingsPair other = (SettingsPair)obj;
        // Compares sysSetting first and then appSetting; the unchecked cast throws for an argument
        // of another class.
        return com.a.a.a.b_2.a(sysSetting, other.sysSetting) && com.a.a.a.b_2.a(appSetting, other.appSetting);
    }

    private long appSetting;
    private long sysSetting;
}
