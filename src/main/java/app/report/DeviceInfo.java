/*
 * Describes a device as a Tars struct under tags 0 to 22. It holds identifiers, operating system,
 * brand and model, screen size, network type, phone number, support bytes, a density value, a MAC
 * map and hardware strings. Tags 0 to 6 are required on read and always written. The rest are
 * optional, and writeTo skips any optional string or map that is null, so the written tags match
 * what readFrom accepts. Every field is private with a setter and no getter, so only the
 * constructor, the setters and readFrom assign them.
 */
package app.report;

import java.util.HashMap;
import java.util.Map;

public final class DeviceInfo
    extends com.qq.tars.protocol.tars.TarsStructBase implements Cloneable
{

    public DeviceInfo()
    {
        imei = "";
        os = "";
        brand = "";
        model = "";
        screenX = 0;
        screenY = 0;
        netType = 0;
        phoneNumber = 0L;
        imsi = "";
        ip = "";
        mac = "";
        language = "";
        meid = "";
        manufacturer = "";
        telSupport = 0;
        wifiSupport = 0;
        lwpSupport = 0;
        // dm starts at 160, the only non-zero numeric default. If tag 17 is missing on read, dm
        // keeps whatever it held.
        dm = 160;
        // macs is the only field that starts null, so writeTo leaves out tag 18 until setMacs
        // supplies a map.
        macs = null;
        cpuAbi = "";
        device = "";
        androidId = "";
        serial = "";
    }

    public final void setTelSupport(byte value)
    {
        telSupport = value;
    }

    public final void setNetType(int i)
    {
        netType = i;
    }

    public final void setPhoneNumber(long l)
    {
        phoneNumber = l;
    }

    @Override
    public final void writeTo(com.qq.tars.protocol.tars.TarsOutputStream output)
    {
        // The first four strings have no null check here, matching their required reads in
        // readFrom.
        output.write(imei, 0);
        output.write(os, 1);
        output.write(brand, 2);
        output.write(model, 3);
        output.write(screenX, 4);
        output.write(screenY, 5);
        output.write(netType, 6);
        // phoneNumber is always written but read as optional. A message lacking tag 7 still
        // decodes and leaves the field at its prior value.
        output.write(phoneNumber, 7);
        // From tag 8 onward, each string and the map are written only when non-null. The four
        // numeric fields at tags 14 to 17 are always written.
        if (imsi != null)
        {
            output.write(imsi, 8);
        }
        if (ip != null)
        {
            output.write(ip, 9);
        }
        if (mac != null)
        {
            output.write(mac, 10);
        }
        if (language != null)
        {
            output.write(language, 11);
        }
        if (meid != null)
        {
            output.write(meid, 12);
        }
        if (manufacturer != null)
        {
            output.write(manufacturer, 13);
        }
        output.write(telSupport, 14);
        output.write(wifiSupport, 15);
        output.write(lwpSupport, 16);
        output.write(dm, 17);
        if (macs != null)
        {
            output.write(macs, 18);
        }
        if (cpuAbi != null)
        {
            output.write(cpuAbi, 19);
        }
        if (device != null)
        {
            output.write(device, 20);
        }
        if (androidId != null)
        {
            output.write(androidId, 21);
        }
        if (serial != null)
        {
            output.write(serial, 22);
        }
    }

    @Override
    public final void readFrom(com.qq.tars.protocol.tars.TarsInputStream input)
    {
        // Reads run in tag order from 0 to 22, and the required flag is true exactly for tags 0 to
        // 6.
        imei = input.readString(0, true);
        os = input.readString(1, true);
        brand = input.readString(2, true);
        model = input.readString(3, true);
        // screenX and screenY are shorts, so passing the field selects the short overload and the
        // result needs no cast.
        screenX = input.read(screenX, 4, true);
        screenY = input.read(screenY, 5, true);
        netType = input.read(netType, 6, true);
        phoneNumber = input.read(phoneNumber, 7, false);
        imsi = input.readString(8, false);
        ip = input.readString(9, false);
        mac = input.readString(10, false);
        language = input.readString(11, false);
        meid = input.readString(12, false);
        manufacturer = input.readString(13, false);
        // Optional primitives pass their current value, so a fresh instance keeps 0 for the
        // support bytes and 160 for dm when these tags are absent.
        telSupport = input.read(telSupport, 14, false);
        wifiSupport = input.read(wifiSupport, 15, false);
        lwpSupport = input.read(lwpSupport, 16, false);
        dm = input.read(dm, 17, false);
        if (defaultMacs == null)
        {
            // This sample String-to-String map tells the stream the entry types for tag 18. It is
            // created once and shared statically.
            defaultMacs = new HashMap();
            defaultMacs.put("", "");
        }
        macs = (Map)input.read(defaultMacs, 18, false);
        cpuAbi = input.readString(19, false);
        device = input.readString(20, false);
        androidId = input.readString(21, false);
        serial = input.readString(22, false);
    }

    public final void setImei(String s)
    {
        imei = s;
    }

    @Override
    public final void display(StringBuilder builder, int i)
    {
        com.a.a.a.h displayer = new com.a.a.a.h(builder, i);
        displayer.a(imei, "imei");
        displayer.a(os, "os");
        displayer.a(brand, "brand");
        displayer.a(model, "model");
        displayer.a(screenX, "screen_x");
        displayer.a(screenY, "screen_y");
        displayer.a(netType, "net_type");
        displayer.a(phoneNumber, "phone_number");
        displayer.a(imsi, "imsi");
        displayer.a(ip, "ip");
        displayer.a(mac, "mac");
        displayer.a(language, "language");
        displayer.a(meid, "meid");
        displayer.a(manufacturer, "manufacturer");
        displayer.a(telSupport, "tel_support");
        displayer.a(wifiSupport, "wifi_support");
        displayer.a(lwpSupport, "lwp_support");
        displayer.a(dm, "dm");
        displayer.a(macs, "macs");
        // display uses labels such as CPU_ABI, DEVICE and android_id that differ from the field
        // names.
        displayer.a(cpuAbi, "CPU_ABI");
        displayer.a(device, "DEVICE");
        displayer.a(androidId, "android_id");
        displayer.a(serial, "serial");
    }

    public final void setMacs(Map map)
    {
        macs = map;
    }

    public final void setScreenX(short value)
    {
        screenX = value;
    }

    public final void setWifiSupport(byte value)
    {
        wifiSupport = value;
    }

    public final void setOs(String s)
    {
        os = s;
    }

    public final void setScreenY(short value)
    {
        screenY = value;
    }

    public final void setLwpSupport(byte value)
    {
        lwpSupport = value;
    }

    public final void setBrand(String s)
    {
        brand = s;
    }

    public final void setDm(short value)
    {
        dm = value;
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

    public final void setModel(String s)
    {
        model = s;
    }

    public final void setImsi(String s)
    {
        imsi = s;
    }

    @Override
    public final boolean equals(Object obj)
    {
        DeviceInfo other = (DeviceInfo)obj;
        // Compares all 23 fields in tag order through b_2.a, stopping at the first pair for which
        // it returns false. The cast has no type check, so an argument that is not a DeviceInfo
        // throws ClassCastException.
        return com.a.a.a.b_2.a(imei, other.imei) && com.a.a.a.b_2.a(os, other.os) && com.a.a.a.b_2.a(brand, other.brand) && com.a.a.a.b_2.a(model, other.model) && com.a.a.a.b_2.a(screenX, other.screenX) && com.a.a.a.b_2.a(screenY, other.screenY) && com.a.a.a.b_2.a(netType, other.netType) && com.a.a.a.b_2.a(phoneNumber, other.phoneNumber) && com.a.a.a.b_2.a(imsi, other.imsi) && com.a.a.a.b_2.a(ip, other.ip) && com.a.a.a.b_2.a(mac, other.mac) && com.a.a.a.b_2.a(language, other.language) && com.a.a.a.b_2.a(meid, other.meid) && com.a.a.a.b_2.a(manufacturer, other.manufacturer) && com.a.a.a.b_2.a(telSupport, other.telSupport) && com.a.a.a.b_2.a(wifiSupport, other.wifiSupport) && com.a.a.a.b_2.a(lwpSupport, other.lwpSupport) && com.a.a.a.b_2.a(dm, other.dm) && com.a.a.a.b_2.a(macs, other.macs) && com.a.a.a.b_2.a(cpuAbi, other.cpuAbi) && com.a.a.a.b_2.a(device, other.device) && com.a.a.a.b_2.a(androidId, other.androidId) && com.a.a.a.b_2.a(serial, other.serial);
    }

    public final void setIp(String s)
    {
        ip = s;
    }

    public final void setMac(String s)
    {
        mac = s;
    }

    public final void setLanguage(String s)
    {
        language = s;
    }

    public final void setMeid(String s)
    {
        meid = s;
    }

    public final void setManufacturer(String s)
    {
        manufacturer = s;
    }

    public final void setCpuAbi(String s)
    {
        cpuAbi = s;
    }

    public final void setDevice(String s)
    {
        device = s;
    }

    public final void setAndroidId(String s)
    {
        androidId = s;
    }

    public final void setSerial(String s)
    {
        serial = s;
    }

    private static Map defaultMacs;
    private String androidId;
    private String brand;
    private String cpuAbi;
    private String device;
    private short dm;
    private String imei;
    private String imsi;
    private String ip;
    private String language;
    private byte lwpSupport;
    private String mac;
    private Map macs;
    private String manufacturer;
    private String meid;
    private int netType;
    private String os;
    private long phoneNumber;
    private String serial;
    private short screenX;
    private short screenY;
    private byte telSupport;
    private String model;
    private byte wifiSupport;
}
