package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's radio list service and for the lyrics web service, on this machine only,
 * answering from the data files in stubs/server/data:
 *   GET /service/radio?country=XX  the radios of data/radio/XX.json, or [] for another country;
 *   GET /v1/artist/song            {"lyrics": text} from data/lyrics.txt, or 404 when it has none.
 * Run: java stubs/server/stubserver/StubServer.java [port [data folder]]
 */
public class StubServer {

    public static final int PORT = 18089;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port, Paths.get(args.length > 1 ? args[1] : "stubs/server/data"));
        System.out.println("Stub server listening on http://localhost:" + port);
    }

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/service/radio", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String country = query != null && query.matches("country=[A-Za-z]{2}") ? query.substring(8).toUpperCase() : "";
            Path radios = data.resolve("radio").resolve(country + ".json");
            send(exchange, 200, !country.isEmpty() && Files.exists(radios) ? Files.readString(radios) : "[]");
        });
        server.createContext("/v1/", exchange -> {
            String[] song = exchange.getRequestURI().getPath().substring(4).split("/");
            String text = song.length == 2 ? readLyrics(data.resolve("lyrics.txt")).get(key(song[0], song[1])) : null;
            if (text == null) {
                send(exchange, 404, "{\"error\":\"No lyrics found\"}");
            } else {
                send(exchange, 200, "{\"lyrics\":\"" + escape(text) + "\"}");
            }
        });
        server.start();
        return server;
    }

    /**
     * lyrics.txt holds songs separated by lines of "%%"; a song's first line is "artist | song",
     * the rest its text.
     */
    private static Map<String, String> readLyrics(Path file) throws IOException {
        Map<String, String> lyrics = new HashMap<>();
        for (String song : Files.readString(file).split("\n%%\n")) {
            int end = song.indexOf('\n');
            String[] title = song.substring(0, end).split("\\|");
            lyrics.put(key(title[0], title[1]), song.substring(end + 1).trim());
        }
        return lyrics;
    }

    private static String key(String artist, String song) {
        return artist.trim().toLowerCase() + "|" + song.trim().toLowerCase();
    }

    private static String escape(String text) {
        StringBuilder json = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                json.append('\\').append(c);
            } else if (c < ' ') {
                json.append(String.format("\\u%04x", (int) c));
            } else {
                json.append(c);
            }
        }
        return json.toString();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
