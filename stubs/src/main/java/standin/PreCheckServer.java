// Stands for the pre-check service that VelveTecPreCheckClient asks (POST <url>/pre-check/configuration and
// <url>/pre-check/location, JSON in and out). It refuses a request without a license or secret key, hands out its
// settings, and places the location it is sent in the first region of its table that holds it; the operating region
// is that region where the service operates there, else the nearest one (by centre) where it does.
package standin;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class PreCheckServer extends LocalServer {
  /** State or province, country, south, west, north, east, whether the service operates there. */
  private static final Object[][] REGIONS = {
      {"NJ", "US", 38.9, -75.6, 41.4, -73.9, true},
      {"PA", "US", 39.7, -80.6, 42.3, -74.7, true},
      {"NY", "US", 40.5, -79.8, 45.0, -71.8, false},
      {"ON", "CA", 41.7, -95.2, 56.9, -74.3, true},
  };

  @Override
  public String name() {
    return "precheck";
  }

  @Override
  protected Response handle(Request request) throws Exception {
    boolean configuration = request.path.equals("/pre-check/configuration");
    if (!configuration && !request.path.equals("/pre-check/location")) {
      return new Response(404, "text/plain", ("no service at " + request.path).getBytes(StandardCharsets.UTF_8));
    }
    JSONObject in = new JSONObject(request.text());
    if (in.optString("license_key").isEmpty() || in.optString("secret_key").isEmpty()) {
      return error(403, "license and secret keys are required");
    }
    if (configuration) {
      return Response.json(200, new JSONObject().put("error_code", 0).put("settings", new JSONObject()
          .put("version", 1).put("setting", new JSONObject()
              .put("paramsMap", new JSONObject().put("location_max_age", "600")))).toString());
    }
    JSONObject location = in.optJSONObject("location");
    if (location == null) {
      return error(422, "no location");
    }
    double latitude = location.getDouble("latitude");
    double longitude = location.getDouble("longitude");
    Object[] user = null;
    for (Object[] region : REGIONS) {
      if (user == null && latitude >= (double) region[2] && longitude >= (double) region[3]
          && latitude <= (double) region[4] && longitude <= (double) region[5]) {
        user = region;
      }
    }
    if (user == null) {
      return error(422, "location outside every region");
    }
    Object[] operating = user;
    for (Object[] region : REGIONS) {
      if ((boolean) region[6] && (!(boolean) operating[6]
          || distance(latitude, longitude, region) < distance(latitude, longitude, operating))) {
        operating = region;
      }
    }
    return Response.json(200, new JSONObject()
        .put("error_code", 0)
        .put("transaction_id", UUID.nameUUIDFromBytes(request.body).toString())
        .put("request_id", in.optString("request_id"))
        .put("user_state_code", user[0]).put("user_country_code", user[1])
        .put("operating_state_code", operating[0]).put("operating_country_code", operating[1]).toString());
  }

  private static double distance(double latitude, double longitude, Object[] region) {
    return Math.hypot(latitude - ((double) region[2] + (double) region[4]) / 2,
        longitude - ((double) region[3] + (double) region[5]) / 2);
  }

  static Response error(int code, String message) throws Exception {
    return Response.json(code, new JSONObject().put("error_code", code).put("message", message).toString());
  }
}
