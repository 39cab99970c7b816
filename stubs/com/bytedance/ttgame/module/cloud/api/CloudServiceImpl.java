// Stand-in for the SDK's cloud config service: holds the values that a caller sets.
package com.bytedance.ttgame.module.cloud.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CloudServiceImpl implements ICloudService {

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public void setValue(String key, Object value) {
        values.put(key, value);
    }

    @Override
    public Object fetchValue(String key) {
        return values.getOrDefault(key, 0);
    }
}
