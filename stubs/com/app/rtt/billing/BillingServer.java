package com.app.rtt.billing;

// Stand-in: replaces the platform's billing server, which the finance screens reach through
// Commons' server calls (<platform>/finance/<call>?login=..&password=<MD5>&..). A plain HTTP server
// on 127.0.0.1 that answers every call from a JSON data file a user can edit (stubs/billing-data.json):
// the account, payments, refillings, invoices, acts, certificates and company data. Answers are JSON
// arrays with a header object first (result 1000 on success, 1001 wrong login or password, 1002
// not found or cannot change); lists are cut to a month or period when one is given, else paged
// by "page_size". Saving company data and deleting an invoice write the data file back.
// Run: BillingServer <port> <data file>

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class BillingServer {

    private final HttpServer server;
    private final File dataFile;

    private BillingServer(int port, File dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/finance/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port (see getPort). */
    public static BillingServer start(int port, File dataFile) throws IOException {
        return new BillingServer(port, dataFile);
    }

    public static void main(String[] args) throws IOException {
        BillingServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Billing stand-in on http://127.0.0.1:" + server.getPort() + " serving " + args[1]);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String call = exchange.getRequestURI().getPath().substring("/finance/".length());
        String charset = query.getOrDefault("charset", "UTF-8");
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject account = data.getAsJsonObject("account");
        String contentType = "application/json";
        String answer;

        if (!account.get("login").getAsString().equals(query.get("login"))
                || !md5(account.get("password").getAsString()).equals(query.get("password"))) {
            answer = answer(1001).toString();
        } else {
            switch (call) {
                case "get_account":
                    JsonObject open = account.deepCopy();
                    open.remove("password");
                    answer = answer(1000, open).toString();
                    break;
                case "get_payments":
                    answer = list(data, "payments", "date", query.get("month"), query.get("page"));
                    break;
                case "get_refilling":
                    answer = list(data, "refillings", "date_create", query.get("month"), query.get("page"));
                    break;
                case "get_invoices":
                    answer = list(data, "invoices", "date_create", query.get("period"), query.get("page"));
                    break;
                case "get_acts":
                    answer = list(data, "acts", "date", query.get("period"), query.get("page"));
                    break;
                case "get_certificates":
                    answer = list(data, "certificates", "date", query.get("period"), query.get("page"));
                    break;
                case "get_company":
                    answer = answer(1000, data.get("company")).toString();
                    break;
                case "save_company":
                    data.add("company", JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                    save(data);
                    answer = answer(1000).toString();
                    break;
                case "delete_invoice":
                    JsonObject invoice = find(data.getAsJsonArray("invoices"), "invoice_number", query.get("number"));
                    if (invoice == null || invoice.get("ok").getAsInt() != 0) {
                        answer = answer(1002).toString();
                    } else {
                        data.getAsJsonArray("invoices").remove(invoice);
                        save(data);
                        answer = answer(1000).toString();
                    }
                    break;
                case "get_invoice":
                case "get_act":
                    boolean isInvoice = call.equals("get_invoice");
                    JsonObject doc = find(data.getAsJsonArray(isInvoice ? "invoices" : "acts"), isInvoice ? "invoice_number" : "act", query.get("number"));
                    if (doc == null) {
                        answer = answer(1002).toString();
                        break;
                    }
                    // The page is the data file's template with {field} replaced by the document's fields.
                    answer = data.get(isInvoice ? "invoice_html" : "act_html").getAsString();
                    for (Map.Entry<String, JsonElement> field : doc.entrySet())
                        answer = answer.replace("{" + field.getKey() + "}", field.getValue().getAsString());
                    contentType = "text/html";
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
            }
        }
        byte[] body = answer.getBytes(charset);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=" + charset);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * With a month (yyyy-MM) the rows whose dateField starts with it, header {result, month};
     * without one the rows of 1-based page "page" (below 1 means 1), header {result, pages, page}.
     */
    private static String list(JsonObject data, String name, String dateField, String month, String page) {
        JsonArray rows = data.getAsJsonArray(name);
        JsonArray answer = new JsonArray();
        JsonObject header = new JsonObject();
        header.addProperty("result", 1000);
        answer.add(header);
        if (month != null) {
            header.addProperty("month", month);
            for (JsonElement row : rows)
                if (row.getAsJsonObject().get(dateField).getAsString().startsWith(month))
                    answer.add(row);
        } else {
            int size = data.get("page_size").getAsInt();
            int pages = Math.max(1, (rows.size() + size - 1) / size);
            int current = Math.max(1, page != null ? Integer.parseInt(page) : 1);
            header.addProperty("pages", pages);
            header.addProperty("page", current);
            for (int i = (current - 1) * size; i < Math.min(rows.size(), current * size); i++)
                answer.add(rows.get(i));
        }
        return answer.toString();
    }

    /** The row whose key equals value, or whose key's part after the first '-' does (act "A-17" and "17"). */
    private static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement row : rows) {
            String field = row.getAsJsonObject().get(key).getAsString();
            if (field.equals(value) || field.substring(field.indexOf('-') + 1).equals(value))
                return row.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray answer(int result, JsonElement... items) {
        JsonArray array = new JsonArray();
        JsonObject header = new JsonObject();
        header.addProperty("result", result);
        array.add(header);
        for (JsonElement item : items)
            array.add(item);
        return array;
    }

    private void save(JsonObject data) throws IOException {
        Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        Files.write(dataFile.toPath(), gson.toJson(data).getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
