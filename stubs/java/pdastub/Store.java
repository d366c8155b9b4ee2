/*
 * Part of the API stand-in (see ApiServer): the server's data, held in memory while it runs. Seeded from a plain JSON
 * file (stubs/data.json): an object whose keys name tables (arrays of rows, each a JSON object of string fields) or
 * single objects ("update"). Handlers read and change rows in place; every call runs under the store's lock.
 */
package pdastub;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {
    private final Map<String, Object> data;

    public Store(Map<String, Object> data) {
        this.data = data;
    }

    public static Store load(Path file) throws IOException {
        return new Store(ApiServer.JSON.readValue(Files.readAllBytes(file), new TypeReference<LinkedHashMap<String, Object>>() { }));
    }

    /** The rows of a table (created empty when missing); the list itself, so add/remove change the data. */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> table(String name) {
        return (List<Map<String, Object>>) data.computeIfAbsent(name, k -> new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> object(String name) {
        return (Map<String, Object>) data.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    public List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (test.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** Rows whose field equals value. */
    public List<Map<String, Object>> where(String table, String field, String value) {
        return where(table, r -> value.equals(str(r, field)));
    }

    /** The first row whose field equals value, or null. */
    public Map<String, Object> find(String table, String field, String value) {
        List<Map<String, Object>> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The item (items table) of code ItemCd, or an empty row. */
    public Map<String, Object> item(String itemCd) {
        Map<String, Object> item = find("items", "ItemCd", itemCd);
        return item == null ? new LinkedHashMap<>() : item;
    }

    /** Adds qty (may be negative) to the stock of itemCd in whCd (stock table) and returns the new quantity. */
    public BigDecimal addStock(String whCd, String itemCd, BigDecimal qty) {
        Map<String, Object> row = null;
        for (Map<String, Object> r : table("stock")) {
            if (whCd.equals(str(r, "WHCd")) && itemCd.equals(str(r, "ItemCd"))) {
                row = r;
            }
        }
        if (row == null) {
            row = row("WHCd", whCd, "ItemCd", itemCd, "Qty", "0");
            table("stock").add(row);
        }
        BigDecimal now = num(str(row, "Qty")).add(qty);
        row.put("Qty", now.stripTrailingZeros().toPlainString());
        return now;
    }

    /** The stock of itemCd in whCd. */
    public BigDecimal stock(String whCd, String itemCd) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> r : table("stock")) {
            if (whCd.equals(str(r, "WHCd")) && itemCd.equals(str(r, "ItemCd"))) {
                sum = sum.add(num(str(r, "Qty")));
            }
        }
        return sum;
    }

    /** The box (boxes, BoxNo) or else the label (labels, Barcode) of code, or null. */
    public Map<String, Object> unit(String code) {
        Map<String, Object> box = find("boxes", "BoxNo", code);
        return box != null ? box : find("labels", "Barcode", code);
    }

    /** A save's answer (InsertResult2): StatusID "OK" when err is null or empty, else "ERR" with err in Results. */
    public static List<Map<String, Object>> saveResult(String err) {
        boolean ok = err == null || err.isEmpty();
        return List.of(row("StatusID", ok ? "OK" : "ERR", "Results", ok ? "Saved" : err));
    }

    /** A field as text, "" when absent or null. */
    public static String str(Map<String, Object> row, String field) {
        Object v = row == null ? null : row.get(field);
        return v == null ? "" : v.toString();
    }

    /** A number as the app types it ("" = 0); throws NumberFormatException on other text. */
    public static BigDecimal num(String text) {
        String t = text == null ? "" : text.trim();
        return t.isEmpty() ? BigDecimal.ZERO : new BigDecimal(t);
    }

    /** A new row from name/value pairs, in order; null values become "". */
    public static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put(pairs[i].toString(), pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return row;
    }
}
