package app.advertising;

/**
 * An event the app reports with a request: its data and type, how many times it was sent, its extra info, and the
 * fields handed to the tracking module.
 */
public class EventRequest {
    public String eventData;
    public String eventType;
    public String extraInfo;
    public int callCount;
    public String label, tag, note, detail, extra, hint, marker, mode, scope, origin, target, channel, source, variant,
            orgId, region, account, reference, category, tenant, apiKey, configB;
}
