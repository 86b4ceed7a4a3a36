/* Stand-in for the translate endpoint (its server can't be reached here): answers
 * GET /translate_a/single?client=gtx&sl=..&tl=..&dt=t&ie=UTF-8&oe=UTF-8&q=.. in the endpoint's
 * JSON shape by running Debian's apertium for en/es, and with 400 for any other pair.
 * Run alone: java -cp target/classes translateserver.TranslateServer PORT */
package translateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class TranslateServer {
    private static final Map<String, String> APERTIUM_CODES = Map.of("en", "eng", "es", "spa");

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/translate_a/single", TranslateServer::answer);
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], UTF_8) : "");
        }
        String sourceLang = query.get("sl");
        String text = query.getOrDefault("q", "");
        String from = APERTIUM_CODES.get(sourceLang);
        String to = APERTIUM_CODES.get(query.get("tl"));
        byte[] body;
        // Unlike the real endpoint, sl=auto gets 400 too, since it is not in the map.
        if (from == null || to == null || from.equals(to)) {
            body = "unsupported language pair".getBytes(UTF_8);
            exchange.sendResponseHeaders(400, body.length);
        } else {
            Process apertium = new ProcessBuilder("apertium", "-u", from + "-" + to).start();
            try (OutputStream input = apertium.getOutputStream()) {
                input.write(text.getBytes(UTF_8));
            }
            String translation = new String(apertium.getInputStream().readAllBytes(), UTF_8).trim();
            // One segment for the whole text, where the real endpoint gives one per sentence.
            body = ("[[[" + quote(translation) + "," + quote(text) + ",null,null,1]],null," + quote(sourceLang) + "]")
                    .getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
        }
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(body);
        }
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }
}
