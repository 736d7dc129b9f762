package app.advertising;

import com.tortazo.threatmetrix.TMXProfilingConnectionsInterface;

import java.util.Map;

/**
 * The profiler's shared state: its plug-in module hub, whose statuses go with each request, and the connections to
 * the fingerprint server.
 */
public final class ConfigStore {
    public static final ConfigStore INSTANCE = new ConfigStore();

    /** What a scan runs for. */
    enum ScanType {
        INIT,
        PROFILE
    }

    private final ProfilingHub hub = new ProfilingHub();

    private ConfigStore() {
    }

    public ProfilingHub getHub() {
        return hub;
    }

    /** The statuses of the profiler's modules and connections. */
    public Map<String, String> getStatusMap() {
        return hub.getStatusMap();
    }

    /**
     * The connections to use: the configured ones, else those registered as a service; their status is kept.
     */
    public TMXProfilingConnectionsInterface connectionsFor(TMXProfilingConnectionsInterface configured) {
        TMXProfilingConnectionsInterface connections =
                configured != null ? configured : ProfilingHub.findProfilerConnections();
        ProfilingHub.storeProfilerStatus(connections);
        return connections;
    }
}
