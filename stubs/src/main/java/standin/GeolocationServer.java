// Stands for the geolocation service that VelveTecClient reports to (POST <url>/geolocation and
// <url>/geolocation/cancel, JSON in and out); start() points the client's setting, the system property
// velvetec.geolocation.url, at it. A report without a license or a location is refused; any other gets a
// transaction id made from what was sent. A cancellation must name its request and reason, and is echoed back.
package standin;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class GeolocationServer extends LocalServer {
  @Override
  public String name() {
    return "geolocation";
  }

  @Override
  public String start() throws IOException {
    String url = super.start();
    System.setProperty("velvetec.geolocation.url", url);
    return url;
  }

  @Override
  protected Response handle(Request request) throws Exception {
    JSONObject in = new JSONObject(request.text());
    if (request.path.equals("/geolocation")) {
      if (in.optString("license").isEmpty() || in.optJSONObject("location") == null) {
        return PreCheckServer.error(400, "a license and a location are required");
      }
      return Response.json(200, new JSONObject().put("error_code", 0)
          .put("transaction_id", UUID.nameUUIDFromBytes(request.body).toString()).toString());
    }
    if (request.path.equals("/geolocation/cancel")) {
      if (in.optString("request_id").isEmpty() || in.optString("reason").isEmpty()) {
        return PreCheckServer.error(400, "a request id and a reason are required");
      }
      return Response.json(200, new JSONObject().put("error_code", 0)
          .put("request_id", in.getString("request_id")).put("reason", in.getString("reason")).toString());
    }
    return new Response(404, "text/plain", ("no service at " + request.path).getBytes(StandardCharsets.UTF_8));
  }
}
