package com.velvetec.precheck.network.client;

import com.velvetec.precheck.network.object.BaseRequest;
import com.velvetec.precheck.network.object.BaseResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Sends one request in the background and notifies its observer with the Response built from the
 * body, whatever the HTTP status. When the exchange fails the observer gets the exception instead.
 */
public abstract class BaseHttpClient<Req extends BaseRequest, Resp extends BaseResponse> extends Observable {

    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    public BaseHttpClient(Observer observer) {
        addObserver(observer);
    }

    abstract byte[] createBody(Req request) throws Exception;

    public abstract Resp createResponse(String body);

    public void execute(final String url, final Map<String, String> headers, final Map<String, String> query,
            final Req request, final String method, final ExtraInfo extraInfo) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    result = createResponse(send(url, headers, query, request, method, extraInfo));
                } catch (Exception e) {
                    result = e;
                }
                setChanged();
                notifyObservers(result);
            }
        });
    }

    private String send(String url, Map<String, String> headers, Map<String, String> query, Req request,
            String method, ExtraInfo extraInfo) throws Exception {
        StringBuilder address = new StringBuilder(url);
        if (query != null) {
            char separator = '?';
            for (Map.Entry<String, String> entry : query.entrySet()) {
                address.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                separator = '&';
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address.toString()).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setUseCaches(extraInfo.isUseCache);
            connection.setConnectTimeout(extraInfo.connectionTimeout);
            connection.setReadTimeout(extraInfo.socketTimeout);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request != null) {
                connection.setDoOutput(true);
                connection.setChunkedStreamingMode(extraInfo.chunkedStreamingMode);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(createBody(request));
                }
            }
            InputStream in = connection.getResponseCode() < 400
                    ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = stream.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                }
            }
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
