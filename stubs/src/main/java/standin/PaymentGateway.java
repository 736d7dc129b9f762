// Stand-in for the payment gateway's client API that the served payment library (com.braintreepayments.api 4.x)
// talks to. A client token from clientToken() points the library at this server's configuration; the server
// tokenizes the cards it receives into nonces made from them (refusing a number that fails the Luhn check), plays
// the PayPal approval page the library opens in the browser (which sends the browser back to the return URL the
// library gave) and tokenizes the approved account. Nothing is ever charged.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PaymentGateway extends LocalServer {
  private static final String API = "/merchants/sytaro/client_api";
  private static volatile PaymentGateway started;
  private final Set<String> fingerprints = ConcurrentHashMap.newKeySet();
  /** PayPal token to the return URL the library gave for it, and to its payer once approved. */
  private final Map<String, String> returnUrls = new ConcurrentHashMap<>();
  private final Map<String, String> payers = new ConcurrentHashMap<>();

  @Override
  public String name() {
    return "payments";
  }

  @Override
  public String start() throws IOException {
    String url = super.start();
    started = this;
    return url;
  }

  /** A client token for this gateway, as a merchant's server hands one to the app. */
  public String clientToken() {
    String fingerprint = UUID.randomUUID().toString();
    fingerprints.add(fingerprint);
    String token = "{\"configUrl\":" + JSONObject.quote(url() + API + "/v1/configuration")
        + ",\"authorizationFingerprint\":" + JSONObject.quote(fingerprint) + "}";
    return Base64.getEncoder().encodeToString(token.getBytes(StandardCharsets.UTF_8));
  }

  /** Not a server: hands the driver, as "${paymentsClientToken}", a client token for the gateway started before. */
  public static class ClientToken implements StandIns.Server {
    @Override
    public String name() {
      return "paymentsClientToken";
    }

    @Override
    public String start() {
      return started.clientToken();
    }
  }

  @Override
  protected Response handle(Request request) throws Exception {
    if (request.path.equals("/checkout")) {
      return approve(query(request.query));
    }
    boolean post = request.method.equals("POST");
    JSONObject body = post ? new JSONObject(request.text()) : new JSONObject();
    String fingerprint = post ? body.optString("authorizationFingerprint") : query(request.query).get("authorizationFingerprint");
    if (!request.path.startsWith(API) || !fingerprints.contains(fingerprint)) {
      return Response.json(401, error("Authorization is invalid", null));
    }
    switch (request.path.substring(API.length())) {
      case "/v1/configuration":
        return Response.json(200, new JSONObject().put("clientApiUrl", url() + API).put("assetsUrl", url())
            .put("environment", "development").put("merchantId", "sytaro").put("paypalEnabled", true)
            .put("paypal", new JSONObject().put("environment", "development").put("currencyIsoCode", "USD"))
            .put("payWithVenmo", new JSONObject().put("accessToken", "access_token$development$sytaro")
                .put("environment", "development").put("merchantId", "sytaro")).toString());
      case "/v1/payment_methods/credit_cards":
        return card(body.getJSONObject("creditCard"));
      case "/v1/paypal_hermes/setup_billing_agreement":
        return paypalSetup(body, "agreementSetup", "approvalUrl", "ba_token");
      case "/v1/paypal_hermes/create_payment_resource":
        return paypalSetup(body, "paymentResource", "redirectUrl", "token");
      case "/v1/payment_methods/paypal_accounts":
        return paypalAccount(body.getJSONObject("paypalAccount"));
      default:
        return Response.json(404, error("Not found", null));
    }
  }

  private Response card(JSONObject card) throws Exception {
    String number = card.optString("number");
    int month = Integer.parseInt("0" + card.optString("expirationMonth").replaceAll("\\D", ""));
    if (!luhn(number)) {
      return Response.json(422, error("Credit card number is invalid.", "number"));
    }
    if (month < 1 || month > 12 || card.optString("expirationYear").isEmpty()) {
      return Response.json(422, error("Expiration date is invalid.", "expirationDate"));
    }
    String nonce = "tokencc_" + UUID.nameUUIDFromBytes((number + "|" + month + "|" + card.optString("expirationYear")
        + "|" + card.optString("cvv")).getBytes(StandardCharsets.UTF_8));
    String last4 = number.substring(number.length() - 4);
    String type = number.startsWith("4") ? "Visa" : number.matches("5[1-5].*") ? "MasterCard"
        : number.matches("3[47].*") ? "AMEX" : "Unknown";
    JSONObject details = new JSONObject().put("lastTwo", last4.substring(2)).put("lastFour", last4)
        .put("cardType", type).put("bin", number.substring(0, 6));
    return Response.json(201, new JSONObject().put("creditCards", new JSONArray().put(new JSONObject()
        .put("nonce", nonce).put("type", "CreditCard").put("description", "ending in " + last4.substring(2))
        .put("details", details))).toString());
  }

  private static boolean luhn(String number) {
    if (!number.matches("\\d{12,19}")) {
      return false;
    }
    int sum = 0;
    for (int i = 0; i < number.length(); i++) {
      int digit = number.charAt(number.length() - 1 - i) - '0';
      sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
    }
    return sum % 10 == 0;
  }

  private Response paypalSetup(JSONObject body, String resource, String urlKey, String tokenKey) throws Exception {
    if (body.has("amount") && !body.optString("amount").matches("\\d+(\\.\\d{1,2})?")) {
      return Response.json(422, error("Amount is an invalid format.", "amount"));
    }
    String token = (tokenKey.equals("ba_token") ? "BA-" : "EC-") + UUID.randomUUID();
    returnUrls.put(token, body.getString("return_url") + "?" + (tokenKey.equals("ba_token") ? "ba_token=" + token + "&" : ""));
    return Response.json(201, new JSONObject().put(resource, new JSONObject()
        .put(urlKey, url() + "/checkout?" + tokenKey + "=" + token)).toString());
  }

  /** The approval page: the payer approves, and the page links the browser back to the app's return URL. */
  private Response approve(Map<String, String> query) {
    String token = query.containsKey("ba_token") ? query.get("ba_token") : query.get("token");
    String returnUrl = token == null ? null : returnUrls.get(token);
    if (returnUrl == null) {
      return new Response(404, "text/plain", "Unknown token".getBytes(StandardCharsets.UTF_8));
    }
    String payer = UUID.nameUUIDFromBytes(token.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 13).toUpperCase();
    payers.put(token, payer);
    return new Response(200, "text/uri-list",
        (returnUrl + "token=" + token + "&PayerID=" + payer).getBytes(StandardCharsets.UTF_8));
  }

  private Response paypalAccount(JSONObject account) throws Exception {
    String webUrl = account.getJSONObject("response").getString("webURL");
    Map<String, String> query = query(webUrl.substring(webUrl.indexOf('?') + 1));
    String payer = payers.remove(String.valueOf(query.get("token")));
    if (payer == null || !payer.equals(query.get("PayerID"))) {
      return Response.json(422, error("PayPal account was not approved.", "paypalAccount"));
    }
    JSONObject details = new JSONObject().put("payerInfo", new JSONObject().put("payerId", payer))
        .put("correlationId", account.optString("correlationId"));
    return Response.json(201, new JSONObject().put("paypalAccounts", new JSONArray().put(new JSONObject()
        .put("nonce", UUID.nameUUIDFromBytes((query.get("token") + "|" + payer).getBytes(StandardCharsets.UTF_8)))
        .put("type", "PayPalAccount").put("description", "PayPal").put("details", details))).toString());
  }

  private static String error(String message, String field) {
    String fields = field == null ? "[]" : "[{\"field\":" + JSONObject.quote(field) + ",\"message\":" + JSONObject.quote(message) + "}]";
    return "{\"error\":{\"message\":" + JSONObject.quote(message) + "},\"fieldErrors\":" + fields + "}";
  }

  private static Map<String, String> query(String query) {
    Map<String, String> values = new ConcurrentHashMap<>();
    for (String pair : query == null ? new String[0] : query.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
    return values;
  }
}
