package app.advertising;

import java.util.Map;

/**
 * A collector that reads its values from the body of a profiling task and puts them into the status fields of a
 * request.
 */
abstract class BaseCollector {
    /** The kinds of collector. */
    enum CollectorType {
        COLLECTOR_TYPE_DEVICE_ENCRYPT_AND_STATUS
    }

    final long timestamp;
    final boolean enabled;

    BaseCollector(long timestamp, boolean enabled) {
        this.timestamp = timestamp;
        this.enabled = enabled;
    }

    abstract void putStatusFields(Map<String, String> fields);

    abstract void parseResponse(EventTask task, Map<String, String> fields) throws InterruptedException;

    abstract CollectorType getCollectorType();
}
