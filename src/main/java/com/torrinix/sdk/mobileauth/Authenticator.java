package com.torrinix.sdk.mobileauth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.torrinix.sdk.core.Logger;
import com.torrinix.sdk.core.LoggerFactory;
import com.torrinix.sdk.mobileauth.AuthProcessException.ErrorCode;
import com.torrinix.sdk.mobileauth.AuthProcessException.StepCode;
import com.torrinix.sdk.mobileauth.internal.AuthExecutorContext;
import com.torrinix.sdk.mobileauth.internal.ClientError;
import com.torrinix.sdk.mobileauth.internal.DeviceDescriptorEncoder;
import com.torrinix.sdk.mobileauth.mtp.MTPCarrier;
import com.torrinix.sdk.mobileauth.mtp.MTPStep;
import com.torrinix.sdk.mobileauth.process.DeviceDescriptor;

import java.net.InetAddress;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Authenticates the device through its cellular network. Every call blocks, and throws
 * AuthProcessException on failure.
 */
public final class Authenticator<T> {
    private static final Logger LOG = LoggerFactory.getLogger("Authenticator");

    private final Context context;
    private final int timeout;
    private final boolean connectionValidation;
    private final DeviceDescriptorEncoder encoder;
    private final MTPStep mtpStep = new MTPStep();
    private final AtomicInteger flows = new AtomicInteger();

    Authenticator(Context context, int timeout, boolean connectionValidation) {
        this.context = context;
        this.timeout = timeout;
        this.connectionValidation = connectionValidation;
        this.encoder = new DeviceDescriptorEncoder(context);
    }

    /**
     * Returns when the device has a cellular network to authenticate over.
     */
    public void isAuthenticationPossible() throws AuthProcessException {
        cellularNetwork(StepCode.PRE_CHECK);
    }

    /**
     * The first address of the cellular network that is neither loopback nor link-local.
     */
    public String findMyCellularIp() throws AuthProcessException {
        LinkProperties properties = connectivity().getLinkProperties(cellularNetwork(StepCode.CELLULAR_IP));
        if (properties != null) {
            for (LinkAddress address : properties.getLinkAddresses()) {
                InetAddress ip = address.getAddress();
                if (!ip.isLoopbackAddress() && !ip.isLinkLocalAddress()) {
                    return ip.getHostAddress();
                }
            }
        }

        throw new AuthProcessException("No cellular IP address", StepCode.CELLULAR_IP, ErrorCode.NO_CELLULAR_IP, null);
    }

    /**
     * Has the MTP service at the redirection URL's origin fetch that URL, with the device's
     * descriptor added as "desc", and returns the verification fingerprint the fetch gives.
     */
    public String authenticateWithRedirect(String redirectionUrl) throws AuthProcessException {
        AuthExecutorContext flow = new AuthExecutorContext(context.getPackageName(), flows.incrementAndGet());
        LOG.info("flow " + flow.getFlowId() + ": " + redirectionUrl);

        // A device without a cellular IP still authenticates; its descriptor tells why there is none.
        String ip = null;
        AuthProcessException ipError = null;
        try {
            ip = findMyCellularIp();
        } catch (AuthProcessException e) {
            ipError = e;
        }

        try {
            String carrier = carrierName();
            DeviceDescriptor device = encoder.encode(new DeviceDescriptor(ip, carrier, ipError));
            Uri uri = Uri.parse(redirectionUrl);
            AuthConfig config = new AuthConfig(uri.getScheme() + "://" + uri.getEncodedAuthority(), null, false,
                new MTPCarrier(carrier), null);
            String authUrl = uri.buildUpon().appendQueryParameter("desc", device.getDesc()).build().toString();

            MTPStep.Input input = new MTPStep.Input() {
                @Override
                public AuthConfig getAuthConfig() {
                    return config;
                }

                @Override
                public String getAuthUrl() {
                    return authUrl;
                }
            };
            return CompletableFuture.supplyAsync(() -> mtpStep.execute(input, flow))
                .get(timeout, TimeUnit.MILLISECONDS)
                .get();
        } catch (Exception e) {
            AuthProcessException error = e instanceof TimeoutException
                ? new AuthProcessException("No answer within " + timeout + " ms", StepCode.MTP, ErrorCode.TIMEOUT, e)
                : new AuthProcessException(e.getMessage(), StepCode.MTP, ErrorCode.STEP_FAILED, e);
            LOG.error("flow " + flow.getFlowId() + " failed: " + ClientError.formatVfp(error, flow), e);
            throw error;
        }
    }

    private Network cellularNetwork(StepCode step) throws AuthProcessException {
        ConnectivityManager connectivity = connectivity();
        for (Network network : connectivity.getAllNetworks()) {
            NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(network);
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                && (!connectionValidation || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))) {
                return network;
            }
        }

        throw new AuthProcessException("No cellular network", step, ErrorCode.NO_CELLULAR_NETWORK, null);
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private String carrierName() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = telephony != null ? telephony.getNetworkOperatorName() : null;
        return TextUtils.isEmpty(name) ? null : name;
    }
}
