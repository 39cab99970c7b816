// Stand-in for the SDK core: the app context and the analytics log. Sent events are kept in memory
// (and written to the debug log), where a real SDK would upload them.
package com.bytedance.ttgame.sdk.module.core.internal;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class SdkCoreData {

    private static final SdkCoreData INSTANCE = new SdkCoreData();

    private Context appContext;
    private final List<String> events = new ArrayList<>();
    private final Map<String, JSONObject> lastParams = new LinkedHashMap<>();

    public static SdkCoreData getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public synchronized void sendLog(String event, JSONObject params) {
        Timber.tag("SdkCoreData").d("sendLog %s %s", event, params);
        events.add(event);
        lastParams.put(event, params);
    }

    public synchronized List<String> sentEvents() {
        return new ArrayList<>(events);
    }

    public synchronized JSONObject lastParams(String event) {
        return lastParams.get(event);
    }
}
