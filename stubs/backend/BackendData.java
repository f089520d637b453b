/*
 * Stand-in for the app's back end: the data it serves. The real back end can't be had here, so
 * this holds the seed data (seed.json beside this file) in memory as plain Maps and Lists, indexes
 * every object that has an "id", and is changed by the REST calls and the GraphQL mutations until
 * reset() reloads the seed.
 */
package backend;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class BackendData {

    /** GraphQL type of the objects of each top-level collection (invoices get theirs from cardType). */
    private static final Map<String, String> TYPE_OF_COLLECTION = new HashMap<>();

    static {
        TYPE_OF_COLLECTION.put("customers", "Customer");
        TYPE_OF_COLLECTION.put("businesses", "Business");
        TYPE_OF_COLLECTION.put("chargeAccounts", "MmsChargeAccount");
        TYPE_OF_COLLECTION.put("chargeProjects", "MmsChargeProject");
        TYPE_OF_COLLECTION.put("chargeBuyers", "ChargeBuyer");
        TYPE_OF_COLLECTION.put("stores", "Store");
        TYPE_OF_COLLECTION.put("promotionGroups", "PromotionGroup");
        TYPE_OF_COLLECTION.put("promotions", "Promotion");
        TYPE_OF_COLLECTION.put("purchases", "Purchase");
        TYPE_OF_COLLECTION.put("devices", "Device");
    }

    private static final Pattern RELATIVE_DATE = Pattern.compile("\\{(now|today)([+-]\\d+)d\\}");

    private final String seedText;
    private final String baseUrl;
    private Map<String, Object> root;
    private final Map<String, Map<String, Object>> byId = new HashMap<>();
    private int sequence;

    BackendData(String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        this.seedText = readResource("seed.json");
        reset();
    }

    /** Puts every collection back as the seed has it. */
    synchronized void reset() {
        // "{base}" in the seed is this server's own address (survey watch URLs, images).
        @SuppressWarnings("unchecked")
        Map<String, Object> seed = new Gson().fromJson(relativeDates(seedText.replace("{base}", baseUrl)), Map.class);
        root = normalise(seed);
        sequence = 1000;
        reindex();
    }

    /**
     * "{now+Nd}" / "{now-Nd}" in the seed become that moment N days from now (UTC,
     * yyyy-MM-dd'T'HH:mm:ss.SSS'Z'), "{today+Nd}" that day (yyyy-MM-dd), so that things
     * "just expired" or "in two days" stay so.
     */
    private static String relativeDates(String text) {
        Matcher m = RELATIVE_DATE.matcher(text);
        StringBuffer out = new StringBuffer();
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        while (m.find()) {
            ZonedDateTime at = now.plusDays(Long.parseLong(m.group(2)));
            String value = m.group(1).equals("now")
                    ? at.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))
                    : at.withZoneSameInstant(ZoneId.systemDefault()).toLocalDate().toString();
            m.appendReplacement(out, value);
        }
        m.appendTail(out);
        return out.toString();
    }

    /** Re-reads every collection into the id index after a change. */
    synchronized void reindex() {
        byId.clear();
        for (Map.Entry<String, Object> entry : root.entrySet()) {
            if (entry.getValue() instanceof List) {
                for (Object o : (List<?>) entry.getValue()) {
                    if (o instanceof Map) {
                        Map<String, Object> m = map(o);
                        String type = TYPE_OF_COLLECTION.get(entry.getKey());
                        if (entry.getKey().equals("invoices")) {
                            type = "RONA_CHARGE".equals(m.get("cardType")) ? "ChargeInvoice" : "CashInvoice";
                        }
                        if (type != null) {
                            m.put("__typename", type);
                        }
                    }
                }
            }
        }
        index(root);
    }

    private void index(Object o) {
        if (o instanceof Map) {
            Map<String, Object> m = map(o);
            if (m.get("id") instanceof String && m.containsKey("__typename")) {
                byId.put((String) m.get("id"), m);
            }
            for (Object v : m.values()) {
                index(v);
            }
        } else if (o instanceof List) {
            for (Object v : (List<?>) o) {
                index(v);
            }
        }
    }

    Map<String, Object> root() {
        return root;
    }

    synchronized String nextId(String prefix) {
        return prefix + "-" + (++sequence);
    }

    /** The object with this id in any collection, or null. */
    Map<String, Object> byId(Object id) {
        return id == null ? null : byId.get(id.toString());
    }

    /** The object with this id when it is of the given GraphQL type, else null. */
    Map<String, Object> byId(Object id, String type) {
        Map<String, Object> m = byId(id);
        return m != null && type.equals(m.get("__typename")) ? m : null;
    }

    List<Map<String, Object>> list(String collection) {
        Object v = root.get(collection);
        if (!(v instanceof List)) {
            v = new ArrayList<>();
            root.put(collection, v);
        }
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> list = (List<Map<String, Object>>) v;
        return list;
    }

    /** The objects of a collection whose key equals value, in seed order. */
    List<Map<String, Object>> where(String collection, String key, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : list(collection)) {
            if (value != null && Objects.equals(String.valueOf(m.get(key)), String.valueOf(value))) {
                out.add(m);
            }
        }
        return out;
    }

    void add(String collection, Map<String, Object> object) {
        list(collection).add(object);
        reindex();
    }

    Map<String, Object> customerByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Map<String, Object> c : list("customers")) {
            if (token.equals(c.get("authToken"))) {
                return c;
            }
        }
        return null;
    }

    Map<String, Object> customerByEmail(String email) {
        for (Map<String, Object> c : list("customers")) {
            if (email != null && email.equalsIgnoreCase(String.valueOf(c.get("email")))) {
                return c;
            }
        }
        return null;
    }

    /** Removes a customer (account deactivation); its devices go with it. */
    void removeCustomer(Map<String, Object> customer) {
        list("customers").remove(customer);
        list("devices").removeIf(d -> Objects.equals(d.get("customerId"), customer.get("id")));
        reindex();
    }

    /** True when the viewer manages the business the customer belongs to (or is the customer). */
    boolean mayManage(Map<String, Object> viewer, Map<String, Object> customer) {
        if (viewer == null || customer == null) {
            return false;
        }
        if (viewer == customer) {
            return true;
        }
        return "manager".equals(viewer.get("businessRole")) && viewer.get("businessId") != null
                && viewer.get("businessId").equals(customer.get("businessId"));
    }

    static Comparator<Map<String, Object>> bySortOrder() {
        return Comparator.comparingLong(m -> m.get("sortOrder") instanceof Number ? ((Number) m.get("sortOrder")).longValue() : 0L);
    }

    static Comparator<Map<String, Object>> byDateDescending() {
        return (a, b) -> String.valueOf(b.get("date")).compareTo(String.valueOf(a.get("date")));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    static long number(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : 0L;
    }

    /** Gson reads every number as a Double: whole ones become Longs so Int fields stay whole. */
    @SuppressWarnings("unchecked")
    static <T> T normalise(T o) {
        if (o instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                out.put(e.getKey(), normalise(e.getValue()));
            }
            return (T) out;
        }
        if (o instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object v : (List<Object>) o) {
                out.add(normalise(v));
            }
            return (T) out;
        }
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o) && !((Double) o).isInfinite()) {
            return (T) Long.valueOf(((Double) o).longValue());
        }
        return o;
    }

    /** Reads a file of this stand-in from the class path (backend/NAME, where the build puts it). */
    static String readResource(String name) throws IOException {
        try (InputStream s = BackendData.class.getResourceAsStream("/backend/" + name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = s.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
