package com.tortazo.threatmetrix;

import android.content.Context;

import java.util.concurrent.TimeUnit;

/**
 * The profiler's configuration, handed to TMXProfiling.init: written through its setters, read by the profiler and
 * by ProfilingHub, which reads the values it hands to its modules through the short getters.
 */
public class TMXConfig {
    /** The application context (read by ProfilingHub through RtHDag()). */
    public Context GIRFXE;
    private String orgId;
    private String fpServer;
    private TMXProfilingConnectionsInterface connections;
    private long profileTimeoutMillis = TimeUnit.SECONDS.toMillis(30);
    // module settings that nothing here sets
    private String region;
    private String account;
    private String tenant;
    private String apiKey;
    private String configB;

    public TMXConfig setContext(Context context) {
        this.GIRFXE = context.getApplicationContext();
        return this;
    }

    public TMXConfig setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public TMXConfig setFPServer(String fpServer) {
        this.fpServer = fpServer;
        return this;
    }

    public TMXConfig setProfilingConnections(TMXProfilingConnectionsInterface connections) {
        this.connections = connections;
        return this;
    }

    public TMXConfig setProfileTimeout(long timeout, TimeUnit unit) {
        this.profileTimeoutMillis = unit.toMillis(timeout);
        return this;
    }

    /** The holder of the application context. */
    public TMXConfig RtHDag() {
        return this;
    }

    public String nVZCJj() {
        return orgId;
    }

    public String kXWBvc() {
        return region;
    }

    public String kZgreq() {
        return account;
    }

    public String tFekLr() {
        return tenant;
    }

    public String bveHaS() {
        return apiKey;
    }

    public String bRzjdJ() {
        return configB;
    }

    String getFPServer() {
        return fpServer;
    }

    TMXProfilingConnectionsInterface getProfilingConnections() {
        return connections;
    }

    long getProfileTimeoutMillis() {
        return profileTimeoutMillis;
    }
}
