// Stand-in for the Lenovo game SDK pay request.
package com.lenovo.lsf.gamesdk;

import java.util.HashMap;

public class GamePayRequest {
    private final HashMap<String, Object> params = new HashMap<String, Object>();

    public void addParam(String key, Object value) {
        params.put(key, value);
    }

    Object get(String key) {
        return params.get(key);
    }
}
