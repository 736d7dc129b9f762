// Stands for the device-risk API the risk SDK (com.belnevio) posts its messages to: the register and log URLs take a
// multipart form (the message as the "file" part, named by the account id; the app id as "name"), the burst URL a
// message as JSON at <burst URL>/<account>/<id>. A message is a signed, encrypted envelope: the server unwraps its AES
// key with its encryption key, decrypts and checks the body digest, and checks the header's signature with the
// device key the header carries; each object of the message goes to the method of its type, which records it and
// adds the objects of the answer. The answer is an envelope the other way: encrypted for the device key, signed with
// the server's signing key. The server holds its own two RSA key pairs; "${riskServerKeys}" is their public halves in
// the SDK's server-keys form, signed with its own signing key (not the key the SDK's source checks key sets against,
// so the SDK refuses them). As a licence server it refuses: the licence it hands out grants no entitlement.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class RiskServer extends LocalServer {
  /** The log tables the server's log configuration asks for. */
  private static final String LOG_TABLES = "accelerometer_logs augmented_device_info_logs battery_info_logs "
      + "bluetooth_info_logs camera_info_logs device_access_logs device_info_logs gps_location_logs "
      + "polling_gps_location_logs granted_permissions_logs malware_info_logs net_data_usage_logs power_manager_logs "
      + "root_deep_check_logs root_check_logs screen_logs sensor_info_logs spoof_history_logs system_settings_logs "
      + "telephony_info_logs usb_device_logs wifi_connection_logs wifi_neighbor_logs";
  private static RiskServer started;

  /** A message opened: who sent it and its objects. */
  public static final class Message {
    public final String account;
    public final String appId;
    public final PublicKey deviceKey;
    public final JSONObject opaque;

    Message(String account, String appId, PublicKey deviceKey, JSONObject opaque) {
      this.account = account;
      this.appId = appId;
      this.deviceKey = deviceKey;
      this.opaque = opaque;
    }
  }

  private final KeyPair encryption = rsa();
  private final KeyPair signing = rsa();
  /** What the server received, by kind: each entry is an object of a message with the sender's account. */
  public final List<JSONObject> registrations = new CopyOnWriteArrayList<>();
  public final List<JSONObject> logs = new CopyOnWriteArrayList<>();
  public final List<JSONObject> events = new CopyOnWriteArrayList<>();
  public final List<JSONObject> bursts = new CopyOnWriteArrayList<>();
  public final List<JSONObject> others = new CopyOnWriteArrayList<>();
  /** Customer-message answers, device-token enrolments, unregistered devices. */
  public final List<JSONObject> acknowledged = new CopyOnWriteArrayList<>();
  public final List<JSONObject> enrollments = new CopyOnWriteArrayList<>();
  public final List<JSONObject> unregistrations = new CopyOnWriteArrayList<>();
  /** Customer messages waiting for their answer (queueMessage). */
  public final List<JSONObject> queued = new CopyOnWriteArrayList<>();
  /** The root signature file (version rootVersion): su binaries, root apps and root-hiding apps, as the keys of each. */
  public String rootSignatures =
      "{\"binaries\": {\"/system/bin/su\": 1, \"/system/xbin/su\": 1}, \"apps\": {}, \"hiders\": {}}";
  public int rootVersion = 1;
  /** The malware signature file at versions 1, 2, ... (category to package names); a test adds versions. */
  public final List<JSONObject> malwareVersions = new CopyOnWriteArrayList<>(List.of(new JSONObject()));

  public RiskServer() {
    started = this;
  }

  @Override
  public String name() {
    return "risk";
  }

  /** "${riskServerKeys}": the server's public keys in the SDK's server-keys form. */
  public static class Keys implements StandIns.Server {
    @Override
    public String name() {
      return "riskServerKeys";
    }

    @Override
    public String start() throws IOException {
      try {
        return started.serverKeys().toString();
      } catch (Exception e) {
        throw new IOException(e);
      }
    }
  }

  public JSONObject serverKeys() throws Exception {
    String encryptionKey = base64(encryption.getPublic().getEncoded());
    String signingKey = base64(signing.getPublic().getEncoded());
    return new JSONObject().put("encryptionPubKey", encryptionKey).put("encryptionPubKeyType", "RSA")
        .put("encryptionAlgorithm", "RSAES_OAEP_sha1_mgf1SHA1")
        .put("signature", base64(sign((signingKey + encryptionKey).getBytes(StandardCharsets.UTF_8))))
        .put("signatureType", "RSA-PSS-SHA256").put("signingPubKey", signingKey).put("signingPubKeyType", "RSA");
  }

  @Override
  protected Response handle(Request request) throws Exception {
    String type = request.header("Content-Type");
    Message message;
    try {
      if (type != null && type.startsWith("multipart/form-data")) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String account = null;
        String appId = null;
        byte[] file = null;
        for (String part : new String(request.body, StandardCharsets.ISO_8859_1).split(boundary)) {
          int end = part.indexOf("\r\n\r\n");
          if (end < 0) {
            continue;
          }
          String headers = part.substring(0, end);
          String content = part.substring(end + 4, part.length() - 2);
          if (headers.contains("name=\"file\"")) {
            account = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            file = content.getBytes(StandardCharsets.ISO_8859_1);
          } else if (headers.contains("name=\"name\"")) {
            appId = content;
          }
        }
        message = open(file, account, appId);
      } else {
        String[] path = request.path.split("/");
        message = open(request.body, path.length > 2 ? path[path.length - 2] : null, null);
        if (path.length > 2) {
          return reply(message, burst(message, path[path.length - 1]));
        }
      }
    } catch (Exception e) {
      return new Response(400, "text/plain", ("cannot open the message: " + e).getBytes(StandardCharsets.UTF_8));
    }
    return reply(message, answer(message));
  }

  /** The answer objects of each object of the message, by its type. */
  private JSONArray answer(Message message) throws Exception {
    JSONArray answer = new JSONArray();
    JSONArray objects = message.opaque.getJSONArray("objs");
    for (int i = 0; i < objects.length(); i++) {
      JSONObject object = objects.getJSONObject(i);
      JSONObject received = new JSONObject(object.toString()).put("account", message.account);
      switch (object.getString("type")) {
        case "registration_request":
          registration(message, received, answer);
          break;
        case "aggregate_log":
          aggregateLog(message, received, answer);
          break;
        case "custom_event":
          customEvent(message, received, answer);
          break;
        case "request":
          signatureList(received, answer);
          break;
        case "request_delta":
          delta(received, answer);
          break;
        case "customer_messages_get":
          others.add(received);
          customerMessages(answer);
          break;
        case "acknowledge_inauthenticate_message":
          acknowledge(received, answer);
          break;
        case "inauthenticate_enrollment":
        case "update_inauthenticate_enrollment":
          enrollments.add(received);
          break;
        case "unregister":
          unregistrations.add(received);
          break;
        default:
          others.add(received);
      }
    }
    return answer;
  }

  /** A device registers: the server's instruction set (its licence grants nothing) and its log configuration. */
  private void registration(Message message, JSONObject received, JSONArray answer) throws Exception {
    registrations.add(received.put("appId", message.appId));
    answer.put(new JSONObject().put("type", "server_instruction_set").put("data", new JSONObject()
        .put("settings", new JSONObject().put("disabled_logs", new JSONArray())
            .put("replay_detection", new JSONObject().put("status", "disabled").put("threshold_time", 0))
            .put("sdk_debug_logging_state_enabled", false))
        .put("license", new JSONObject().put("entitlements", new JSONArray()).put("expiration_date", 0))));
    JSONObject logConfig = new JSONObject().put("type", "log_config").put("version", "1")
        .put("entry", new JSONArray(LOG_TABLES.split(" ")));
    answer.put(new JSONObject().put("type", "registration_response").put("data", new JSONObject()
        .put("signatureList", new JSONArray().put(new JSONObject().put("type", "signature_list").put("data", logConfig)))
        .put("mlResponse", JSONObject.NULL)));
  }

  /** Logs arrive: the transaction they belong to (the one they name, else a new one). */
  private void aggregateLog(Message message, JSONObject received, JSONArray answer) throws Exception {
    logs.add(received);
    String id = received.isNull("transaction_id") ? UUID.randomUUID().toString() : received.getString("transaction_id");
    answer.put(transaction(id));
  }

  /** A custom event arrives: the transaction it is kept under. */
  private void customEvent(Message message, JSONObject received, JSONArray answer) throws Exception {
    events.add(received);
    answer.put(transaction(UUID.randomUUID().toString()));
  }

  /** A burst of logs at <burst URL>/<account>/<id>: its objects are taken in, and it is kept under its id. */
  private JSONArray burst(Message message, String id) throws Exception {
    bursts.add(new JSONObject().put("account", message.account).put("id", id)
        .put("objs", message.opaque.getJSONArray("objs")));
    answer(message);
    return new JSONArray().put(transaction(id));
  }

  /** A signature file asked for (root, malware, log_config): its current version, and the versions of all three. */
  private void signatureList(JSONObject received, JSONArray answer) throws Exception {
    others.add(received);
    String type = received.getJSONObject("data").getString("type");
    int malware = malwareVersions.size();
    Object entry = type.equals("root") ? rootSignatures : type.equals("malware") ? malwareVersions.get(malware - 1)
        : new JSONArray(LOG_TABLES.split(" "));
    answer.put(new JSONObject().put("type", "signature_list").put("data", new JSONObject()
        .put("type", type.equals("malware") ? "malwareV2" : type)
        .put("version", type.equals("root") ? String.valueOf(rootVersion) : type.equals("malware") ? String.valueOf(malware) : "1")
        .put("entry", new JSONArray().put(entry.toString()))));
    answer.put(new JSONObject().put("type", "server_signature_list_version").put("data", new JSONObject()
        .put("latest_root_version", String.valueOf(rootVersion)).put("latest_malware_version", String.valueOf(malware))
        .put("latest_log_config_version", "1")));
  }

  /** The malware changes since the version the device holds: categories and packages added and removed. */
  private void delta(JSONObject received, JSONArray answer) throws Exception {
    others.add(received);
    String from = received.getJSONObject("data").getString("from_version");
    JSONObject old = malwareVersions.get(Math.max(1, Math.min(Integer.parseInt(from), malwareVersions.size())) - 1);
    JSONObject now = malwareVersions.get(malwareVersions.size() - 1);
    JSONObject categories = new JSONObject();
    JSONObject apps = new JSONObject();
    changes(now, old, "additions", categories, apps);
    changes(old, now, "deletions", categories, apps);
    answer.put(new JSONObject().put("type", "response_delta").put("data", new JSONObject().put("previousVersion", from)
        .put("currentVersion", String.valueOf(malwareVersions.size())).put("type", "malwareV2")
        .put("groupDeltas", new JSONObject().put("applications", categories).put("apps", apps))));
  }

  /** The categories of one malware file that the other lacks, and per category the packages the other lacks. */
  private static void changes(JSONObject file, JSONObject other, String change, JSONObject categories, JSONObject apps)
      throws Exception {
    JSONArray missing = new JSONArray();
    JSONObject packages = new JSONObject();
    for (Iterator<String> names = file.keys(); names.hasNext(); ) {
      String category = names.next();
      if (!other.has(category)) {
        missing.put(category);
      }
      Set<Object> kept = new HashSet<>();
      JSONArray before = other.optJSONArray(category);
      for (int i = 0; before != null && i < before.length(); i++) {
        kept.add(before.get(i));
      }
      JSONArray added = new JSONArray();
      for (int i = 0; i < file.getJSONArray(category).length(); i++) {
        if (!kept.contains(file.getJSONArray(category).get(i))) {
          added.put(file.getJSONArray(category).get(i));
        }
      }
      packages.put(category, added);
    }
    categories.put(change, missing);
    apps.put(change, packages);
  }

  /** Queues a customer message for the devices; returns its confirmation id. */
  public String queueMessage(String text) throws Exception {
    String id = UUID.randomUUID().toString();
    JSONObject data = new JSONObject().put("type", "confirmation").put("confirmationId", id).put("message", text);
    queued.add(new JSONObject().put("messageId", UUID.randomUUID().toString()).put("ts", System.currentTimeMillis())
        .put("message", new JSONObject().put("type", "confirmation")
            .put("data", new JSONObject().put("contentType", "text/plain").put("data", data)))
        .put("type", "confirmation").put("contentType", "text/plain").put("confirmationID", id));
    return id;
  }

  /** The device asks for its messages: the queued ones not yet answered. */
  private void customerMessages(JSONArray answer) throws Exception {
    answer.put(new JSONObject().put("type", "customer_messages")
        .put("data", new JSONObject().put("items", new JSONArray(queued))));
  }

  /** The device answers a message: the response is kept and the message leaves the queue. */
  private void acknowledge(JSONObject received, JSONArray answer) throws Exception {
    acknowledged.add(received);
    String id = received.getJSONObject("data").optString("confirmationId");
    queued.removeIf(queuedMessage -> queuedMessage.optString("confirmationID").equals(id));
    customerMessages(answer);
  }

  private static JSONObject transaction(String id) throws Exception {
    return new JSONObject().put("type", "log_response").put("data", new JSONObject().put("transactionId", id));
  }

  /** Checks and decrypts an envelope. */
  private Message open(byte[] envelope, String account, String appId) throws Exception {
    JSONObject payload = new JSONObject(new String(envelope, StandardCharsets.UTF_8));
    JSONObject header = payload.getJSONObject("header");
    String headerJson = new String(Base64.getDecoder().decode(header.getString("data")), StandardCharsets.UTF_8);
    JSONObject crypto = new JSONObject(headerJson).getJSONObject("crypto");
    PublicKey deviceKey = KeyFactory.getInstance("RSA")
        .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(crypto.getString("signingPubkey"))));
    Signature verifier = pss();
    verifier.initVerify(deviceKey);
    verifier.update(header.getString("digest").getBytes(StandardCharsets.UTF_8));
    if (!digest(headerJson).equals(header.getString("digest"))
        || !verifier.verify(Base64.getDecoder().decode(payload.getJSONObject("integrity").getString("signature")))) {
      throw new SecurityException("the header's signature does not hold");
    }
    Cipher unwrap = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
    unwrap.init(Cipher.DECRYPT_MODE, encryption.getPrivate());
    SecretKey key = new SecretKeySpec(unwrap.doFinal(Base64.getDecoder().decode(crypto.getString("wrappedSymEnckey"))), "AES");
    Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
    aes.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, Base64.getDecoder().decode(crypto.getString("iv"))));
    byte[] body = aes.doFinal(Base64.getDecoder().decode(payload.getString("encryptedBody")));
    if (header.optBoolean("gzip")) {
      body = new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(body))).readAllBytes();
    }
    String json = new String(body, StandardCharsets.UTF_8);
    if (!digest(json).equals(crypto.getString("body-md"))) {
      throw new SecurityException("the body's digest does not hold");
    }
    return new Message(account, appId, deviceKey, new JSONObject(json));
  }

  /** The answer objects as an envelope encrypted for the device and signed by the server. */
  private Response reply(Message message, JSONArray objects) throws Exception {
    String json = new JSONObject().put("version", 1.1).put("objs", objects).toString();
    KeyGenerator generator = KeyGenerator.getInstance("AES");
    generator.init(256);
    SecretKey key = generator.generateKey();
    byte[] iv = new byte[12];
    new SecureRandom().nextBytes(iv);
    Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
    aes.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
    Cipher wrap = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
    wrap.init(Cipher.ENCRYPT_MODE, message.deviceKey);
    SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    time.setTimeZone(TimeZone.getTimeZone("UTC"));
    String headerJson = new JSONObject()
        .put("antiReplay", new JSONObject().put("messageId", "1." + UUID.randomUUID()).put("time", time.format(new Date())))
        .put("crypto", new JSONObject().put("peerEncPubkey", new JSONArray().put(base64(message.deviceKey.getEncoded())))
            .put("signingPubkey", base64(signing.getPublic().getEncoded()))
            .put("wrappedSymEnckey", base64(wrap.doFinal(key.getEncoded()))).put("iv", base64(iv))
            .put("body-md", digest(json)).put("antiTamper-md", "N/A").put("antiTamperMode", "N/A")
            .put("asym", "RSAES_OAEP_sha1_mgf1SHA1").put("sym", "AES-256-GCM").put("encode", "BASE64")
            .put("wrappedSymIntegKey", "N/A")).toString();
    String digest = digest(headerJson);
    return Response.json(200, new JSONObject()
        .put("encryptedBody", base64(aes.doFinal(json.getBytes(StandardCharsets.UTF_8))))
        .put("header", new JSONObject().put("data", base64(headerJson.getBytes(StandardCharsets.UTF_8)))
            .put("digest", digest).put("gzip", false))
        .put("integrity", new JSONObject().put("signature", base64(sign(digest.getBytes(StandardCharsets.UTF_8))))
            .put("messageAuthenticationCode", "N/A").put("type", "signature")).toString());
  }

  private byte[] sign(byte[] data) throws Exception {
    Signature signer = pss();
    signer.initSign(signing.getPrivate());
    signer.update(data);
    return signer.sign();
  }

  private static Signature pss() throws Exception {
    Signature signature = Signature.getInstance("RSASSA-PSS");
    signature.setParameter(new PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1));
    return signature;
  }

  private static String digest(String text) throws Exception {
    return base64(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
  }

  private static String base64(byte[] bytes) {
    return Base64.getEncoder().encodeToString(bytes);
  }

  private static KeyPair rsa() {
    try {
      KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
      generator.initialize(2048);
      return generator.generateKeyPair();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
