package app.advertising;

/**
 * Hands out the VPN state of the device.
 */
final class VpnInfoProvider {
    private static final VpnInfoProvider INSTANCE = new VpnInfoProvider();
    private final VpnInfo vpnInfo = new VpnInfo();

    private VpnInfoProvider() {
    }

    static VpnInfoProvider getInstance() {
        return INSTANCE;
    }

    VpnInfo getVpnInfo() {
        return vpnInfo;
    }
}
