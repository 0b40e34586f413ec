package com.mopub.volley;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the out-of-app ad SDK's table of its own texts: it keeps the texts it is given; an
 * unknown key reads as "".
 */
public class StringTable {
    private static final StringTable instance = new StringTable();
    private final Map<String, String> texts = new HashMap<>();

    public static StringTable getInstance() {
        return instance;
    }

    public void put(String key, String text) {
        texts.put(key, text);
    }

    public String getString(String key) {
        String text = texts.get(key);
        return text == null ? "" : text;
    }
}
