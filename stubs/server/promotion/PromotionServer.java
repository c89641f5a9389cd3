// Stand-in for the promotion (house-ad) server, which can't be had here. It serves one folder:
// a POST to /promotions/promotion answers with the folder's promotion.json, and
// GET /promotions/<file> answers with that file. Start it with
//   java stubs/server/promotion/PromotionServer.java PORT FOLDER
// and send the app's http traffic to it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
package promotion;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class PromotionServer {

    public static HttpServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/promotions/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/promotions/".length());
            boolean promotion = exchange.getRequestMethod().equals("POST") && name.equals("promotion");
            Path file = folder.resolve(promotion ? "promotion.json" : name);
            if (!Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file);
            if (promotion) {
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Promotion server on 127.0.0.1:" + server.getAddress().getPort());
    }
}
