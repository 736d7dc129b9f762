/*
 * Builds a NetworkProfile for the device's current connection and the Wi‑Fi networks around it by
 * trying several Android sources in turn. collectNetworkProfile drives the flow: cached data
 * first, then WifiManager connection info (currentWifiConnection), then the sticky supplicant
 * broadcast (collectWifiBroadcast), then the sticky connectivity broadcast (collectActiveNetwork),
 * with the TelephonyManager data state as a last resort for the type. It then merges a VPN marker
 * and scan results from scanNearbyNetworks. Each source returns either null or a five-slot String
 * array: 0 an uppercased value from normalizeBssid, 1 a cleaned SSID, 2 RSSI text, 3 a connection
 * type name and 4 a VPN marker. Action names, extra keys, permission and service names are static
 * fields that initStrings fills during class initialization, so every collector depends on that
 * step.
 */
package app.advertising;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.tortazo.threatmetrix.YBvUkc;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Only static state and static methods live here. The String fields are matched by value against
 * intent actions, bundle keys, permission names and system-service names, so changing initStrings
 * changes what every collector reads.
 */
class NetworkProfileCollector {
    /**
     * Checked by startWifiScan before it asks for a scan, and named in the log when the scan
     * request throws a SecurityException.
     */
    static String scanPermission;
    /**
     * Bundle key under which a sticky broadcast carries a NetworkInfo. Both collectActiveNetwork
     * and the fallback branch of collectWifiBroadcast read it.
     */
    static String networkInfoExtra;
    /**
     * normalizeTypeName removes this from lower-cased type names, and replaceFirst interprets it
     * as a regular expression.
     */
    static String typePrefix;
    /**
     * cleanSsid returns null for any SSID that contains this value anywhere.
     */
    static String unknownSsidMarker;
    /**
     * A reflected ConnectivityManager field is accepted by typeToName only when its name starts
     * with this value.
     */
    static String constantPrefix;
    /**
     * Action of the sticky broadcast that collectActiveNetwork reads.
     */
    static String connectivityAction;
    static String wifiInfoExtra;
    static String supplicantStateAction;
    static String typeExtra;
    /**
     * Map key under which scanNearbyNetworks stores the joined list of other access points.
     */
    static String scanResultsKey;
    static String rssiLabel;
    static String openSecurity;
    static String wpaSecurity;
    static String ssidLabel;
    static String wpaToken;
    /**
     * Required by both scanNearbyNetworks and currentWifiConnection before either touches
     * WifiManager.
     */
    static String wifiStatePermission;
    static String telephonyService;
    // Opaque state; the loops guarded by these values do not run while they keep their initial values.
    public static int obfuscationCounter;
    /**
     * Written to slot 4 for VPN-type networks and set on the profile when VpnInfo reports a
     * connection.
     */
    static String vpnMarker;
    static String wifiService;
    static String typeLabel;
    static String bssidLabel;
    static String wepToken;
    /**
     * Map key for the security class of the associated access point. A local variable of the same
     * name inside scanNearbyNetworks shadows it.
     */
    static String securityKey;
    static String ssidExtra;
    /**
     * These private copies are snapshots taken in the static block right after initStrings. A
     * later initStrings call reassigns the originals but leaves the copies unchanged.
     */
    private static String wepTokenCopy;
    private static String wpaSecurityCopy;
    private static String scanResultsKeyCopy;
    /**
     * Set to 4811 in the static block. Every test on it has the form xor with 0x12cb, or at most
     * 4810, and each of these fails at 4811, so the blocks it guards are skipped while it keeps
     * that value.
     */
    public static int obfuscationState;
    private static String securityKeyCopy;
    private static String openSecurityCopy;
    private static String wpaTokenCopy;
    /**
     * Tag passed to every AppLogger call in this class.
     */
    private static String logTag;

    static {
        // Both guard values are fixed first: 4811 ^ 0x12cb and 3768 ^ 0xeb8 are both 0, and 4811 >
        // 4810, 3768 > 3767.
        obfuscationState = 4811;
        obfuscationCounter = 3768;
        // initStrings must run before the copy assignments below, because they read the fields it
        // sets; swapping the order would copy nulls.
        initStrings(false);
        wepTokenCopy = wepToken;
        wpaSecurityCopy = wpaSecurity;
        scanResultsKeyCopy = scanResultsKey;
        // With 4811 the xor is 0, so this loop is skipped and initialization continues to the
        // remaining copies.
        if ((obfuscationState ^ 0x12cb) != 0) {
            while (true) {
                int i = obfuscationState;
                int i1 = i + 13;
                if (i1 != 48) {
                    if (i1 != 127) {
                        if (i1 != 284) {
                            if (i1 != 427) {
                                continue;
                            }
                            while (true) {
                                obfuscationState = obfuscationState * 75 ^ 0x1438;
                            }
                        }
                        while (true) {
                            obfuscationState = (obfuscationState ^ 0x4d1) % 124;
                        }
                    }
                    while (true) {
                        obfuscationState = (obfuscationState >> 13) + i;
                    }
                }
                while (true) {
                    obfuscationState = (obfuscationState * 56 ^ 0xd8c) >> 107;
                }
            }
        }
        securityKeyCopy = securityKey;
        openSecurityCopy = openSecurity;
        wpaTokenCopy = wpaToken;
        logTag = AppLogger.tagFor(NetworkProfileCollector.class);
    }

    /**
     * No instances are created; all callers use the static methods.
     */
    private NetworkProfileCollector() {}

