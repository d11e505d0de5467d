/*
 * Part of the stand-in for the print shop's web service (see WebService): the report pages beside
 * webservice.php, computed from the stand-in's data for the agent the URL names.
 */
package printshop.webservice;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Pages {

    /** The page's HTML, or null for a page there is not; a wrong name or password is refused. */
    static String page(WebService service, String page, Map<String, String> p) {
        switch (page) {
            case "master_report.php":
                return masterReport(service, login(service, p));
            case "ledger_account.php":
                return ledgerAccount(service, login(service, p));
            case "feedback_complaint.php":
                return feedbackComplaint(service, login(service, p), p);
            case "bill_listing.php":
                return billListing(service, p.getOrDefault("agent_id", ""));
            case "order_delivered.php":
                return orderDelivered(service, login(service, p), p);
            default:
                return null;
        }
    }

    private static Map<String, String> login(WebService service, Map<String, String> p) {
        Map<String, String> agent = service.agent(p.getOrDefault("user_name", ""), p.getOrDefault("password", ""));
        if (agent == null) {
            throw new SecurityException("invalid user name or password");
        }
        return agent;
    }

    private static String html(String title, Map<String, String> agent, StringBuilder body) {
        return "<html><head><title>" + title + "</title></head><body><h2>" + title + "</h2><p>"
                + escape(agent.get("first_name")) + " (" + escape(agent.get("user_name")) + ")</p>" + body + "</body></html>";
    }

    private static StringBuilder table(String... headings) {
        StringBuilder table = new StringBuilder("<table border=\"1\"><tr>");
        for (String heading : headings) {
            table.append("<th>").append(heading).append("</th>");
        }
        return table.append("</tr>");
    }

    private static void row(StringBuilder table, Object... cells) {
        table.append("<tr>");
        for (Object cell : cells) {
            table.append("<td>").append(escape(String.valueOf(cell))).append("</td>");
        }
        table.append("</tr>");
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The agent's orders with their status and cost, the payments, and what remains. */
    private static String masterReport(WebService service, Map<String, String> agent) {
        String agentId = agent.get("agent_id");
        StringBuilder body = table("Order no", "Date", "Item", "Qty", "Status", "Cost");
        for (Map<String, String> order : service.orders(agentId)) {
            row(body, order.get("order_no"), order.get("order_date"), order.get("item_name"), order.get("item_qty"),
                    order.get("status_title"), order.get("order_cost"));
        }
        body.append("</table>");
        List<Map<String, String>> payments = service.rows("payments", r -> r.get("agent_id").equals(agentId));
        long balance = service.balance(agentId);
        body.append("<p>Orders: ").append(service.sum(service.orders(agentId), "order_cost"))
                .append("</p><p>Payments: ").append(service.sum(payments, "payment_amt"))
                .append("</p><p>").append(balance > 0 ? "Due: " + balance : "Advance: " + -balance).append("</p>");
        return html("Master report", agent, body);
    }

    /** The agent's orders (debit) and payments (credit) by date, with the running balance. */
    private static String ledgerAccount(WebService service, Map<String, String> agent) {
        String agentId = agent.get("agent_id");
        List<String[]> entries = new ArrayList<>();
        for (Map<String, String> order : service.orders(agentId)) {
            entries.add(new String[]{order.get("order_date").substring(0, 10), "Order " + order.get("order_no"),
                    order.get("order_cost"), ""});
        }
        for (Map<String, String> payment : service.rows("payments", r -> r.get("agent_id").equals(agentId))) {
            entries.add(new String[]{payment.get("payment_date"), "Payment " + payment.get("comment"), "",
                    payment.get("payment_amt")});
        }
        entries.sort(Comparator.comparing(e -> e[0]));
        StringBuilder body = table("Date", "Particulars", "Debit", "Credit", "Balance");
        long balance = 0;
        for (String[] entry : entries) {
            balance += entry[2].isEmpty() ? -Long.parseLong(entry[3]) : Long.parseLong(entry[2]);
            row(body, entry[0], entry[1], entry[2], entry[3], balance > 0 ? balance + " Dr" : -balance + " Cr");
        }
        return html("Ledger account", agent, body.append("</table>"));
    }

    /** The agent's complaints, after adding the one this request posts, and a form to post one. */
    private static String feedbackComplaint(WebService service, Map<String, String> agent, Map<String, String> p) {
        String agentId = agent.get("agent_id");
        if (!p.getOrDefault("subject", "").isEmpty()) {
            Map<String, String> complaint = new LinkedHashMap<>();
            complaint.put("complaint_id", service.nextId("complaints", "complaint_id"));
            complaint.put("agent_id", agentId);
            complaint.put("date", java.time.LocalDate.now().toString());
            complaint.put("subject", p.get("subject"));
            complaint.put("text", p.getOrDefault("text", ""));
            service.table("complaints").add(complaint);
        }
        StringBuilder body = table("Date", "Subject", "Complaint");
        for (Map<String, String> complaint : service.rows("complaints", r -> r.get("agent_id").equals(agentId))) {
            row(body, complaint.get("date"), complaint.get("subject"), complaint.get("text"));
        }
        body.append("</table><form method=\"post\" action=\"feedback_complaint.php?user_name=")
                .append(escape(URLEncoder.encode(agent.get("user_name"), StandardCharsets.UTF_8))).append("&amp;password=")
                .append(escape(URLEncoder.encode(agent.get("password"), StandardCharsets.UTF_8)))
                .append("\"><input name=\"subject\"/><textarea name=\"text\"></textarea>")
                .append("<input type=\"submit\" value=\"Send\"/></form>");
        return html("Feedback / complaint", agent, body);
    }

    /** The agent's bills, each with a link that downloads it. */
    private static String billListing(WebService service, String agentId) {
        Map<String, String> agent = service.first("agents", "agent_id", agentId);
        if (agent == null) {
            throw new SecurityException("unknown agent");
        }
        StringBuilder body = table("Bill no", "Date", "Order no", "Amount", "");
        for (Map<String, String> bill : service.rows("bills", r -> r.get("agent_id").equals(agentId))) {
            Map<String, String> order = service.order(service.first("orders", "order_id", bill.get("order_id")));
            row(body, bill.get("bill_no"), bill.get("bill_date"), order.get("order_no"), order.get("order_cost"));
            body.setLength(body.length() - "</tr>".length());
            body.append("<td><a href=\"bill.php?bill_id=").append(bill.get("bill_id")).append("\">Download</a></td></tr>");
        }
        return html("Bill listing", agent, body.append("</table>"));
    }

    /** One bill as the text file a download gives. */
    static String bill(WebService service, Map<String, String> p) {
        Map<String, String> bill = service.first("bills", "bill_id", p.getOrDefault("bill_id", ""));
        if (bill == null) {
            throw new SecurityException("unknown bill");
        }
        Map<String, String> order = service.order(service.first("orders", "order_id", bill.get("order_id")));
        return "Bill " + bill.get("bill_no") + " of " + bill.get("bill_date") + "\nOrder " + order.get("order_no")
                + ": " + order.get("item_name") + " x " + order.get("item_qty") + " at " + order.get("rate")
                + "\nAmount " + order.get("order_cost") + "\n";
    }

    /** One delivery of the agent: its challan, order and amounts. */
    private static String orderDelivered(WebService service, Map<String, String> agent, Map<String, String> p) {
        Map<String, String> row = service.first("deliveries", "orderdelivered_id", p.getOrDefault("orderdelivered_id", ""));
        if (row == null || !row.get("agent_id").equals(agent.get("agent_id"))
                || !row.get("orderdeliveredmaster_id").equals(p.get("orderdeliveredmaster_id"))) {
            return html("Order delivery report", agent, new StringBuilder("<p>No record found.</p>"));
        }
        Map<String, String> delivery = service.delivery(row);
        StringBuilder body = table("Challan no", "Date", "Order no", "Item", "Order cost", "Delivery charge",
                "Received", "Due");
        row(body, delivery.get("challan_no"), delivery.get("date"), delivery.get("order_no"), delivery.get("item_name"),
                delivery.get("order_cost"), delivery.get("delivery_charge"), delivery.get("recd_amt_delivery"),
                delivery.get("due_amt"));
        return html("Order delivery report", agent, body.append("</table>"));
    }
}
