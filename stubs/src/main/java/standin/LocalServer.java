// Base of the local stand-in servers (see StandIns): an HTTP server on 127.0.0.1 and a free port that keeps
// every request it receives and answers each through handle().
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class LocalServer implements StandIns.Server {
  /** A request as received. */
  public static final class Request {
    public final String method;
    public final String path;
    public final String query;
    public final Map<String, List<String>> headers;
    public final byte[] body;

    Request(HttpExchange exchange, byte[] body) {
      this.method = exchange.getRequestMethod();
      this.path = exchange.getRequestURI().getPath();
      this.query = exchange.getRequestURI().getRawQuery();
      this.headers = exchange.getRequestHeaders();
      this.body = body;
    }

    public String header(String name) {
      List<String> values = headers.get(name);
      return values == null || values.isEmpty() ? null : values.get(0);
    }

    public String text() {
      return new String(body, StandardCharsets.UTF_8);
    }
  }

  /** An answer. */
  public static final class Response {
    final int status;
    final String contentType;
    final byte[] body;

    public Response(int status, String contentType, byte[] body) {
      this.status = status;
      this.contentType = contentType;
      this.body = body;
    }

    public static Response json(int status, String json) {
      return new Response(status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }
  }

  /** Every request received so far, oldest first. */
  public final List<Request> received = new CopyOnWriteArrayList<>();
  private HttpServer server;

  protected abstract Response handle(Request request) throws Exception;

  @Override
  public String start() throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    // a thread per request, so that a handler may itself call a stand-in (this one too)
    server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
    server.createContext("/", exchange -> {
      Response response;
      try {
        Request request = new Request(exchange, exchange.getRequestBody().readAllBytes());
        received.add(request);
        response = handle(request);
      } catch (Exception e) {
        response = new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
      }
      exchange.getResponseHeaders().set("Content-Type", response.contentType);
      exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(response.body);
      }
    });
    server.start();
    return url();
  }

  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }
}
