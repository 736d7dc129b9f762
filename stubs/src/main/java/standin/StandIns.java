// The local stand-in servers for the services the app talks to (README lists them). Each runs on 127.0.0.1 and a
// free port and works on what it receives; the start and the tests hand their URLs to the app's code through the
// settings that code already reads, or to the JS-side driver as "${name}" arguments.
package standin;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandIns {
  /** One stand-in server. */
  public interface Server {
    /** The name a "${name}" argument of the driver takes. */
    String name();

    /** Starts the server and returns its base URL. */
    String start() throws IOException;
  }

  private StandIns() {}

  private static List<Server> servers() {
    return List.of(
        new PaymentGateway(), new PaymentGateway.ClientToken(),
        new MobileAuthServer(),
        new PreCheckServer(), new GeolocationServer(),
        new FingerprintServer(),
        new MessagingTokenServer(),
        new RiskServer(), new RiskServer.Keys());
  }

  /** Starts every stand-in server; name to base URL. */
  public static Map<String, String> startAll() throws IOException {
    Map<String, String> urls = new LinkedHashMap<>();
    for (Server server : servers()) {
      urls.put(server.name(), server.start());
    }
    return urls;
  }
}
