package com.belnevio;

import java.util.Collections;
import java.util.List;

/** Result of a root check: status, reason, the indicators found, and the versions it ran with. */
public class RootLog {
    private final String rootVersion;
    private final String sigFileVersion;
    private final String sdkVersion;
    private String rootStatus = "NOT_COMPROMISED";
    private String rootReasonCode;
    private List<String> rootList = Collections.emptyList();

    public RootLog(String rootVersion, String sigFileVersion, String sdkVersion) {
        this.rootVersion = rootVersion;
        this.sigFileVersion = sigFileVersion;
        this.sdkVersion = sdkVersion;
    }

    public String getRootVersion() { return rootVersion; }

    public String getSigFileVersion() { return sigFileVersion; }

    public String getSdkVersion() { return sdkVersion; }

    public String getRootStatus() { return rootStatus; }

    public void setRootStatus(String rootStatus) { this.rootStatus = rootStatus; }

    public String getRootReasonCode() { return rootReasonCode; }

    public void setRootReasonCode(String rootReasonCode) { this.rootReasonCode = rootReasonCode; }

    public List<String> getRootList() { return rootList; }

    public void setRootList(List<String> rootList) { this.rootList = rootList; }
}
