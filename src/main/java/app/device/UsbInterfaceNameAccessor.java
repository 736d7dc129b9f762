package app.device;

import android.hardware.usb.UsbInterface;

/**
 * USB interface name accessor.
 */
public final class UsbInterfaceNameAccessor {
    /**
     * Return USB interface name via bytecode indirection.
     *
     * @param usbInterface usb interface
     * @return interface name
     */
    public static String getInterfaceName(UsbInterface usbInterface) {
        // Null when the gate rejects the seed or when the interface has no name.
        return (String) dispatchInterfaceName(98635, new Object[]{usbInterface});
    }

    public static Object dispatchInterfaceName(int seed, Object... args) {
        // Only a remainder of 1 reads the interface.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return ((UsbInterface) args[0]).getName();
    }

}
