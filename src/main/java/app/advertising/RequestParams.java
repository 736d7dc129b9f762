package app.advertising;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The parameters of a request, in the order they were added; values are cut to the length limit, and empty values
 * are left out unless kept on purpose.
 */
public class RequestParams {
    private final List<String[]> pairs = new ArrayList<>();
    private int postValueLengthLimit = -1;

    public void setPostValueLengthLimit(int limit) {
        this.postValueLengthLimit = limit;
    }

    public RequestParams add(String key, String value) {
        return add(key, value, postValueLengthLimit, false);
    }

    /** Adds the value, even an empty one if keepEmpty. */
    public RequestParams add(String key, String value, boolean keepEmpty) {
        return add(key, value, postValueLengthLimit, keepEmpty);
    }

    /** Adds the value cut to the limit (-1: no limit). */
    public RequestParams add(String key, String value, int limit) {
        return add(key, value, limit, false);
    }

    private RequestParams add(String key, String value, int limit, boolean keepEmpty) {
        if (value == null || value.isEmpty()) {
            if (!keepEmpty) {
                return this;
            }
            value = "";
        }
        if (limit >= 0 && value.length() > limit) {
            value = value.substring(0, limit);
        }
        pairs.add(new String[] {key, value});
        return this;
    }

    public RequestParams addAll(Map<String, String> values) {
        for (Map.Entry<String, String> entry : values.entrySet()) {
            add(entry.getKey(), entry.getValue());
        }
        return this;
    }

    /** The parameters as a form body: key=value pairs joined by '&', URL-encoded. */
    public String getUrlEncodedParamString() {
        StringBuilder body = new StringBuilder();
        try {
            for (String[] pair : pairs) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(pair[0], "UTF-8")).append('=').append(URLEncoder.encode(pair[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return body.toString();
    }

    @Override
    public String toString() {
        return getUrlEncodedParamString();
    }
}
