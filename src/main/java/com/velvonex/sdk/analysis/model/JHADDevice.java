/*
 * Holds the device and app description (identifiers, hardware, screen, network, OS and version
 * strings) as nineteen string fields that mirror snake_case JSON keys. The constructor reads each
 * key from a JSONObject, and toJsonObject writes the same nineteen keys back, so a parsed device
 * serialises to the same key set; key order in the output is up to JSONObject. Setters let callers
 * fill or override fields between those two steps. The class keeps no other state and needs no
 * call order.
 */
package com.velvonex.sdk.analysis.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 设备信息
 */
public class JHADDevice {

    /**
     * Every field is a String, even counts and sizes such as CPU cores, RAM, ROM and screen
     * dimensions. toJsonObject therefore writes them as JSON strings, and no numeric parsing or
     * unit conversion happens here.
     */
    private String androidId; //Android平台，Android_ID
    private String androidImei; //Android平台，IMEI
    private String androidImsi; //Android平台，IMSI
    private String appVer; //游戏版本号
    private String cpuAmount;  //CPU核心数
    private String cpuModel;  //CPU型号
    private String deviceId; //设备唯一标识
    private String deviceMac; //设备MAC地址
    private String deviceName; //设备名称，如：samsung sm-g8750
    private String iosIDFA;  //IOS平台，IDFA(广告标识符)
    private String netType;  //网络类型，例如：wifi、4G、3G、2G
    private String osType;  //操作系统类型，android、ios
    private String osVer; //操作系统版本号
    private String packageName;  //游戏包名
    private String ramSize;   //RAM大小
    private String romSize;   //ROM大小
    private String screenHeight; //屏幕高度
    private String screenWidth; //屏幕宽度
    private String sdkVer;  //SDK版本号

    /**
     * Each field is copied with optString, which yields an empty string for a missing key, so a
     * device parsed from {} has all nineteen fields set to "" rather than null. A null argument
     * skips the block and leaves every field null instead, and that changes what toJsonObject
     * produces.
     */
    public JHADDevice(JSONObject json) {
        if (json != null) {
            this.androidId = json.optString("android_id");
            this.androidImei = json.optString("android_imei");
            this.androidImsi = json.optString("android_imsi");
            this.deviceMac = json.optString("device_mac");
            this.appVer = json.optString("app_ver");
            this.deviceId = json.optString("device_id");
            this.iosIDFA = json.optString("ios_idfa");
            this.deviceName = json.optString("device_name");
            this.netType = json.optString("net_type");
            this.osType = json.optString("os_type");
            this.osVer = json.optString("os_ver");
            this.packageName = json.optString("package_name");
            this.screenHeight = json.optString("screen_height");
            this.screenWidth = json.optString("screen_width");
            this.sdkVer = json.optString("sdk_ver");
            this.cpuModel = json.optString("cpu_model");
            this.cpuAmount = json.optString("cpu_amount");
            this.romSize = json.optString("rom_size");
            this.ramSize = json.optString("ram_size");
        }
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getAndroidImei() {
        return androidImei;
    }

    public String getAndroidImsi() {
        return androidImsi;
    }

    public String getAppVer() {
        return appVer;
    }

    public String getCpuAmount() {
        return cpuAmount;
    }

    public String getCpuModel() {
        return cpuModel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getIosIDFA() {
        return iosIDFA;
    }

    public String getNetType() {
        return netType;
    }

    public String getOsType() {
        return osType;
    }

    public String getOsVer() {
        return osVer;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRamSize() {
        return ramSize;
    }

    public String getRomSize() {
        return romSize;
    }

    public String getScreenHeight() {
        return screenHeight;
    }

    public String getScreenWidth() {
        return screenWidth;
    }

    public String getSdkVer() {
        return sdkVer;
    }

    /**
     * Setters store their argument as given, with no validation, so a setter may store null, which
     * toJsonObject then leaves out.
     */
    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAndroidImei(String androidImei) {
        this.androidImei = androidImei;
    }

    public void setAndroidImsi(String androidImsi) {
        this.androidImsi = androidImsi;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setCpuAmount(String cpuAmount) {
        this.cpuAmount = cpuAmount;
    }

    public void setCpuModel(String cpuModel) {
        this.cpuModel = cpuModel;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setIosIDFA(String iosIDFA) {
        this.iosIDFA = iosIDFA;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRamSize(String ramSize) {
        this.ramSize = ramSize;
    }

    public void setRomSize(String romSize) {
        this.romSize = romSize;
    }

    public void setScreenHeight(String screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(String screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }

    /**
     * Builds a new JSONObject on each call, so changing the returned object does not alter this
     * instance. A field that is still null is not added, because JSONObject.put with a null value
     * removes the key. A device built from null JSON therefore serialises to {}, while one built
     * from {} serialises to nineteen keys mapped to empty strings.
     */
    public JSONObject toJsonObject() {
        JSONObject jo = new JSONObject();
        try {
            // Each key name here must match the one read in the constructor, or that value would
            // not survive a parse-then-serialise round trip; for example "screen_width" is read
            // into screenWidth and written back under the same key.
            jo.put("screen_width", this.screenWidth);
            jo.put("screen_height", this.screenHeight);
            jo.put("device_id", this.deviceId);
            jo.put("ios_idfa", this.iosIDFA);
            jo.put("device_mac", this.deviceMac);
            jo.put("android_imei", this.androidImei);
            jo.put("android_imsi", this.androidImsi);
            jo.put("android_id", this.androidId);
            jo.put("device_name", this.deviceName);
            jo.put("os_ver", this.osVer);
            jo.put("sdk_ver", this.sdkVer);
            jo.put("package_name", this.packageName);
            jo.put("os_type", this.osType);
            jo.put("net_type", this.netType);
            jo.put("app_ver", this.appVer);

            jo.put("cpu_model", this.cpuModel);
            jo.put("cpu_amount", this.cpuAmount);
            jo.put("rom_size", this.romSize);
            jo.put("ram_size", this.ramSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }
}
