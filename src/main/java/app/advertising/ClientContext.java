package app.advertising;

import android.content.Context;

/**
 * The profiler's view of its client: the application context and the org id.
 */
public class ClientContext {
    public final Context context;
    private final String orgId;

    public ClientContext(Context context, String orgId) {
        this.context = context;
        this.orgId = orgId;
        OsInfo.appContext = context;
    }

    public String getOrgId() {
        return orgId;
    }
}
