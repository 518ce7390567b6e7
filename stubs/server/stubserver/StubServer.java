// Stub server standing in for the app's catalog and gift servers, which can't be reached here.
// Every answer is computed from the data folder at each request:
//   catalog/<id>/name.txt  the category's name; the other files in catalog/<id> are its images,
//                          and the first of them, by name, is the category's image
//   gifts/<package>.tsv    the gift list shown to that app: one "name<TAB>icon file<TAB>link" a line;
//                          icon files lie beside it in gifts/
// Run: java stubs/server/stubserver/StubServer.java stubs/data [port]
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public final class StubServer {
    public static final int PORT = 8765;

    public static void main(String[] args) throws IOException {
        start(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : PORT);
        System.out.println("Stub server on http://127.0.0.1:" + (args.length > 1 ? args[1] : PORT) + "/ serving " + args[0]);
    }

    public static HttpServer start(Path data, int port) throws IOException {
        Path root = data.toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                answer(exchange, root);
            }
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path root) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String files = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
        Path catalog = root.resolve("catalog");
        if (path.equals("/catalog")) {
            List<String> items = new ArrayList<>();
            for (Path category : list(catalog)) {
                List<Path> images = images(category);
                String image = images.isEmpty() ? "" : files + root.relativize(images.get(0));
                items.add("{\"id\":" + quote(category.getFileName().toString()) + ",\"name\":"
                        + quote(Files.readString(category.resolve("name.txt")).trim()) + ",\"image_url\":" + quote(image) + "}");
            }
            send(exchange, items);
        } else if (path.equals("/images")) {
            Path category = catalog.resolve(query(exchange, "cat_id")).normalize();
            if (!category.getParent().equals(catalog) || !Files.isDirectory(category)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            List<String> items = new ArrayList<>();
            for (Path image : images(category)) {
                items.add("{\"image_url\":" + quote(files + root.relativize(image)) + "}");
            }
            send(exchange, items);
        } else if (path.equals("/ads/apps")) {
            Path list = root.resolve("gifts").resolve(query(exchange, "package") + ".tsv").normalize();
            List<String> items = new ArrayList<>();
            if (isFileIn(root.resolve("gifts"), list)) {
                for (String line : Files.readAllLines(list)) {
                    String[] gift = line.split("\t");
                    if (gift.length == 3) {
                        items.add("{\"name\":" + quote(gift[0]) + ",\"icon\":" + quote(files + "gifts/" + gift[1])
                                + ",\"link\":" + quote(gift[2]) + "}");
                    }
                }
            }
            send(exchange, items);
        } else if (path.startsWith("/files/") && isFileIn(root, root.resolve(path.substring(7)).normalize())) {
            byte[] body = Files.readAllBytes(root.resolve(path.substring(7)));
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
    }

    private static boolean isFileIn(Path root, Path file) {
        return file.startsWith(root) && Files.isRegularFile(file);
    }

    private static List<Path> list(Path folder) throws IOException {
        if (!Files.isDirectory(folder)) {
            return List.of();
        }
        try (Stream<Path> stream = Files.list(folder)) {
            return stream.sorted().toList();
        }
    }

    private static List<Path> images(Path category) throws IOException {
        return list(category).stream().filter(p -> !p.getFileName().toString().equals("name.txt")).toList();
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, List<String> items) throws IOException {
        byte[] body = ("{\"items\":[" + String.join(",", items) + "]}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
