/* Stands in for OkGo's HttpParams: request parameters, a key may repeat when isReplace is false. */
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HttpParams {
    /**
     * Keeps files and plain values in one map, where OkGo's HttpParams keeps them in separate
     * maps.
     */
    private final LinkedHashMap<String, List<Object>> params = new LinkedHashMap<>();

    public void put(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) put(entry.getKey(), entry.getValue());
    }

    public void put(String key, Object value) {
        put(key, value, true);
    }

    public void put(String key, Object value, boolean isReplace) {
        List<Object> values = params.computeIfAbsent(key, k -> new ArrayList<>());
        if (isReplace) values.clear();
        values.add(value);
    }

    public Set<Map.Entry<String, List<Object>>> entries() {
        return params.entrySet();
    }
}
