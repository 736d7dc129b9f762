package app.advertising;

import com.tortazo.threatmetrix.TrustDefenderCore;

import java.util.HashMap;
import java.util.Map;

/**
 * A task of a profiling session, run by the SessionManager: it gathers the values the session sends with its
 * request (the custom values handed to it and, for an event, what the tracking module gathers of the event) and
 * tells its callback when it starts and when it has finished. Its body is what it gathered, form-encoded.
 */
public class EventTask implements Runnable {
    private final ConfigStore store;
    private final EventRequest request;
    private final Map<String, String> customValues;
    private final EventCallback callback;
    private volatile String body;

    public EventTask(ClientContext clientContext, String appToken, String sessionId, ConfigStore store,
            EventRequest request, TrustDefenderCore.GenericLocation location, Map<String, String> customValues,
            EventCallback callback) {
        this.store = store;
        this.request = request;
        this.customValues = customValues;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null && !callback.tryStart(false)) {
            return;
        }
        try {
            Map<String, String> values = new HashMap<>();
            if (customValues != null) {
                values.putAll(customValues);
            }
            if (request != null) {
                Map<String, String> eventValues = store.getHub().collectFraudData(request, Clock.INSTANCE.now(),
                        new HashMap<>());
                if (eventValues != null) {
                    values.putAll(eventValues);
                }
            }
            body = new RequestParams().addAll(values).getUrlEncodedParamString();
            SessionManager.getInstance().putSessionValues(values);
        } finally {
            if (callback != null) {
                callback.onFinished();
            }
        }
    }

    public String getBody() {
        return body;
    }
}
