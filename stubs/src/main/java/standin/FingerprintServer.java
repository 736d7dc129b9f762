// Stands for the fingerprint server the device profiler (com.tortazo.threatmetrix.TMXProfiling) posts each profile to:
// POST http://<fingerprint server>/profile/<session id>, a form body whose last value signs the rest (HMAC-SHA256
// keyed with the session id, in hex). The server's host name reaches it through the JVM's proxy settings
// (http.proxyHost/http.proxyPort), which its start points at itself. It keeps each profile whose signature holds and
// answers 200 with what it took; a profile with a bad signature gets 403.
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class FingerprintServer extends LocalServer {
  /** A profile taken: the host it was sent to, its session id and its values in order (the signature left out). */
  public static final class Profile {
    public final String host;
    public final String sessionId;
    public final List<String> values;

    Profile(String host, String sessionId, List<String> values) {
      this.host = host;
      this.sessionId = sessionId;
      this.values = values;
    }
  }

  public final List<Profile> profiles = new CopyOnWriteArrayList<>();

  @Override
  public String name() {
    return "fingerprint";
  }

  @Override
  public String start() throws IOException {
    String url = super.start();
    System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
    System.setProperty("http.proxyPort", String.valueOf(URI.create(url).getPort()));
    return url;
  }

  @Override
  protected Response handle(Request request) throws Exception {
    if (!request.method.equals("POST") || !request.path.startsWith("/profile/")) {
      return new Response(404, "text/plain", ("no service at " + request.path).getBytes(StandardCharsets.UTF_8));
    }
    String sessionId = request.path.substring("/profile/".length());
    String body = request.text();
    int last = body.lastIndexOf('&');
    String signed = last < 0 ? "" : body.substring(0, last);
    String signature = URLDecoder.decode(body.substring(body.indexOf('=', last + 1) + 1), StandardCharsets.UTF_8);
    if (sessionId.isEmpty() || !signature.equals(hmac(signed, sessionId))) {
      return Response.json(403, "{\"error\":\"bad signature\"}");
    }
    List<String> values = new ArrayList<>();
    for (String pair : signed.split("&")) {
      values.add(URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
    }
    profiles.add(new Profile(request.header("Host"), sessionId, values));
    return Response.json(200, "{\"session_id\":\"" + sessionId + "\",\"values\":" + values.size() + "}");
  }

  private static String hmac(String data, String key) throws Exception {
    Mac mac = Mac.getInstance("HmacSHA256");
    mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
    StringBuilder hex = new StringBuilder();
    for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
      hex.append(String.format("%02x", b));
    }
    return hex.toString();
  }
}
