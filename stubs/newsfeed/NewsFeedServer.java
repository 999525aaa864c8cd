// Stand-in for the news server that NdNotify asks (notify_url + "/json/notify.php?last_id=N").
// Run: java stubs/newsfeed/NewsFeedServer.java NEWS_FILE   (listens on 127.0.0.1:80)
// NEWS_FILE holds one news item a line, "<id> <title>", and is read afresh at each request.
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class NewsFeedServer {
    public static void main(String[] args) throws Exception {
        Path news = Path.of(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/json/notify.php", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            long lastId = Long.parseLong(query.substring(query.indexOf("last_id=") + 8).split("&")[0]);
            int count = 0;
            long newestId = -1;
            String newestTitle = "";
            for (String line : Files.readAllLines(news, StandardCharsets.UTF_8)) {
                String[] item = line.trim().split("\\s+", 2);
                if (item[0].isEmpty() || Long.parseLong(item[0]) <= lastId) continue;
                count++;
                if (Long.parseLong(item[0]) > newestId) {
                    newestId = Long.parseLong(item[0]);
                    newestTitle = item.length > 1 ? item[1] : "";
                }
            }
            String json = "{\"count\":\"" + count + "\""
                    + (count > 0 ? ",\"0\":{\"id\":\"" + newestId + "\",\"title\":\"" + jsonText(newestTitle) + "\"}" : "")
                    + "}";
            System.out.println("GET " + exchange.getRequestURI() + " -> " + json);
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("News feed stand-in on http://127.0.0.1:80, news from " + news);
    }

    private static String jsonText(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
