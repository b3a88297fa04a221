package com.mirimex.framework;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * String keys to any values. A key put with null is kept, so contains is true for it.
 */
public class CustomData {

    private final Map<String, Object> data = new HashMap<>();

    public CustomData() {
    }

    /**
     * A null map gives an empty object.
     */
    public CustomData(Map<String, String> map) {
        if (map != null) {
            data.putAll(map);
        }
    }

    public CustomData(JSONObject json) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            data.put(key, json.opt(key));
        }
    }

    public boolean contains(String key) {
        return data.containsKey(key);
    }

    public Object get(String key) {
        return data.get(key);
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    /**
     * The text of any value, null when the key is absent or holds null.
     */
    public String getString(String key) {
        Object value = data.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Parses the text of the value, so an absent key throws NumberFormatException.
     */
    public int getInteger(String key) {
        return Integer.parseInt(getString(key));
    }

    /**
     * Only the text "true", in any case, gives true.
     */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public JSONObject toJSONObject() {
        return new JSONObject(data);
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
