/*
 * Stand-in for the print shop's web service (TAGS.URL_BASE, .../agent/webservice.php) and the
 * report pages beside it, which can't be had here. It runs in-process on the JDK's HTTP server,
 * bound to 127.0.0.1 on a free port, loads its data from seed.json at start, keeps the writes of
 * the run in memory, and computes every answer from that data and the request.
 */
package printshop.webservice;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class WebService {

    static final String SUCCESS = "success";
    static final String DELIVERED = "4";
    static final String[] QUOTE_LEVELS = {"item", "size", "pages", "paper", "printing", "qty", "lemi",
            "lemi_type", "post_press", "post_press_type"};
    static final String[] QUOTE_KEYS = {"ITEMS", "SIZES", "PAGES", "PAPER", "PRINTING", "QTY", "LEMI",
            "LEMI_TYPE", "POST_PRESS", "POST_PRESS_TYPE"};
    static final List<String> QUOTE_ACTIONS = List.of("items", "sizes", "pages", "paper", "printing", "qty",
            "lemi", "lemitype", "postpress", "postpresstype");

    private final HttpServer mServer;
    private final Gson mGson = new Gson();
    /** Every table of seed.json, as rows of field name to value; the run's writes land here. */
    final Map<String, List<Map<String, String>>> mTables;
    /** Uploaded payment photos, by payment request id. */
    public final Map<String, byte[]> mUploads = new LinkedHashMap<>();

    private WebService() throws IOException {
        try (InputStream in = WebService.class.getResourceAsStream("seed.json")) {
            mTables = mGson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, List<Map<String, String>>>>() { }.getType());
        }
        mTables.put("password_resets", new ArrayList<>());
        mTables.put("quote_requests", new ArrayList<>());
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/agent/", this::handle);
        mServer.start();
    }

    public static WebService start() throws IOException {
        return new WebService();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The address to put in TAGS.URL_BASE. */
    public String getUrlBase() {
        return getFolder() + "webservice.php";
    }

    /** The folder of the web service and its pages. */
    public String getFolder() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/agent/";
    }

    public List<Map<String, String>> table(String name) {
        return mTables.get(name);
    }

    // ---------------------------------------------------------------- http

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            byte[] upload = type.startsWith("multipart/form-data")
                    ? parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params)
                    : parseForm(new String(body, StandardCharsets.ISO_8859_1), params);
            String page = exchange.getRequestURI().getPath().substring("/agent/".length());
            switch (page) {
                case "webservice.php":
                    send(exchange, 200, "application/json", mGson.toJson(answer(params, upload)).getBytes(StandardCharsets.UTF_8));
                    break;
                case "logo.php":
                    send(exchange, 200, "image/png", logo(params.get("agent_id")));
                    break;
                case "bill.php":
                    exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=bill.txt");
                    send(exchange, 200, "text/plain", Pages.bill(this, params).getBytes(StandardCharsets.UTF_8));
                    break;
                default:
                    String html = Pages.page(this, page, params);
                    send(exchange, html == null ? 404 : 200, "text/html; charset=utf-8",
                            String.valueOf(html).getBytes(StandardCharsets.UTF_8));
            }
        } catch (SecurityException e) {
            send(exchange, 403, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(query == null ? "" : query, params);
        return params;
    }

    private static byte[] parseForm(String form, Map<String, String> params) {
        for (String pair : form.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return null;
    }

    /** Puts the multipart text fields into params and returns the bytes of the file part, if any. */
    private static byte[] parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        byte[] file = null;
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (split < 0 || nameAt < 0) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(split + 4, part.length() - 2);
            if (part.substring(0, split).contains("filename=")) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    // ---------------------------------------------------------------- data

    List<Map<String, String>> rows(String table, Predicate<Map<String, String>> filter) {
        return mTables.get(table).stream().filter(filter).collect(Collectors.toList());
    }

    /** The first row of the table that the filter takes, or null. */
    Map<String, String> first(String table, Predicate<Map<String, String>> filter) {
        return mTables.get(table).stream().filter(filter).findFirst().orElse(null);
    }

    Map<String, String> first(String table, String field, String value) {
        return first(table, r -> r.get(field).equals(value));
    }

    Map<String, String> agent(String name, String password) {
        return first("agents", a -> a.get("user_name").equalsIgnoreCase(name) && a.get("password").equals(password));
    }

    String nextId(String table, String field) {
        return String.valueOf(mTables.get(table).stream().mapToInt(r -> Integer.parseInt(r.get(field))).max().orElse(0) + 1);
    }

    /** An order row with what its item, status and agent add to it. */
    Map<String, String> order(Map<String, String> row) {
        Map<String, String> order = new LinkedHashMap<>(row);
        Map<String, String> item = first("item_codes", "item_id", row.get("item_id"));
        Map<String, String> status = first("item_statuses", "status_id", row.get("status_id"));
        Map<String, String> agent = first("agents", "agent_id", row.get("agent_id"));
        long amount = Long.parseLong(row.get("rate")) * Long.parseLong(row.get("item_qty"));
        order.put("item_type", item.get("item_type"));
        order.put("item_name", item.get("item_name"));
        order.put("status", status.get("status"));
        order.put("status_title", status.get("status_title"));
        order.put("user_name", agent.get("user_name"));
        order.put("amount", String.valueOf(amount));
        order.put("order_cost", String.valueOf(amount));
        return order;
    }

    List<Map<String, String>> orders(String agentId) {
        return rows("orders", o -> o.get("agent_id").equals(agentId)).stream().map(this::order).collect(Collectors.toList());
    }

    long sum(List<Map<String, String>> rows, String field) {
        return rows.stream().mapToLong(r -> Long.parseLong(r.get(field))).sum();
    }

    /** What the agent's orders cost less what the agent paid: above zero a due, below an advance. */
    long balance(String agentId) {
        return sum(orders(agentId), "order_cost") - sum(rows("payments", p -> p.get("agent_id").equals(agentId)), "payment_amt");
    }

    /** One delivery with its order and agent. */
    Map<String, String> delivery(Map<String, String> row) {
        Map<String, String> delivery = new LinkedHashMap<>(row);
        Map<String, String> order = order(first("orders", "order_id", row.get("order_id")));
        Map<String, String> agent = first("agents", "agent_id", row.get("agent_id"));
        long cost = Long.parseLong(order.get("order_cost"));
        delivery.put("order_no", order.get("order_no"));
        delivery.put("item_name", order.get("item_name"));
        delivery.put("agent_name", agent.get("first_name"));
        delivery.put("user_name", agent.get("user_name"));
        delivery.put("mobile_no", agent.get("mobile"));
        delivery.put("order_cost", String.valueOf(cost));
        delivery.put("due_amt", String.valueOf(cost + Long.parseLong(row.get("delivery_charge"))
                - Long.parseLong(order.get("advance")) - Long.parseLong(row.get("recd_amt_delivery"))));
        return delivery;
    }

    // ---------------------------------------------------------------- web service

    Map<String, Object> answer(Map<String, String> p, byte[] upload) {
        Map<String, Object> reply = new LinkedHashMap<>();
        String action = p.getOrDefault("action", "");
        String agentId = p.getOrDefault("agent_id", "");
        if (QUOTE_ACTIONS.contains(action)) {
            return quoteLevel(QUOTE_ACTIONS.indexOf(action), p);
        }
        switch (action) {
            case "login": {
                Map<String, String> agent = agent(p.get("user_name"), p.get("password"));
                if (agent == null) {
                    return message("invalid user name or password");
                }
                reply.put("login_details", agentDetails(agent));
                break;
            }
            case "registration": {
                if (p.getOrDefault("user_name", "").isEmpty()) {
                    return message("user name is required");
                }
                if (mTables.get("agents").stream().anyMatch(a -> a.get("user_name").equalsIgnoreCase(p.get("user_name")))) {
                    return message("user name " + p.get("user_name") + " is already taken");
                }
                Map<String, String> agent = new LinkedHashMap<>();
                agent.put("agent_id", nextId("agents", "agent_id"));
                for (String field : new String[]{"user_name", "password", "first_name", "email", "phone", "mobile",
                        "state", "address", "pincode"}) {
                    agent.put(field, p.getOrDefault(field, ""));
                }
                agent.put("logo", "#6A1B9A");
                mTables.get("agents").add(agent);
                reply.put("reg_details", agentDetails(agent));
                break;
            }
            case "forgot_password": {
                Map<String, String> agent = first("agents", a -> a.get("user_name").equalsIgnoreCase(p.get("user_name"))
                        && a.get("email").equalsIgnoreCase(p.get("email")));
                if (agent == null) {
                    return message("wrong user name or email");
                }
                Map<String, String> reset = new LinkedHashMap<>();
                reset.put("agent_id", agent.get("agent_id"));
                reset.put("email", agent.get("email"));
                reset.put("link", getFolder() + "reset_password.php?token=" + UUID.randomUUID());
                mTables.get("password_resets").add(reset);
                break;
            }
            case "edit_agent_profile": {
                Map<String, String> agent = first("agents", "agent_id", agentId);
                if (agent == null || !agent.get("password").equals(p.get("current_password"))) {
                    return message("current password is wrong");
                }
                agent.put("password", p.get("new_password"));
                break;
            }
            case "state":
                reply.put("states", mTables.get("states"));
                break;
            case "order_status": {
                Map<String, String> row = first("orders", o -> o.get("order_no").equalsIgnoreCase(p.get("order_no"))
                        && o.get("mobile_no").equals(p.get("mobile_no")));
                if (row == null) {
                    return message("no record found");
                }
                reply.put("order_status", order(row));
                break;
            }
            case "dashboard": {
                List<Map<String, String>> orders = orders(agentId);
                long balance = balance(agentId);
                reply.put("total_order", String.valueOf(orders.size()));
                reply.put("pending_order", count(orders, "1"));
                reply.put("processing_order", count(orders, "2"));
                reply.put("ready_order", count(orders, "3"));
                reply.put("order_delivered", count(orders, DELIVERED));
                reply.put("due_amount", balance > 0 ? String.valueOf(balance) : "");
                reply.put("advance_amount", String.valueOf(Math.max(0, -balance)));
                reply.put("img_path", getFolder() + "logo.php?agent_id=" + agentId);
                break;
            }
            case "search_order": {
                String key = p.getOrDefault("search_key", "").toLowerCase();
                String status = p.getOrDefault("status_id", "");
                String itemCode = p.getOrDefault("item_code", "");
                return page(p, "order_details", orders(agentId).stream()
                        .filter(o -> o.get("order_no").toLowerCase().contains(key)
                                && (status.isEmpty() || o.get("status_id").equals(status))
                                && (itemCode.isEmpty() || o.get("item_id").equals(itemCode)))
                        .collect(Collectors.toList()));
            }
            case "item_code_list":
                reply.put("items", mTables.get("item_codes"));
                break;
            case "item_status":
                reply.put("item_status", mTables.get("item_statuses"));
                break;
            case "order_delivered_list":
                return page(p, "order_delivered_list", rows("deliveries", d -> d.get("agent_id").equals(agentId))
                        .stream().map(this::delivery).collect(Collectors.toList()));
            case "order_payment_list":
                return page(p, "payment_list", rows("payments", r -> r.get("agent_id").equals(agentId)));
            case "fetch_orderpayment":
                return page(p, "payment_data", rows("payment_requests", r -> r.get("agent_id").equals(agentId))
                        .stream().map(r -> {
                            Map<String, String> row = new LinkedHashMap<>(r);
                            row.put("payment_name", first("payment_types", "type_id", r.get("amount_by")).get("type_name"));
                            return row;
                        }).collect(Collectors.toList()));
            case "payment_summary": {
                long balance = balance(agentId);
                reply.put("totalcost", String.valueOf(sum(orders(agentId), "order_cost")));
                reply.put("duepay", String.valueOf(Math.max(0, balance)));
                reply.put("advpay", String.valueOf(Math.max(0, -balance)));
                return reply;
            }
            case "fetch_payment_types":
                reply.put("payment_types", mTables.get("payment_types"));
                break;
            case "save_new_orderpayment": {
                if (first("agents", "agent_id", agentId) == null) {
                    return message("unknown agent");
                }
                if (first("payment_types", "type_id", p.getOrDefault("amount_by", "")) == null) {
                    return message("unknown payment type");
                }
                if (!p.getOrDefault("payment_amount", "").matches("[0-9]+(\\.[0-9]+)?")
                        || Double.parseDouble(p.get("payment_amount")) <= 0) {
                    return message("amount must be a number above zero");
                }
                Map<String, String> request = new LinkedHashMap<>(p);
                String id = nextId("payment_requests", "orderpaymentrequest_id");
                request.remove("action");
                request.put("orderpaymentrequest_id", id);
                request.put("receipt_no", "R" + id);
                request.put("payment_amt", p.get("payment_amount"));
                request.put("type", p.getOrDefault("payment_amt_mode", ""));
                request.put("comment", p.getOrDefault("comment", ""));
                mTables.get("payment_requests").add(request);
                if (upload != null) {
                    mUploads.put(id, upload);
                }
                reply.put("payment_request_detail", request);
                break;
            }
            case "save_request": {
                if (p.getOrDefault("item", "").isEmpty()) {
                    return message("item is required");
                }
                Map<String, String> request = new LinkedHashMap<>(p);
                request.remove("action");
                mTables.get("quote_requests").add(request);
                break;
            }
            default:
                return message("unknown action " + action);
        }
        reply.put("message", SUCCESS);
        return reply;
    }

    private static Map<String, Object> message(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("message", message);
        return reply;
    }

    private static Map<String, String> agentDetails(Map<String, String> agent) {
        Map<String, String> details = new LinkedHashMap<>();
        details.put("agent_id", agent.get("agent_id"));
        details.put("user_name", agent.get("user_name"));
        return details;
    }

    private static String count(List<Map<String, String>> orders, String statusId) {
        return String.valueOf(orders.stream().filter(o -> o.get("status_id").equals(statusId)).count());
    }

    /** Rows start..end (1-based, both included) under key; a window with no rows is a failure. */
    private static Map<String, Object> page(Map<String, String> p, String key, List<Map<String, String>> rows) {
        int start = Integer.parseInt(p.getOrDefault("start", "1"));
        int end = Math.min(Integer.parseInt(p.getOrDefault("end", "25")), rows.size());
        if (start < 1 || start > end) {
            return message("no record found");
        }
        Map<String, Object> reply = message(SUCCESS);
        reply.put(key, rows.subList(start - 1, end));
        return reply;
    }

    /**
     * One level of the quote chain: the distinct values of its column among the catalogue rows that
     * match every earlier choice, after an entry that stands for no choice; none is a failure.
     */
    private Map<String, Object> quoteLevel(int level, Map<String, String> p) {
        LinkedHashSet<String> values = new LinkedHashSet<>();
        for (Map<String, String> row : mTables.get("catalogue")) {
            boolean matches = true;
            for (int i = 0; i < level; i++) {
                matches &= row.get(QUOTE_LEVELS[i]).equals(p.getOrDefault(QUOTE_LEVELS[i], ""));
            }
            if (matches && !row.get(QUOTE_LEVELS[level]).isEmpty()) {
                values.add(row.get(QUOTE_LEVELS[level]));
            }
        }
        if (values.isEmpty()) {
            return message("no " + QUOTE_LEVELS[level] + " for this choice");
        }
        List<String> list = new ArrayList<>();
        list.add("-- none --");
        list.addAll(values);
        Map<String, Object> reply = message(SUCCESS);
        reply.put(QUOTE_KEYS[level], list);
        return reply;
    }

    /** The agent's logo: a square in the agent's colour. */
    private byte[] logo(String agentId) throws IOException {
        Map<String, String> agent = first("agents", "agent_id", String.valueOf(agentId));
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(agent == null ? "#9E9E9E" : agent.get("logo")).getRGB();
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
