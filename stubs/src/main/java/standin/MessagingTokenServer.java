// Stand-in for the app's backend endpoint that hands a logged-in user the token for in-app messaging (the URL JS
// gives the SalesforceMessaging module with setEndpointUrl): a GET with the header sessionToken is answered
// {"salesforceMessagingToken": JWT}, a JWT signed with the server's own key (HS256) for that session, valid one
// hour; without a session the answer is 401 and holds no token.
package standin;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class MessagingTokenServer extends LocalServer {
  private static final long VALID_SECONDS = 3600;
  private final byte[] key = new byte[32];

  public MessagingTokenServer() {
    new SecureRandom().nextBytes(key);
  }

  @Override
  public String name() {
    return "messagingToken";
  }

  @Override
  protected Response handle(Request request) throws Exception {
    String session = request.header("sessionToken");
    if (!"GET".equals(request.method)) {
      return Response.json(405, "{\"error\":\"GET only\"}");
    }
    if (session == null || session.isEmpty()) {
      return Response.json(401, "{\"error\":\"no session\"}");
    }
    long now = System.currentTimeMillis() / 1000;
    JSONObject claims = new JSONObject().put("sub", session).put("iat", now).put("exp", now + VALID_SECONDS);
    return Response.json(200, new JSONObject().put("salesforceMessagingToken", jwt(claims)).toString());
  }

  private String jwt(JSONObject claims) throws Exception {
    Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
    String signed = base64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
        + "." + base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
    Mac mac = Mac.getInstance("HmacSHA256");
    mac.init(new SecretKeySpec(key, "HmacSHA256"));
    return signed + "." + base64.encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
  }
}
