package app.advertising;

import java.util.Locale;

/**
 * The network the device is on (type, BSSID, SSID, signal, VPN marker) and the Wi-Fi networks around it, as the
 * NetworkProfileCollector gathers them from its sources, the first source that gives a value winning.
 */
class NetworkProfile {
    enum ConnectionType {
        WIFI, VPN, CELLULAR, MOBILE_DUN, BLUETOOTH, ETHERNET;

        String getValue() {
            return name().toLowerCase(Locale.US);
        }
    }

    private String bssid;
    private String ssid;
    private String rssi;
    private String type;
    private String vpnMarker;
    private String scanResults;
    private String security;
    private long updatedAt;

    /**
     * Takes a source's data {bssid, ssid, rssi, type, vpn marker} into the fields it has no value for yet; true if
     * the source gave a type.
     */
    boolean applyNetworkData(String[] data) {
        if (data == null || data.length < 5 || data[3] == null) {
            return false;
        }
        bssid = bssid != null ? bssid : data[0];
        ssid = ssid != null ? ssid : data[1];
        rssi = rssi != null ? rssi : data[2];
        type = type != null ? type : data[3];
        vpnMarker = vpnMarker != null ? vpnMarker : data[4];
        return true;
    }

    /** Notes when the profile was last brought up to date. */
    void completeUpdate() {
        updatedAt = Clock.INSTANCE.now();
    }

    String getType() {
        return type;
    }

    void setType(String type) {
        this.type = type;
    }

    String getVpnMarker() {
        return vpnMarker;
    }

    void setVpnMarker(String vpnMarker) {
        this.vpnMarker = vpnMarker;
    }

    String getBssid() {
        return bssid;
    }

    String getSsid() {
        return ssid;
    }

    String getRssi() {
        return rssi;
    }

    void setScanResults(String scanResults) {
        this.scanResults = scanResults;
    }

    void setSecurity(String security) {
        this.security = security;
    }
}
