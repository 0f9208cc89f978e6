/*
 * Tests the report structs through the Tars encoder. Each struct is written with TarsOutputStream
 * and read back into a fresh instance. It is then compared with equals, cloned by reflection and
 * displayed. write and read are the two halves, roundTrip chains them with the checks, and the
 * second test reads bytes that lack fields.
 */
package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/**
 * Each struct writes to bytes, reads back equal, displays its fields and clones; and the
 * required and optional fields on read.
 */
public class ReportTest {

    static byte[] write(TarsStructBase struct) {
        TarsOutputStream output = new TarsOutputStream();
        struct.writeTo(output);
        return output.toByteArray();
    }

    /**
     * Fills the passed instance in place and returns it typed as the caller's struct, so no cast
     * is needed.
     */
    static <T extends TarsStructBase> T read(byte[] bytes, T empty) {
        TarsInputStream input = new TarsInputStream(bytes);
        // The output stream writes strings as UTF-8; the input stream reads GBK unless told.
        input.setServerEncoding("UTF-8");
        empty.readFrom(input);
        return empty;
    }

    /**
     * field is a name that display must print, so an empty or renamed display output fails the
     * test.
     */
    static void roundTrip(TarsStructBase struct, TarsStructBase empty, String field) throws Exception {
        TarsStructBase back = read(write(struct), empty);
        // This passes only if the struct's equals covers the fields set before writing.
        assertEquals(struct, back);
        // clone is looked up on the runtime class, so each struct's own public clone is the one
        // tested.
        Object copy = back.getClass().getMethod("clone").invoke(back);
        assertNotSame(back, copy);
        assertEquals(back, copy);
        StringBuilder text = new StringBuilder();
        struct.display(text, 0);
        assertTrue(text.toString(), text.toString().contains(field));
    }

    /**
     * Builds a one-entry map, used both for the device's MAC map and for the config's banner map.
     */
    static Map macsOrBanners(String key, String value) {
        Map map = new HashMap();
        map.put(key, value);
        return map;
    }

    @Test
    public void everyStructWritesReadsBackDisplaysAndClones() throws Exception {
        // Each struct gets at least one field set away from its default, so the round trip
        // compares real data and not two empty instances.
        AdViewLayout layout = new AdViewLayout();
        layout.setWidth(320);
        layout.setVisiable((byte) 0);
        roundTrip(layout, new AdViewLayout(), "positionName");
        AdViewStat stat = new AdViewStat();
        stat.viewCount = 7;
        roundTrip(stat, new AdViewStat(), "view_count");
        ConfigResponse config = new ConfigResponse();
        config.isModified = true;
        config.minDisplayRatio = 0.5F;
        Map icons = new HashMap();
        icons.put(3, "icon");
        config.effectiveIcons = icons;
        config.bannerResMap = macsOrBanners("top", "banner.png");
        roundTrip(config, new ConfigResponse(), "MAXADVIEWS");
        BaseResponse response = new BaseResponse();
        response.sysSettings = config;
        response.appSettings = new AppSettings();
        response.uuid = new UuidInfo();
        response.errorCode = 4;
        roundTrip(response, new BaseResponse(), "is_debug_mode");
        DeviceInfo device = new DeviceInfo();
        // A non-ASCII brand checks that read's UTF-8 setting matches what the output stream wrote.
        device.setBrand("华为");
        device.setScreenX((short) 800);
        device.setMacs(macsOrBanners("wlan0", "00:11"));
        roundTrip(device, new DeviceInfo(), "CPU_ABI");
        GeoLocation location = new GeoLocation();
        // A negative latitude checks that signed values survive the round trip.
        location.setLat(-5);
        location.setLbsKeyData(new byte[]{1, 2});
        roundTrip(location, new GeoLocation(), "vLBSKeyData");
        SdkRequest request = new SdkRequest();
        request.setData(new byte[]{9});
        request.setOs("android");
        roundTrip(request, new SdkRequest(), "sdkVersion");
        roundTrip(new SettingsPair(1L, 2L), new SettingsPair(), "appSetting");
        UserContext user = new UserContext();
        user.setUserInfo(device);
        user.setAppInfo(new AppInfo());
        user.setUuid("u-1");
        roundTrip(user, new UserContext(), "user_info");
        // CompressedData is encoded by hand: a byte at tag 0, a one-byte array at tag 1 and false
        // at tag 3. Tag 2 is left out, and the read is still expected to succeed.
        TarsOutputStream output = new TarsOutputStream();
        output.write((byte) 1, 0);
        output.write(new byte[]{5}, 1);
        output.write(false, 3);
        CompressedData compressed = read(output.toByteArray(), new CompressedData());
        // The test expects the one-byte array written at tag 1 back as data.
        assertEquals(1, compressed.getData().length);
        roundTrip(compressed, new CompressedData(), "isCompressed");
    }

    @Test
    public void requiredFieldMissingFailsAndOptionalAbsentStaysEmpty() {
        // A default AdViewStat's bytes are read as an AdViewLayout, and the test expects the read
        // to throw for a required field it cannot find.
        byte[] stat = write(new AdViewStat());
        assertThrows(RuntimeException.class, () -> read(stat, new AdViewLayout()));
        // A GeoLocation with nothing set must read back equal. BaseResponse's sysSettings and uuid
        // must stay null when nothing was written for them.
        GeoLocation back = read(write(new GeoLocation()), new GeoLocation());
        assertEquals(new GeoLocation(), back);
        BaseResponse response = read(write(new BaseResponse()), new BaseResponse());
        assertNull(response.sysSettings);
        assertNull(response.uuid);
    }
}
