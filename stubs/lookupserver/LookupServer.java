/*
 * Stand-in for the product-lookup server that app/amazon/AmazonNet posts to (the real service
 * cannot be had). A small local HTTP server: it decodes the request's payload with the codec the app
 * uses (network.CryptoUtils), searches a catalogue file for the keyword and answers in the JSON
 * shape AmazonNet reads ({"code":200,"data":{...}} or {"code":404}), encoded the same way.
 * The app reaches it through the address setting in network.RequestUtils.
 */
package lookupserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import network.CryptoUtils;

public final class LookupServer {
    public static final String CATALOGUE = "stubs/lookupserver/catalogue.tsv";

    private final HttpServer server;
    private final List<String> catalogue;

    /** Starts on 127.0.0.1 at the given port (0 = any free port). */
    public LookupServer(int port, File catalogueFile) throws IOException {
        catalogue = Files.readAllLines(catalogueFile.toPath(), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/qrcode/amazon/index", this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String payload = CryptoUtils.decrypt(null, request.getString("encrypt_data"));
            reply = find(new JSONObject(payload).getString("keyword"));
        } catch (Exception e) {
            reply = "{\"code\":400}";
        }
        byte[] body = CryptoUtils.encrypt(null, reply).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Catalogue lines: code, title, image url, lowest price, highest price, detail page url (tab separated). */
    private String find(String keyword) throws Exception {
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        for (String line : catalogue) {
            String[] f = line.split("\t", -1);
            if (f.length < 6 || line.startsWith("#")) continue;
            if (!key.isEmpty() && (f[0].equals(key) || f[1].toLowerCase(Locale.ROOT).contains(key))) {
                JSONObject item = new JSONObject()
                        .put("images", new JSONObject().put("primary", new JSONObject()
                                .put("medium", new JSONObject().put("url", f[2]))))
                        .put("iteminfo", new JSONObject().put("title", new JSONObject().put("displayvalue", f[1])))
                        .put("offers", new JSONObject().put("summaries", new JSONObject()
                                .put("lowestprice", new JSONObject().put("amount", Double.parseDouble(f[3])))
                                .put("highestprice", new JSONObject().put("amount", Double.parseDouble(f[4])))))
                        .put("detailpageurl", f[5]);
                return new JSONObject().put("code", 200).put("data", new JSONObject()
                        .put("item", item).put("searchurl", f[5])).toString();
            }
        }
        return "{\"code\":404}";
    }

    public static void main(String[] args) throws IOException {
        LookupServer s = new LookupServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765,
                new File(args.length > 1 ? args[1] : CATALOGUE));
        System.out.println("lookup server at " + s.getBaseUrl());
    }
}
