/*
 * Carries a reply made of a required byte code and several optional parts: nested ConfigResponse,
 * AppSettings and UuidInfo structs, a session id string, an error code and a debug flag, under
 * tags 0 to 6. writeTo leaves out any null reference field, and readFrom treats every tag after 0
 * as optional, so the two stay in step. Nested structs are read against static prototype instances
 * that are created on first use and shared by every BaseResponse.
 */
package app.report;

public final class BaseResponse
    extends com.qq.tars.protocol.tars.TarsStructBase implements Cloneable
{

    public BaseResponse()
    {
        code = 0;
        sysSettings = null;
        appSettings = null;
        sid = "";
        uuid = null;
        errorCode = 0;
        isDebugMode = true;
    }

    @Override
    public final void writeTo(com.qq.tars.protocol.tars.TarsOutputStream output)
    {
        output.write(code, 0);
        // Null reference fields are skipped, so their tags are simply absent from the output.
        // code, errorCode and isDebugMode are primitives and are always written.
        if (sysSettings != null)
        {
            output.write(sysSettings, 1);
        }
        if (appSettings != null)
        {
            output.write(appSettings, 2);
        }
        if (sid != null)
        {
            output.write(sid, 3);
        }
        if (uuid != null)
        {
            output.write(uuid, 4);
        }
        output.write(errorCode, 5);
        output.write(isDebugMode, 6);
    }

    @Override
    public final void readFrom(com.qq.tars.protocol.tars.TarsInputStream input)
    {
        code = input.read(code, 0, true);
        // The prototype is created on the first read and kept in a static field for all later
        // reads of any instance.
        if (defaultSysSettings == null)
        {
            defaultSysSettings = new ConfigResponse();
        }
        // Tag 1 is optional, so a reply without system settings does not fail the read.
        sysSettings = (ConfigResponse)input.read(defaultSysSettings, 1, false);
        if (defaultAppSettings == null)
        {
            defaultAppSettings = new AppSettings();
        }
        appSettings = (AppSettings)input.read(defaultAppSettings, 2, false);
        sid = input.readString(3, false);
        if (defaultUuid == null)
        {
            defaultUuid = new UuidInfo();
        }
        uuid = (UuidInfo)input.read(defaultUuid, 4, false);
        errorCode = input.read(errorCode, 5, false);
        // The fallback here is false even though the constructor sets true, so a message without
        // tag 6 reads back as false. A fresh instance written and read again keeps true only
        // because writeTo always emits tag 6.
        isDebugMode = input.read(false, 6, false);
    }

    @Override
    public final void display(StringBuilder builder, int i)
    {
        com.a.a.a.h displayer = new com.a.a.a.h(builder, i);
        displayer.a(code, "code");
        displayer.a(sysSettings, "sysSettings");
        displayer.a(appSettings, "appSettings");
        displayer.a(sid, "sid");
        displayer.a(uuid, "uuid");
        displayer.a(errorCode, "error_code");
        displayer.a(isDebugMode, "is_debug_mode");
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
        BaseResponse other = (BaseResponse)obj;
        // Compares all seven fields in tag order through b_2.a. The unchecked cast throws
        // ClassCastException for an argument of another class.
        return com.a.a.a.b_2.a(code, other.code) && com.a.a.a.b_2.a(sysSettings, other.sysSettings) && com.a.a.a.b_2.a(appSettings, other.appSettings) && com.a.a.a.b_2.a(sid, other.sid) && com.a.a.a.b_2.a(uuid, other.uuid) && com.a.a.a.b_2.a(errorCode, other.errorCode) && com.a.a.a.b_2.a(isDebugMode, other.isDebugMode);
    }

    private static AppSettings defaultAppSettings;
    private static ConfigResponse defaultSysSettings;
    private static UuidInfo defaultUuid;
    private String sid;
    public AppSettings appSettings;
    public byte code;
    public short errorCode;
    public boolean isDebugMode;
    public ConfigResponse sysSettings;
    public UuidInfo uuid;
}
