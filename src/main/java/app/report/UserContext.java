/*
 * Bundles a DeviceInfo, an AppInfo, an optional GeoLocation, and sid and uuid strings into one
 * Tars struct under tags 0 to 4. writeTo always emits the device and app structs and skips
 * location, sid or uuid when null. readFrom requires tags 0 and 1 and reads each nested struct
 * against a static prototype created on first use. Writing a UserContext therefore also runs the
 * nested structs' own writeTo, so their required fields apply as well.
 */
package app.report;

public final class UserContext
    extends com.qq.tars.protocol.tars.TarsStructBase implements Cloneable
{

    public UserContext()
    {
        // userInfo and appInfo start null and have no null check in writeTo. Outside readFrom,
        // their setters are the only way to assign them.
        userInfo = null;
        appInfo = null;
        location = null;
        sid = "";
        uuid = "";
    }

    public final void setUserInfo(DeviceInfo deviceInfo)
    {
        userInfo = deviceInfo;
    }

    public final void setAppInfo(AppInfo info)
    {
        appInfo = info;
    }

    @Override
    public final void writeTo(com.qq.tars.protocol.tars.TarsOutputStream output)
    {
        // The two nested structs are written unguarded, matching their required reads.
        output.write(userInfo, 0);
        output.write(appInfo, 1);
        if (location != null)
        {
            output.write(location, 2);
        }
        if (sid != null)
        {
            output.write(sid, 3);
        }
        if (uuid != null)
        {
            output.write(uuid, 4);
        }
    }

    @Override
    public final void readFrom(com.qq.tars.protocol.tars.TarsInputStream input)
    {
        // The DeviceInfo, AppInfo and GeoLocation prototypes only tell the stream which struct
        // type each tag holds. Each is created once and shared statically.
        if (defaultUserInfo == null)
        {
            defaultUserInfo = new DeviceInfo();
        }
        userInfo = (DeviceInfo)input.read(defaultUserInfo, 0, true);
        if (defaultAppInfo == null)
        {
            defaultAppInfo = new AppInfo();
        }
        appInfo = (AppInfo)input.read(defaultAppInfo, 1, true);
        if (defaultLocation == null)
        {
            defaultLocation = new GeoLocation();
        }
        // Tag 2 is optional, so a context without a location still decodes.
        location = (GeoLocation)input.read(defaultLocation, 2, false);
        sid = input.readString(3, false);
        uuid = input.readString(4, false);
    }

    public final void setUuid(String s)
    {
        uuid = s;
    }

    @Override
    public final void display(StringBuilder builder, int i)
    {
        com.a.a.a.h displayer = new com.a.a.a.h(builder, i);
        displayer.a(userInfo, "user_info");
        displayer.a(appInfo, "app_info");
        // display labels the location as loc.
        displayer.a(location, "loc");
        displayer.a(sid, "sid");
        displayer.a(uuid, "uuid");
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
        UserContext other = (UserContext)obj;
        return com.a.a.a.b_2.a(userInfo, other.userInfo) && com.a.a.a.b_2.a(appInfo, other.appInfo) && com.a.a.a.b_2.a(location, other.location) && com.a.a.a.b_2.a(sid, other.sid) && com.a.a.a.b_2.a(uuid, other.uuid);
    }

    private static AppInfo defaultAppInfo;
    private static GeoLocation defaultLocation;
    private static DeviceInfo defaultUserInfo;
    private AppInfo appInfo;
    private GeoLocation location;
    /**
     * sid has no setter, so only the constructor and readFrom assign it.
     */
    private String sid;
    private DeviceInfo userInfo;
    private String uuid;
}
