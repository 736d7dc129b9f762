// Stand-in for the mobile-auth service (com.torrinix's MTPStep): its task API, POST /v1/client/task, on which a
// device of the carrier fetches a URL and hands back the response, and its auth page, GET / (its base URL), which the
// app's backend redirects to: it issues a verification fingerprint {"vfp"} for the request, bound to the device
// descriptor ("desc") it carries.
package standin;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MobileAuthServer extends LocalServer {
  /** The fingerprints issued, oldest first. */
  public final List<String> issued = new CopyOnWriteArrayList<>();

  @Override
  public String name() {
    return "mobileauth";
  }

  @Override
  protected Response handle(Request request) throws Exception {
    if (request.method.equals("POST") && request.path.equals("/v1/client/task")) {
      return task(new JSONObject(request.text()).getJSONObject("task"));
    }
    if (request.path.equals("/")) {
      return auth(request.query == null ? "" : request.query);
    }
    return Response.json(404, new JSONObject().put("error", "no page " + request.path).toString());
  }

  /** Runs an "http" task: fetches data.url and answers its status and body, or the error that stopped it. */
  private Response task(JSONObject task) throws Exception {
    JSONObject answer = new JSONObject().put("error", "");
    if (!"http".equals(task.optString("type"))) {
      return Response.json(200, answer.put("error", "unknown task type " + task.optString("type")).toString());
    }
    try {
      HttpURLConnection conn = (HttpURLConnection) new URL(task.getJSONObject("data").getString("url")).openConnection();
      conn.setReadTimeout(task.optInt("timeout", 30) * 1000);
      int status = conn.getResponseCode();
      InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
      String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
      answer.put("result", new JSONObject().put("status", status).put("body", body));
    } catch (IOException e) {
      answer.put("error", "http task failed: " + e.getMessage());
    }
    return Response.json(200, answer.toString());
  }

  /** The fingerprint of an auth request: the SHA-256 of its query, which holds the device descriptor. */
  private Response auth(String query) throws Exception {
    String desc = null;
    for (String pair : query.split("&")) {
      if (pair.startsWith("desc=")) {
        desc = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
      }
    }
    if (desc == null || !new JSONObject(new String(Base64.getUrlDecoder().decode(desc), StandardCharsets.UTF_8))
        .has("device")) {
      return Response.json(400, new JSONObject().put("error", "no device descriptor").toString());
    }
    byte[] hash = MessageDigest.getInstance("SHA-256").digest(query.getBytes(StandardCharsets.UTF_8));
    String vfp = Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
    issued.add(vfp);
    return Response.json(200, new JSONObject().put("vfp", vfp).toString());
  }
}