    /**
     * Reads the sticky connectivity broadcast and returns null in several cases: the platform
     * check fails, no broadcast is held, extras are missing, the reported network is not
     * CONNECTED, the type lookup throws, or the type has no name. Otherwise slot 3 holds the type
     * name. For Wi‑Fi, slot 0 gets the uppercased ssidExtra value and slot 1 the cleaned
     * NetworkInfo extra info; for VPN, slot 4 gets vpnMarker.
     */
    @Nullable
    static String[] collectActiveNetwork(@Nonnull Context context) {
        if (!Clock.Availability.canReadConnectivityBroadcast()) {
            return null;
        }
        String[] activeNetwork;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(connectivityAction);
        // With a null receiver, registerReceiver only returns the current sticky intent matching
        // the filter. Nothing stays registered, so nothing needs unregistering.
        Intent intent = context.registerReceiver(null, intentFilter);
        if (intent == null) {
            return null;
        }
        // The five slots follow the same layout that currentWifiConnection and
        // collectWifiBroadcast use, so applyNetworkData can take any of them.
        activeNetwork = new String[5];
        // When the intent has no type extra, the default derived from
        // ConstantValues.networkTypeMask is used instead.
        int type = intent.getIntExtra(typeExtra, ConstantValues.networkTypeMask ^ 0x3eca8473);
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return null;
        }
        // A missing NetworkInfo does not stop the method; the type from the intent extra is still
        // mapped below.
        NetworkInfo networkInfo = (NetworkInfo) bundle.get(networkInfoExtra.intern());
        if (networkInfo != null) {
            if (networkInfo.getState() != NetworkInfo.State.CONNECTED) {
                return null;
            }
            // When the extra's type equals the sentinel derived from ConstantValues.noneTypeMask,
            // NetworkInfo.getType() supplies the real code. A SecurityException or any other
            // exception here is logged, reported and ends the call with null.
            if (type == (ConstantValues.noneTypeMask ^ 0xa9ea6900)) {
                try {
                    type = networkInfo.getType();
                } catch (SecurityException e) {
                    AttributeCollector.logSecurityException(e, logTag);
                    ErrorReporter.getInstance().report(e);
                    return null;
                } catch (Exception e) {
                    AppLogger.logError(logTag, e.toString());
                    ErrorReporter.getInstance().report(e);
                    return null;
                }
            }
        }
        // typeToName returns null for codes it cannot name. That null is stored in slot 3 but the
        // whole array is then dropped.
        String typeName = typeToName(type);
        activeNetwork[3] = typeName;
        if (typeName == null) {
            return null;
        }
        // The match is by string value against ConnectionType.WIFI, the same value typeToName
        // returns for code 1.
        if (typeName.equals(NetworkProfile.ConnectionType.WIFI.getValue())) {
            String bssid = null;
            // Without a NetworkInfo there is no extra info, so slot 1 stays null. The guarded loop
            // below is skipped while the counter holds 3768.
            if (networkInfo == null) {
                if (obfuscationCounter <= 3767) {
                    while (true) {
                        int counter = obfuscationCounter;
                        int i = counter + 117;
                        if (i != 60) {
                            if (i != 202) {
                                if (i != 235) {
                                    continue;
                                }
                                while (true) {
                                    obfuscationCounter = obfuscationCounter % 10 + counter >> 54;
                                }
                            }
                            while (true) {
                                obfuscationCounter = obfuscationCounter >> 11 ^ 0x94c;
                            }
                        }
                        obfuscationCounter = counter % 78 >> 43;
                        if (obfuscationState <= 4810) {
                            while (true) {
                                int i1 = obfuscationState;
                                int i2 = i1 + 130;
                                if (i2 != 61) {
                                    if (i2 != 221) {
                                        continue;
                                    }
                                    while (true) {
                                        obfuscationState = obfuscationState % 24 + i1;
                                    }
                                }
                                while (true) {
                                    obfuscationState = (obfuscationState ^ 0x1092) % 87 + i1;
                                }
                            }
                        }
                    }
                }
            } else {
                bssid = cleanSsid(networkInfo.getExtraInfo());
            }
            // Both slots are written only when their value is non-null, so missing extras leave
            // nulls rather than empty strings.
            String ssid = normalizeBssid((String) bundle.get(ssidExtra));
            if (ssid != null) {
                activeNetwork[0] = ssid;
            }
            if (bssid != null) {
                activeNetwork[1] = bssid;
            }
            // Skipped while the guard fields hold 3768 and 4811, so control reaches the return
            // with the slots filled above.
            if (obfuscationCounter <= 3767) {
                if (obfuscationState <= 4810) {
                    while (true) {
                        int i = obfuscationState;
                        int i1 = i + 182;
                        if (i1 != 53) {
                            if (i1 != 166) {
                                if (i1 != 301) {
                                    continue;
                                }
                                obfuscationState = (i ^ 0x138e) + i >> 118;
                            }
                            obfuscationState = obfuscationState % 19 + i;
                            break;
                        }
                        obfuscationState = (i >> 1) + i;
                    }
                }
                while (true) {
                    int counter = obfuscationCounter;
                    int i = counter + 156;
                    if (i != 96) {
                        if (i != 121) {
                            if (i != 129) {
                                if (i != 165) {
                                    continue;
                                }
                                obfuscationCounter = counter + counter ^ 0x1241;
                            }
                            do {
                                obfuscationCounter = (obfuscationCounter >> 53) * 45;
                            } while (obfuscationState > 4810);
                            while (obfuscationState + 260 != 21) {}
                            while (true) {
                                obfuscationState = (obfuscationState ^ 0x12cc) >> 9;
                            }
                        }
                    } else {
                        obfuscationCounter = counter * 84 ^ 0x5a5;
                        if (obfuscationState <= 4810) {
                            while (true) {
                                int i1 = obfuscationState;
                                int i2 = i1 + 247;
                                if (i2 != 95) {
                                    if (i2 != 210) {
                                        continue;
                                    }
                                    while (true) {
                                        obfuscationState = obfuscationState * 41 >> 24;
                                    }
                                }
                                while (true) {
                                    obfuscationState = (obfuscationState >> 47 ^ 0xcad) + i1;
                                }
                            }
                        }
                    }
                    while (true) {
                        obfuscationCounter = (obfuscationCounter ^ 0x4cf) % 54;
                    }
                }
            }
        } else if (activeNetwork[3].equals(NetworkProfile.ConnectionType.VPN.getValue())) {
            activeNetwork[4] = vpnMarker.intern();
        }
        return activeNetwork;
    }

    /**
     * Null or empty input yields null. Otherwise the text is upper-cased with Locale.US so the
     * default locale cannot alter letters; for example "aa:bb:cc" becomes "AA:BB:CC".
     */
    @Nullable
    static String normalizeBssid(@Nullable String bssid) {
        return DigestUtils.isNullOrEmpty(bssid) ? null : bssid.toUpperCase(Locale.US);
    }

    /**
     * Asks WifiManager for a new scan only when Clock.Availability allows it and the app holds
     * scanPermission. It returns without waiting for results, and no other method in this class
     * calls it. Exceptions are logged and reported rather than thrown.
     */
    static void startWifiScan(@Nonnull Context context) {
        // ContextInfo checks the permission against this app's own package name.
        Clock.ContextInfo contextInfo = new Clock.ContextInfo(context);
        if (!Clock.Availability.canStartWifiScan() || !contextInfo.hasPermission(scanPermission, context.getPackageName())) {
            return;
        }

        try {
            WifiManager wifiManager = getWifiManager(context);
            if (wifiManager != null) {
                wifiManager.startScan();
            }
        } catch (SecurityException e) {
            // A SecurityException is logged as a missing scanPermission; any other exception is
            // logged by its text. Both are passed to ErrorReporter.
            AttributeCollector.logMissingPermission(scanPermission, logTag);
            ErrorReporter.getInstance().report(e);
        } catch (Exception e) {
            AppLogger.logError(logTag, e.toString());
            ErrorReporter.getInstance().report(e);
        }
    }

    /**
     * Maps ConnectivityManager type codes to ConnectionType values: 0 cellular, 1 Wi‑Fi, 4
     * MOBILE_DUN, 7 Bluetooth and 9 Ethernet, while -99 gives null. Any other code becomes VPN
     * when the SDK is at least vpnTypeVersion and NetworkTypeChecks.isVpnType accepts it.
     * Otherwise the name comes from a matching ConnectivityManager constant, or null when none
     * matches.
     */
    @Nullable
    private static String typeToName(int type) {
        NetworkProfile.ConnectionType t = null;
        switch (type) {
            case -99:
                return null;
            case 0:
                t = NetworkProfile.ConnectionType.CELLULAR;
                break;
            case 1:
                t = NetworkProfile.ConnectionType.WIFI;
                break;
            case 4:
                t = NetworkProfile.ConnectionType.MOBILE_DUN;
                break;
            case 7:
                t = NetworkProfile.ConnectionType.BLUETOOTH;
                break;
            case 9:
                t = NetworkProfile.ConnectionType.ETHERNET;
                break;
            default:
                // Both conditions are needed for VPN. Below vpnTypeVersion even a code that
                // isVpnType would accept goes through the reflection search.
                if (Clock.OsInfo.OsBuild.sdkVersion < Clock.OsInfo.ValueCodes.vpnTypeVersion || !NetworkTypeChecks.isVpnType(type)) {
                    // Look up the static int constant of ConnectivityManager whose value matches the type
                    Field[] fields = ReflectionUtils.fieldsOf(ReflectionUtils.loadClass(ReflectionUtils.KnownClass.CONNECTIVITY_MANAGER));
                    // A null field array means the class or its fields could not be read, and the
                    // type is reported as unnamed.
                    if (fields == null) {
                        return null;
                    }

                    int length = fields.length;

                    for (int index = 0; index < length; ++index) {
                        Field field = fields[index];
                        // getInt(null) works only on static fields, so instance and non-int fields
                        // are passed over before the read.
                        if (field.getType() == Integer.TYPE && Modifier.isStatic(field.getModifiers())) {
                            try {
                                // The first accepted field with this value wins. If several fields
                                // share the value, the order of the array from
                                // ReflectionUtils.fieldsOf decides which name is returned.
                                if (field.getInt((Object) null) == type) {
                                    String name = field.getName();
                                    // A field with the right value but without constantPrefix does
                                    // not end the search; the loop moves on to later fields.
                                    if (DigestUtils.isNotEmpty(name) && name.startsWith(constantPrefix)) {
                                        return normalizeTypeName(name);
                                    }
                                }
                            } catch (Throwable e) {
                                ErrorReporter.getInstance().report(e);
                            }
                        }
                        // Skipped while the counter holds 3768, so each iteration ends after the
                        // field check.
                        if (obfuscationCounter <= 3767) {
                            int counter;
                            while (true) {
                                counter = obfuscationCounter;
                                int i2 = counter + 169;
                                if (i2 != 30) {
                                    if (i2 != 198) {
                                        if (i2 != 254) {
                                            continue;
                                        }
                                        break;
                                    }
                                } else {
                                    obfuscationCounter = counter * 21 + counter >> 56;
                                }
                                obfuscationCounter = obfuscationCounter % 110 % 16;
                                if ((obfuscationState ^ 0x12cb) != 0) {
                                    while (true) {
                                        int i3 = obfuscationState;
                                        int i4 = i3 + 221;
                                        if (i4 != 64) {
                                            if (i4 != 142) {
                                                if (i4 != 276) {
                                                    continue;
                                                }
                                                break;
                                            }
                                            obfuscationState = (i3 >> 14 >> 123) + i3;
                                        }
                                        obfuscationState = (obfuscationState + i3) % 114 % 54;
                                        break;
                                    }
                                    obfuscationState = obfuscationState * 54 >> 20;
                                }
                                break;
                            }
                            while (true) {
                                obfuscationCounter = ((obfuscationCounter ^ 0xa6f) + counter) % 79;
                            }
                        }
                    }

                    // Reached when no field matched, so collectActiveNetwork discards its array.
                    return null;
                }

                t = NetworkProfile.ConnectionType.VPN;
        }

        // t is non-null here: the five named cases and the VPN path assign it, and every other
        // path has already returned.
        return t.getValue();
    }

    /**
     * Null or blank input yields null; for example "   " trims to empty and returns null.
     * Otherwise the name is trimmed and lower-cased with Locale.US. If it begins with typePrefix,
     * the first regex match of typePrefix is removed.
     */
    @Nullable
    static String normalizeTypeName(String typeName) {
        if (DigestUtils.isNullOrEmpty(typeName)) {
            return null;
        } else {
            String trimmed = typeName.trim();
            if (DigestUtils.isNullOrEmpty(trimmed)) {
                return null;
            } else {
                String lowerCase = trimmed.toLowerCase(Locale.US);
                // Skipped with the state at 4811, so the prefix check runs on the lower-cased
                // text.
                if ((obfuscationState ^ 0x12cb) != 0) {
                    while (true) {
                        int i = obfuscationState;
                        int i1 = i + 78;
                        if (i1 != 47) {
                            if (i1 != 103) {
                                if (i1 == 209) {
                                    obfuscationState = i + i + i;
                                    break;
                                }
                                if (i1 != 240) {
                                    continue;
                                }
                            } else {
                                obfuscationState = (obfuscationState % 52 ^ 0xfe9) % 61;
                            }
                            while (true) {
                                obfuscationState = (obfuscationState + i) * 18;
                                obfuscationState = (obfuscationState % 52 ^ 0xfe9) % 61;
                            }
                        }
                        while (true) {
                            obfuscationState = obfuscationState + i + i + i;
                        }
                    }
                }
                // The startsWith test compares literally, while replaceFirst below treats
                // typePrefix as a regex. Changing typePrefix to text with regex metacharacters
                // makes the two disagree.
                if (lowerCase.startsWith(typePrefix)) {
                    if (obfuscationState <= 4810) {
                        int i;
                        do {
                            i = obfuscationState;
                        } while (i + 52 != 47);
                        while (true) {
                            obfuscationState = (obfuscationState ^ 0xc74) + i >> 58;
                        }
                    }
                    lowerCase = lowerCase.replaceFirst(typePrefix, "");
                }

                return lowerCase.replace("", " ").trim();
            }
        }
    }

    /**
     * Returns null for null, empty, or any text containing unknownSsidMarker. Otherwise it drops
     * one leading character equal to the value derived from leadingQuoteMask and one trailing
     * character equal to the value derived from trailingQuoteMask, then returns null if nothing
     * remains. For example, a one-character input equal to the leading value is cut to empty,
     * skips the trailing check and returns null.
     */
    @Nullable
    static String cleanSsid(@Nullable String ssid) {
        if (ssid != null && !ssid.contains(unknownSsidMarker) && ssid.length() >= 1) {
            char first = ssid.charAt(0);
            // The compared character is derived from ConstantValues.leadingQuoteMask on every
            // call, not stored.
            int leadingQuote = ConstantValues.leadingQuoteMask >>> 16;
            // Skipped at 4811, so the comparison below runs directly.
            if (obfuscationState <= 4810) {
                int i1;
                do {
                    i1 = obfuscationState;
                } while (i1 + 169 != 1);
                while (true) {
                    obfuscationState = obfuscationState + i1 >> 98 ^ 0x7df;
                }
            }

            // Only one leading character is removed, so two copies at the start leave one in the
            // result.
            if (first == (leadingQuote & 0xff ^ 0xee)) {
                ssid = ssid.substring(1);
                if (obfuscationState <= 4810) {
                    while (true) {
                        int i1 = obfuscationState;
                        int i2 = i1 + 52;
                        if (i2 != 70) {
                            if (i2 != 77) {
                                if (i2 == 156) {
                                    obfuscationState = (i1 >> 28) * 77 >> 43;
                                    continue;
                                }
                                if (i2 != 282) {
                                    continue;
                                }
                                obfuscationState = i1 * 35 % 27 >> 97;
                            }
                            while (true) {
                                obfuscationState = (obfuscationState ^ 0x37) * 97;
                            }
                        }
                        while (true) {
                            obfuscationState = (obfuscationState % 67 + i1) * 101;
                        }
                    }
                }
            }

            // Prevents charAt(-1) when removing the leading character emptied the string.
            if (ssid.length() >= 1) {
                if (obfuscationState <= 4810) {
                    while (true) {
                        int i1 = obfuscationState;
                        int i2 = i1 + 208;
                        if (i2 == 83) {
                            while (true) {
                                obfuscationState = (obfuscationState >> 34) % 37 + i1;
                            }
                        }
                        if (i2 != 190) {
                            if (i2 != 223) {
                                continue;
                            }
                            obfuscationState = (i1 + i1) * 76 % 3;
                            break;
                        }
                        obfuscationState = i1 >> 105 ^ 0x1a73;
                    }
                }

                // The length is taken after the leading cut, so length - 1 addresses the current
                // last character.
                int length = ssid.length();
                // 3768 ^ 0xeb8 is 0, so this block is skipped and the trailing check follows.
                if ((obfuscationCounter ^ 0xeb8) != 0) {
                    if (obfuscationState <= 4810) {
                        int i1;
                        do {
                            i1 = obfuscationState;
                        } while (i1 + 91 != 94);
                        while (true) {
                            obfuscationState = (obfuscationState * 61 >> 122) + i1;
                        }
                    }
                    while (true) {
                        int counter = obfuscationCounter;
                        int i1 = counter + 78;
                        if (i1 != 67) {
                            if (i1 != 143) {
                                continue;
                            }
                            while (true) {
                                int i2 = obfuscationCounter + counter;
                                if (obfuscationState <= 4810) {
                                    while (true) {
                                        int i3 = obfuscationState;
                                        int i4 = i3 + 195;
                                        if (i4 != 95) {
                                            if (i4 == 125) {
                                                obfuscationState = (i3 + i3) % 66;
                                                break;
                                            }
                                            if (i4 == 303) {
                                                while (true) {
                                                    obfuscationState = (obfuscationState + i3) % 63 >> 11;
                                                }
                                            }
                                            if (i4 != 477) {
                                                continue;
                                            }
                                        } else {
                                            obfuscationState = i3 + i3 ^ 0xe7b;
                                        }
                                        obfuscationState = obfuscationState * 106 + i3 + i3;
                                        break;
                                    }
                                }
                                obfuscationCounter = i2 ^ 0xe9;
                            }
                        }
                        while (true) {
                            int current = obfuscationCounter;
                            if ((obfuscationState ^ 0x12cb) != 0) {
                                while (true) {
                                    int i2 = obfuscationState;
                                    int i3 = i2 + 130;
                                    if (i3 != 5) {
                                        if (i3 == 66) {
                                            obfuscationState = i2 + i2 + i2 >> 116;
                                            break;
                                        }
                                        if (i3 == 168) {
                                            while (true) {
                                                obfuscationState = (obfuscationState ^ 0x9fe) % 118;
                                            }
                                        }
                                        if (i3 != 325) {
                                            continue;
                                        }
                                    } else {
                                        obfuscationState = i2 * 45 % 11 * 7;
                                    }
                                    obfuscationState = (obfuscationState + i2 + i2) % 102;
                                    break;
                                }
                            }
                            obfuscationCounter = (current >> 88 ^ 0x144f) * 16;
                        }
                    }
                }

                // Only one trailing character is removed; like the leading cut, it needs no
                // pairing with a leading match.
                if (ssid.charAt(length - 1) == (ConstantValues.trailingQuoteMask >>> 8 & 0xff ^ 0x48)) {
                    ssid = ssid.substring(0, ssid.length() - 1);
                    if (obfuscationState <= 4810) {
                        while (obfuscationState + 221 != 41) {}
                        while (true) {
                            obfuscationState = obfuscationState * 9504 % 95;
                        }
                    }
                }
            }

            // An SSID made only of the stripped characters ends empty and is treated like a
            // missing one.
            if (!ssid.isEmpty()) {
                return ssid;
            }
        }
        return null;
    }

    /**
     * Reads the sticky supplicant broadcast. When it carries a WifiInfo, slots 0–3 get the
     * uppercased BSSID, the cleaned SSID, the RSSI text and WIFI. Otherwise the bundle's
     * NetworkInfo is used, and only when it is CONNECTED are slots 0, 1 and 3 filled. Null comes
     * back when the platform check fails, no intent is held or no NetworkInfo exists. A
     * non-connected NetworkInfo yields an array whose slots are all null.
     */
    @Nullable
    static String[] collectWifiBroadcast(@Nonnull Context context) {
        if (!Clock.Availability.canReadWifiBroadcast()) {
            return null;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(supplicantStateAction.intern());
        // As in collectActiveNetwork, a null receiver only fetches the current sticky intent.
        Intent intent = context.registerReceiver(null, intentFilter);
        if (intent == null) {
            return null;
        } else {
            String[] ipData = new String[5];
            WifiInfo networkData = intent.getParcelableExtra(wifiInfoExtra.intern());
            if (networkData != null) {
                String bssid = normalizeBssid(networkData.getBSSID());
                String ssid = cleanSsid(networkData.getSSID());
                int rssi = networkData.getRssi();
                if (bssid != null) {
                    ipData[0] = bssid;
                }

                if (ssid != null) {
                    ipData[1] = ssid;
                }

                // RSSI is stored even when BSSID and SSID are null; for example -55 becomes "-55".
                ipData[2] = String.valueOf(rssi);
                ipData[3] = NetworkProfile.ConnectionType.WIFI.getValue();
                // Skipped at 4811, so partial data is returned as is.
                if ((ipData[0] == null || ipData[1] == null || ipData[2] == null) && (obfuscationState ^ 0x12cb) != 0) {
                    int i;
                    while (true) {
                        i = obfuscationState;
                        int i1 = i + 91;
                        if (i1 == 60) {
                            break;
                        }
                        if (i1 != 238) {
                            if (i1 != 374) {
                                if (i1 != 544) {
                                    continue;
                                }
                                obfuscationState = (i % 19 ^ 0xc09) + i;
                            }
                            obfuscationState = obfuscationState % 89 + i;
                        }
                        obfuscationState = obfuscationState % 48 * 5576;
                    }
                    while (true) {
                        obfuscationState = (obfuscationState + i ^ 0x1521) + i;
                    }
                }
            } else {
                // This branch runs only when the intent has no WifiInfo parcel.
                Bundle bundle = intent.getExtras();
                NetworkInfo networkInfo = (NetworkInfo) bundle.get(networkInfoExtra.intern());
                if (networkInfo == null) {
                    return null;
                }

                // Disconnected states leave all five slots null, yet the array itself is still
                // returned.
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    String ssid = cleanSsid(networkInfo.getExtraInfo());
                    String bssid = normalizeBssid((String) bundle.get(ssidExtra));
                    if (bssid != null) {
                        ipData[0] = bssid;
                    }

                    if (ssid != null) {
                        ipData[1] = ssid;
                    }

                    // Slot 2 is left null in this branch because no RSSI is read.
                    ipData[3] = NetworkProfile.ConnectionType.WIFI.getValue();
                }
            }

            return ipData;
        }
    }

    /**
     * Assigns each of the 24 package-private String fields by calling one of the YBvUkc routines
     * with an empty string and an integer key. Most keys come from masking and xoring
     * ConstantValues fields. The static initializer runs it once before any collector executes;
     * calling it again reassigns these fields but not the private copies.
     */
    static void initStrings(boolean rebuild) {
        // Some ConstantValues masks feed more than one field with different xor constants;
        // networkTypeMask also supplies collectActiveNetwork's default type. Changing one mask
        // therefore changes several values at once.
        rssiLabel = YBvUkc.NXZzvb("", ConstantValues.networkTypeMask & 0xffff ^ 0x7a8c);
        ssidLabel = YBvUkc.uwTqVV("", 132);
        typeLabel = YBvUkc.xXYjpf("", 253);
        bssidLabel = YBvUkc.TRcVXj("", ConstantValues.bssidLabelMask & 0xffff ^ 0xcad9);
        openSecurity = YBvUkc.NXZzvb("", ConstantValues.openSecurityMask >>> 16 & 0xffff ^ 0x1ada);
        securityKey = YBvUkc.uwTqVV("", ConstantValues.openSecurityMask & 0xffff ^ 0xe114);
        constantPrefix = YBvUkc.xXYjpf("", ConstantValues.prefixMask >>> 16 & 0xffff ^ 0xd4bb);
        wepToken = YBvUkc.TRcVXj("", ConstantValues.wepTokenMask & 0xffff ^ 0x194e);
        wpaToken = YBvUkc.NXZzvb("", ConstantValues.wpaTokenMask >>> 16 & 0xffff ^ 0x90bb);
        wpaSecurity = YBvUkc.uwTqVV("", ConstantValues.wpaSecurityMask >>> 16 & 0xffff ^ 0xdc62);
        scanResultsKey = YBvUkc.xXYjpf("", ConstantValues.scanResultsMask >>> 16 & 0xffff ^ 0x2832);
        connectivityAction = YBvUkc.TRcVXj("", 416);
        supplicantStateAction = YBvUkc.NXZzvb("", ConstantValues.bssidLabelMask & 0xffff ^ 0xcad5);
        wifiStatePermission = YBvUkc.uwTqVV("", ConstantValues.wifiStateMask & 0xffff ^ 0x1967);
        scanPermission = YBvUkc.xXYjpf("", ConstantValues.scanPermissionMask >>> 16 & 0xffff ^ 0x9bd9);
        ssidExtra = YBvUkc.TRcVXj("", 456);
        networkInfoExtra = YBvUkc.NXZzvb("", ConstantValues.networkInfoMask >>> 16 & 0xffff ^ 0x3d8b);
        typeExtra = YBvUkc.uwTqVV("", ConstantValues.wepTokenMask & 0xffff ^ 0x1803);
        telephonyService = YBvUkc.xXYjpf("", ConstantValues.telephonyMask & 0xffff ^ 0xc09f);
        vpnMarker = YBvUkc.TRcVXj("", ConstantValues.scanEntryMask >>> 16 & 0xffff ^ 0x6289);
        typePrefix = YBvUkc.NXZzvb("", ConstantValues.leadingQuoteMask & 0xffff ^ 0x36fa);
        unknownSsidMarker = YBvUkc.uwTqVV("", 231);
        wifiService = YBvUkc.xXYjpf("", ConstantValues.prefixMask & 0xffff ^ 0xc62e);
        wifiInfoExtra = YBvUkc.TRcVXj("", 480);
    }

    /**
     * Always returns a profile, even when every source fails, in which case its getters may return
     * null. The sources are tried in a fixed order and each later one runs only when
     * applyNetworkData rejected the previous array.
     */
    @Nonnull
    static NetworkProfile collectNetworkProfile(@Nonnull Context context) throws InterruptedException {
        // fetchVPNInfo is called with the context before any network source is read. Its result is
        // consulted only later, through isConnected.
        VpnInfo vpnDetails = VpnInfoProvider.getInstance().getVpnInfo();
        if (vpnDetails != null) {
            vpnDetails.fetchVPNInfo(context);
        }

        // Despite its name, this flag records whether the cascade already called
        // collectActiveNetwork, so that the later pass does not call it a second time.
        boolean collectTelephonyData = false;
        NetworkProfile userNetworkInfo = new NetworkProfile();
        // Cached data from FileHasher takes priority; a null or rejected array moves on to the
        // live WifiManager reading.
        String[] networkInfo = FileHasher.getInstance().getCachedNetworkData();
        if (!userNetworkInfo.applyNetworkData(networkInfo)) {
            networkInfo = currentWifiConnection(context);
            if (!userNetworkInfo.applyNetworkData(networkInfo)) {
                networkInfo = collectWifiBroadcast(context);
                if (!userNetworkInfo.applyNetworkData(networkInfo)) {
                    // The last source in the cascade; its result is applied without checking
                    // whether it was accepted.
                    networkInfo = collectActiveNetwork(context);
                    collectTelephonyData = true;
                    userNetworkInfo.applyNetworkData(networkInfo);
                }

                // Nested under the failed connection-info read, so a successful cache or
                // WifiManager result skips this. It runs only when no source has set a type.
                if (userNetworkInfo.getType() == null && Clock.Telephony.canReadDataState()) {
                    boolean telephonyFailed = false;
                    try {
                        Object serviceObj = context.getSystemService(telephonyService.intern());
                        if (serviceObj instanceof TelephonyManager) {
                            int dataState = ((TelephonyManager) serviceObj).getDataState();
                            // connecting, connected or suspended
                            if (dataState == 2 || dataState == 1 || dataState == 3) {
                                userNetworkInfo.setType(NetworkProfile.ConnectionType.CELLULAR.getValue());
                            }
                        }
                    } catch (SecurityException e) {
                        // A SecurityException is logged as a missing permission named by
                        // telephonyService, but it does not set telephonyFailed.
                        AttributeCollector.logMissingPermission(telephonyService.intern(), logTag);
                        ErrorReporter.getInstance().report(e);
                    } catch (Exception e) {
                        AppLogger.logError(logTag, e.toString());
                        ErrorReporter.getInstance().report(e);
                        telephonyFailed = true;
                    } finally {
                        // completeUpdate runs on every exit from the try, including after either
                        // caught exception.
                        userNetworkInfo.completeUpdate();
                    }

                    // Skipped at 4811, so a telephony failure has no further effect here.
                    if (telephonyFailed && (obfuscationState ^ 0x12cb) != 0) {
                        while (true) {
                            int i1 = obfuscationState + 26;
                            if (i1 != 52) {
                                if (i1 != 208) {
                                    continue;
                                }
                                while (true) {
                                    obfuscationState = obfuscationState % 38 % 117;
                                }
                            }
                            while (true) {
                                obfuscationState = obfuscationState * 420 ^ 0x117a;
                            }
                        }
                    }
                }
            }
        }

        // A VpnInfo connection adds the marker only when no source already supplied one.
        if (userNetworkInfo.getVpnMarker() == null && vpnDetails != null && vpnDetails.isConnected()) {
            userNetworkInfo.setVpnMarker(vpnMarker.intern());
        }

        // When the cascade stopped early and no VPN marker is set, the connectivity broadcast is
        // read once and merged. This lets a VPN type or marker reach a profile that came from
        // cache or WifiManager.
        if (!collectTelephonyData && userNetworkInfo.getVpnMarker() == null) {
            String[] data = collectActiveNetwork(context);
            userNetworkInfo.applyNetworkData(data);
        }

        // The profile's BSSID is passed so the scan can pick out the associated access point's
        // security and leave it out of the neighbour list.
        Map<String, String> wifiData = scanNearbyNetworks(context, userNetworkInfo.getBssid());
        // A null or empty map (missing permission, no WifiManager, or an error) leaves scan
        // results and security unset.
        if (wifiData != null && !wifiData.isEmpty()) {
            String scanResults = wifiData.get(scanResultsKey.intern());
            userNetworkInfo.setScanResults(scanResults);
            // The security entry is absent when no scan result matched the BSSID, so setSecurity
            // then receives null.
            userNetworkInfo.setSecurity(wifiData.get(securityKey.intern()));
        }

        // The four label strings come from initStrings and are simply concatenated with the
        // profile values for the debug log.
        AppLogger.Debug.log(logTag, bssidLabel.intern() + userNetworkInfo.getBssid() + ssidLabel.intern() + userNetworkInfo.getSsid() + rssiLabel.intern() + userNetworkInfo.getRssi() + typeLabel.intern() + userNetworkInfo.getType());
        return userNetworkInfo;
    }

    /**
     * Looks the service up on the application context rather than the given one. Returns null when
     * the result is not a WifiManager, which includes null.
     */
    @Nullable
    private static WifiManager getWifiManager(@Nonnull Context context) {
        Object info = context.getApplicationContext().getSystemService(wifiService);
        // Skipped at 4811, so the instanceof check below decides the result.
        if ((obfuscationState ^ 0x12cb) != 0) {
            while (true) {
                int i = obfuscationState;
                if (i + 13 != 59) {
                    continue;
                }
                obfuscationState = (i >> 35) + i >> 47;
            }
        }

        return info instanceof WifiManager ? (WifiManager) info : null;
    }

    /**
     * Returns null when availability or wifiStatePermission checks fail, no WifiManager exists, or
     * reading results throws. Otherwise the map holds scanResultsKey mapped to the uppercased
     * BSSID and level of every other access point. When a result's BSSID equals
     * activeNetworkBssid, it also holds securityKey mapped to wpaSecurity, wepToken or
     * openSecurity.
     */
    @Nullable
    private static Map<String, String> scanNearbyNetworks(@Nonnull Context context, @Nullable String activeNetworkBssid) {
        Clock.ContextInfo contextInfo = new Clock.ContextInfo(context);
        if (!Clock.Availability.canReadScanResults() || !contextInfo.hasPermission(wifiStatePermission, context.getPackageName())) {
            return null;
        } else {
            WifiManager wManager = getWifiManager(context);

            if (wManager == null) {
                return null;
            } else {
                try {
                    List<ScanResult> scanResults = wManager.getScanResults();
                    // The capacity is only a sizing hint, scan count times a per-entry figure
                    // derived from scanEntryMask; StringBuilder grows past it as needed.
                    StringBuilder builder = new StringBuilder(scanResults.size() * (ConstantValues.scanEntryMask >>> 24 & 0xff ^ 0x7d));
                    // At most two distinct keys are ever put: securityKey and scanResultsKey.
                    Map<String, String> routerData = new HashMap<>(2);

                    Iterator<ScanResult> scanIter = scanResults.iterator();
                    boolean isFirst = true;

                    if (scanIter.hasNext()) {
                        do {
                            ScanResult scanResult = scanIter.next();
                            // Results whose BSSID is null or empty are ignored entirely, neither
                            // listed nor used for security.
                            String bssid = normalizeBssid(scanResult.BSSID);
                            if (bssid != null) {
                                // A null activeNetworkBssid never equals a normalized BSSID, so
                                // then every result is listed and no security entry is produced.
                                if (!bssid.equals(activeNetworkBssid)) {
                                    if (isFirst) {
                                        isFirst = false;
                                    } else {
                                        builder.append("");
                                    }

                                    builder.append(bssid.replace("", ""));
                                    builder.append("");
                                    builder.append(scanResult.level);
                                    continue;
                                }

                                String securityMode;
                                String securityKey;
                                // WPA is tested before WEP, so capabilities containing both tokens
                                // count as wpaSecurity. The WEP case stores the wepToken text
                                // itself.
                                if (scanResult.capabilities.contains(wpaToken)) {
                                    securityMode = NetworkProfileCollector.securityKey.intern();
                                    securityKey = wpaSecurity;
                                } else if (scanResult.capabilities.contains(wepToken)) {
                                    securityMode = NetworkProfileCollector.securityKey.intern();
                                    securityKey = wepToken;
                                } else {
                                    securityMode = NetworkProfileCollector.securityKey.intern();
                                    securityKey = openSecurity;
                                }

                                // If several results share the active BSSID, the last one's
                                // security overwrites the earlier entries.
                                routerData.put(securityMode, securityKey);
                            }
                        } while (scanIter.hasNext());
                    }

                    // Stored on every successful pass, as an empty string when the only result or
                    // all results were skipped or matched the active BSSID.
                    routerData.put(scanResultsKey.intern(), builder.toString());
                    return routerData;
                } catch (SecurityException e) {
                    // Logged as a missing wifiStatePermission. The guarded block below is skipped
                    // at 3768, so the method returns null.
                    AttributeCollector.logMissingPermission(wifiStatePermission, logTag);
                    ErrorReporter.getInstance().report(e);
                    if (obfuscationCounter <= 3767) {
                        while (true) {
                            int counter = obfuscationCounter;
                            int i = counter + 169;
                            step:
                            {
                                if (i != 76) {
                                    if (i != 88) {
                                        if (i != 115) {
                                            if (i != 189) {
                                                continue;
                                            }
                                            obfuscationCounter = (counter >> 26) + counter;
                                            break step;
                                        }
                                    } else {
                                        obfuscationCounter = counter * 1960 + counter;
                                    }
                                    obfuscationCounter = obfuscationCounter % 58 + counter >> 40;
                                    if (obfuscationState <= 4810) {
                                        break;
                                    }
                                    return null;
                                }
                            }
                            obfuscationCounter = (obfuscationCounter + counter) % 7;
                            if ((obfuscationState ^ 0x12cb) == 0) {
                                return null;
                            }
                            break;
                        }
                        while (true) {
                            int i = obfuscationState;
                            int i1 = i + 169;
                            if (i1 != 75) {
                                if (i1 != 191) {
                                    if (i1 != 297) {
                                        continue;
                                    }
                                    obfuscationState = i % 21 + i;
                                }
                                while (true) {
                                    obfuscationState ^= 0x1059;
                                }
                            }
                            obfuscationState = i + i ^ 0x559;
                        }
                    }
                    return null;
                } catch (Exception e) {
                    // Any other failure, such as a null list from getScanResults, is logged and
                    // reported and yields null.
                    AppLogger.logError(logTag, e.toString());
                    ErrorReporter.getInstance().report(e);
                    return null;
                }
            }
        }
    }

    /**
     * Returns a full array only when both BSSID and SSID are usable; for example a BSSID "ab:cd",
     * a valid SSID and RSSI -60 give ["AB:CD", ssid, "-60", WIFI, null]. Otherwise it returns null
     * so the cascade tries the supplicant broadcast.
     */
    @Nullable
    static String[] currentWifiConnection(@Nonnull Context context) {
        if (!Clock.Availability.canReadConnectionInfo()) {
            return null;
        }

        Clock.ContextInfo contextInfo = new Clock.ContextInfo(context);
        // Without wifiStatePermission the method returns null without touching WifiManager.
        if (contextInfo.hasPermission(wifiStatePermission, context.getPackageName())) {
            try {
                WifiManager info = getWifiManager(context);
                if (info == null) {
                    return null;
                }

                WifiInfo connectionInfo = info.getConnectionInfo();
                String bssid = normalizeBssid(connectionInfo.getBSSID());
                // getBSSID gives null when Wi‑Fi is not associated, and normalizeBssid also turns
                // an empty value into null; either ends the read.
                if (bssid == null) {
                    return null;
                }

                String ssid = cleanSsid(connectionInfo.getSSID());
                // An SSID rejected by cleanSsid, for example one containing unknownSsidMarker,
                // discards the whole reading even though a BSSID was found.
                if (ssid == null) {
                    return null;
                }

                int rssi = connectionInfo.getRssi();
                String[] networkData = new String[5];
                networkData[0] = bssid;
                networkData[1] = ssid;
                networkData[2] = String.valueOf(rssi);
                networkData[3] = NetworkProfile.ConnectionType.WIFI.getValue();
                return networkData;
            } catch (SecurityException e) {
                // Logged as a missing wifiStatePermission. The counter check below is false at
                // 3768, so the method returns null straight away.
                AttributeCollector.logMissingPermission(wifiStatePermission, logTag);
                ErrorReporter.getInstance().report(e);
                if ((obfuscationCounter ^ 0xeb8) != 0) {
                    if ((obfuscationState ^ 0x12cb) != 0) {
                        while (true) {
                            int i = obfuscationState;
                            int i1 = i + 78;
                            if (i1 != 76) {
                                if (i1 != 220) {
                                    continue;
                                }
                                while (true) {
                                    obfuscationState = ((obfuscationState ^ 0x13dd) >> 63) * 66;
                                }
                            }
                            obfuscationState = (i ^ 0x100b) % 7 + i;
                            break;
                        }
                    }
                    int counter;
                    do {
                        counter = obfuscationCounter;
                    } while (counter + 26 != 88);
                    obfuscationCounter = counter * 27 % 80;
                    if (obfuscationState <= 4810) {
                        while (true) {
                            int i = obfuscationState;
                            int i1 = i + 26;
                            if (i1 != 46) {
                                if (i1 != 76) {
                                    if (i1 != 178) {
                                        if (i1 != 213) {
                                            continue;
                                        }
                                        while (true) {
                                            obfuscationState = (obfuscationState ^ 0xbdf) % 105;
                                        }
                                    }
                                    obfuscationState = (i + i) % 49;
                                    continue;
                                }
                                obfuscationState = (i ^ 0x189e) % 63;
                            }
                            while (true) {
                                obfuscationState = (obfuscationState + i >> 88) + i;
                            }
                        }
                    }
                    return null;
                }
                return null;
            } catch (Exception e) {
                // Other exceptions, including a null connection info, are logged and reported and
                // give null.
                AppLogger.logError(logTag, e.toString());
                ErrorReporter.getInstance().report(e);
                return null;
            }
        }

        return null;
    }
}
