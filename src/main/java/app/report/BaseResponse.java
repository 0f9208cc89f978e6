package app.report;

/**
 * Holds code, two nested settings objects, sid, uuid, an error code and a debug flag under tags 0
 * to 6. Only code is required on read.
 */
public final class BaseResponse
    extends com.a.a.a.e
{

    public BaseResponse()
    {
        code = 0;
        sysSettings = null;
        appSettings = null;
        sid = "";
        // uuid starts null while sid starts as an empty string, so by default sid is written and
        // uuid is not.
        uuid = null;
        errorCode = 0;
        // isDebugMode starts true rather than false.
        isDebugMode = true;
    }

    @Override
    public final void a(com.a.a.a.a_2 output)
    {
        output.a(code, 0);
        // Tags 1 to 4 are skipped when null; tags 0, 5 and 6 are always written.
        if (sysSettings != null)
        {
            output.a(sysSettings, 1);
        }
        if (appSettings != null)
        {
            output.a(appSettings, 2);
        }
        if (sid != null)
        {
            output.a(sid, 3);
        }
        if (uuid != null)
        {
            output.a(uuid, 4);
        }
        output.a(errorCode, 5);
        output.a(isDebugMode, 6);
    }

    @Override
    public final void a(com.a.a.a.d input)
    {
        code = input.a(code, 0, true);
        // Prototypes are built on first use and shared by every instance.
        if (defaultSysSettings == null)
        {
            defaultSysSettings = new ConfigResponse();
        }
        sysSettings = (ConfigResponse)input.a(defaultSysSettings, 1, false);
        if (defaultAppSettings == null)
        {
            defaultAppSettings = new AppSettings();
        }
        appSettings = (AppSettings)input.a(defaultAppSettings, 2, false);
        sid = input.b(3, false);
        if (defaultUuid == null)
        {
            defaultUuid = new UuidInfo();
        }
        uuid = (UuidInfo)input.a(defaultUuid, 4, false);
        errorCode = input.a(errorCode, 5, false);
        isDebugMode = input.a(6, false);
    }

    @Override
    public final void a(StringBuilder builder, int i)
    {
        com.a.a.a.h displayer = new com.a.a.a.h(builder, i);
        displayer.a(code, "code");
        displayer.a(sysSettings, "sysSettings");
        displayer.a(appSettings, "appSettings");
        displayer.a(sid, "sid");
        displayer.a(uuid, "uuid");
        // These two labels use underscores, unlike the field names.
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
