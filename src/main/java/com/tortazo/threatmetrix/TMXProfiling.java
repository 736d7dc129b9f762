package com.tortazo.threatmetrix;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import app.advertising.AppLogger;
import app.advertising.ClientConfig;
import app.advertising.ClientContext;
import app.advertising.ConfigStore;
import app.advertising.ConnectionInfo;
import app.advertising.EventCallback;
import app.advertising.EventRequest;
import app.advertising.ProfilingHub;
import app.advertising.RequestParams;

/**
 * The profiler: init() configures it (the engine TrustDefenderCore, the plug-in modules of ProfilingHub, the
 * connections to the fingerprint server); each profile() gets a new session id, gathers the device profile through
 * the engine and sends it to the fingerprint server, then hands the session id and the status to its completion.
 */
public final class TMXProfiling {
    /** Profile flag of TrustDefenderCore: the fingerprint carries the device id, build and native library hash. */
    static final long DEVICE_DETAILS = 0x40000000L;
    private static final TMXProfiling INSTANCE = new TMXProfiling();
    private static final String tag = AppLogger.tagFor(TMXProfiling.class);

    private final SecureRandom random = new SecureRandom();
    private final long instanceId = random.nextLong() & Long.MAX_VALUE;
    private final ScheduledExecutorService timeouts = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "TMXProfiling-timeout");
        thread.setDaemon(true);
        return thread;
    });
    private long sequence;
    private volatile Session session;

    /** What init() configured; each profile keeps the one it started with. */
    private static final class Session {
        TMXConfig config;
        TrustDefenderCore core;
        ProfilingHub hub;
        TMXProfilingConnectionsInterface connections;
    }

    private TMXProfiling() {
    }

    public static TMXProfiling getInstance() {
        return INSTANCE;
    }

    public synchronized void init(TMXConfig config) {
        Session next = new Session();
        next.config = config;
        next.hub = ConfigStore.INSTANCE.getHub();
        next.hub.initializeModules(config);
        next.connections = ConfigStore.INSTANCE.connectionsFor(config.getProfilingConnections());
        ClientContext clientContext = new ClientContext(config.RtHDag().GIRFXE, config.nVZCJj());
        next.core = new TrustDefenderCore(clientContext, instanceId, new AtomicLong(DEVICE_DETAILS), ++sequence,
                new ClientConfig(config.getProfileTimeoutMillis()));
        session = next;
    }

    /**
     * Profiles the device in a new session; the completion gets the result once, from another thread.
     */
    public TMXProfilingHandle profile(TMXProfilingOptions options, TMXProfilingHandle.Completion completion) {
        Session current = session;
        TMXProfilingHandle handle = new TMXProfilingHandle(newId(), completion);
        timeouts.schedule(() -> handle.finish(TMXProfilingHandle.Status.TIMEOUT),
                current.config.getProfileTimeoutMillis(), TimeUnit.MILLISECONDS);

        // custom attributes go with the request under the engine's custom key prefix, numbered from 1
        Map<String, String> customValues = new HashMap<>();
        List<String> attributes = options.getCustomAttributes();
        for (int i = 0; i < attributes.size(); i++) {
            customValues.put(TrustDefenderCore.customKeyPrefix + (i + 1), attributes.get(i));
        }
        try {
            current.core.profile(handle.getSessionID(), new EventCallback() {
                @Override
                public boolean tryStart(boolean foreground) {
                    return true;
                }

                @Override
                public void onFinished() {
                    send(current, handle, customValues);
                }
            });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            handle.finish(TMXProfilingHandle.Status.INTERNAL_ERROR);
        }
        return handle;
    }

    /** Builds the session's request through the engine and posts it to the fingerprint server. */
    private void send(Session current, TMXProfilingHandle handle, Map<String, String> customValues) {
        String sessionId = handle.getSessionID();
        TMXProfilingHandle.Status status;
        try {
            RequestParams request = current.core.submitRequest(new EventRequest(), newId(), sessionId, null,
                    customValues, current.hub, true);
            ConnectionInfo.getInstance().requestSent(System.currentTimeMillis());
            int answer = current.connections.post(
                    "http://" + current.config.getFPServer() + "/profile/" + sessionId,
                    request.getUrlEncodedParamString());
            status = answer / 100 == 2 ? TMXProfilingHandle.Status.OK : TMXProfilingHandle.Status.REJECTED;
            ConnectionInfo.getInstance().requestEnded(null, null);
        } catch (IOException e) {
            status = TMXProfilingHandle.Status.CONNECTION_ERROR;
            ConnectionInfo.getInstance().requestEnded(status.name(), e.toString());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            status = TMXProfilingHandle.Status.INTERNAL_ERROR;
        } catch (RuntimeException e) {
            AppLogger.warn(tag, "profile failed", e.toString());
            status = TMXProfilingHandle.Status.INTERNAL_ERROR;
        }
        handle.finish(status);
    }

    private String newId() {
        return String.format(Locale.US, "%016x%016x", random.nextLong(), random.nextLong());
    }
}
