// A plain stand-in for the app exchange's server, for the tests: /ping and /installed keep what
// they received and accept it; /ads answers the advertisers of ads.json beside this file, and
// /images/ their placeholder images.
package exchange;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExchangeServer {
  /** The port of MORE_EXCHANGE_SERVER in the manifest. */
  public static final int PORT = 18321;
  private static final File FOLDER = new File("stubs/server/exchange");

  /** The JSON that each call sent, in order. */
  public static final List<String> pings = Collections.synchronizedList(new ArrayList<String>());
  public static final List<String> installs = Collections.synchronizedList(new ArrayList<String>());
  /** What /ads answers: the data file's advertisers, unless a test sets another list. */
  public static volatile String ads;
  private static HttpServer server;

  public static synchronized void start() throws IOException {
    if (server != null) {
      return;
    }
    ads = new String(Files.readAllBytes(new File(FOLDER, "ads.json").toPath()), "UTF-8");
    server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
    server.createContext("/ping", keep(pings));
    server.createContext("/installed", keep(installs));
    server.createContext("/ads", new HttpHandler() {
      public void handle(HttpExchange exchange) throws IOException {
        answer(exchange, ads.getBytes("UTF-8"));
      }
    });
    server.createContext("/images/", new HttpHandler() {
      public void handle(HttpExchange exchange) throws IOException {
        String name = new File(exchange.getRequestURI().getPath()).getName();
        answer(exchange, Files.readAllBytes(new File(FOLDER, "images/" + name).toPath()));
      }
    });
    server.start();
  }

  private static HttpHandler keep(final List<String> received) {
    return new HttpHandler() {
      public void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
        received.add(URLDecoder.decode(body.substring(body.indexOf('=') + 1), "UTF-8"));
        answer(exchange, "accepted".getBytes("UTF-8"));
      }
    };
  }

  private static void answer(HttpExchange exchange, byte[] body) throws IOException {
    exchange.sendResponseHeaders(200, body.length);
    OutputStream out = exchange.getResponseBody();
    out.write(body);
    out.close();
  }
}
