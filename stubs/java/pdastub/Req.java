/*
 * Part of the API stand-in (see ApiServer): one request's parameters, from the query string (form-decoded, UTF-8)
 * and, for POST, from the JSON body. A missing parameter reads as "".
 */
package pdastub;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Req {
    public final String method;
    public final String path;
    private final Map<String, String> params = new HashMap<>();

    Req(String method, String path, String rawQuery, String body) {
        this.method = method;
        this.path = path;
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                params.putIfAbsent(name.toLowerCase(), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        if (body != null && body.trim().startsWith("{")) {
            try {
                Map<?, ?> json = ApiServer.JSON.readValue(body, Map.class);
                json.forEach((k, v) -> params.put(k.toString().toLowerCase(), v == null ? "" : v.toString()));
            } catch (Exception e) {
                throw new IllegalArgumentException("bad JSON body: " + body, e);
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** The parameter's value (names match case-insensitively), "" when absent. */
    public String get(String name) {
        return params.getOrDefault(name.toLowerCase(), "");
    }

    public boolean has(String name) {
        return params.containsKey(name.toLowerCase());
    }

    /** A merged list parameter ("A_/B_/C_/"): its elements, a trailing empty element dropped. */
    public List<String> list(String name) {
        String v = get(name);
        List<String> out = new ArrayList<>(v.isEmpty() ? List.of() : Arrays.asList(v.split("_/", -1)));
        if (!out.isEmpty() && out.get(out.size() - 1).isEmpty()) {
            out.remove(out.size() - 1);
        }
        return out;
    }
}
