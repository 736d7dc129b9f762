package app.advertising;

import android.content.Context;

/**
 * The additional info of a request: the app (package, version, target SDK), the request id and the event's extra
 * info.
 */
public class AdditionalInfoBuilder {
    public String build(Context context, String requestId, String extraInfo) {
        return new Clock.ContextInfo(context).describe() + ";" + requestId + ";" + (extraInfo == null ? "" : extraInfo);
    }
}
