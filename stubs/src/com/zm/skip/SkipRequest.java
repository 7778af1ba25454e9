// Stand-in for the com.zm.skip library's SkipRequest, not served by any registry: reads the app config JSON
// (Gson's form of com.template.common.net.AppConfig: "type" = main | web | browser | update, and "url") and
// calls exactly one SkipCallback method; a config it can't read goes to onError.
package com.zm.skip;

import org.json.JSONObject;

public class SkipRequest {
    private SkipRequest() {}

    public static void init(String configJson, SkipCallback callback) {
        String type, url;
        try {
            JSONObject config = new JSONObject(configJson);
            type = config.isNull("type") ? "" : config.getString("type");
            url = config.isNull("url") ? "" : config.getString("url");
            if (!type.equals("main") && url.isEmpty()) throw new IllegalArgumentException("no url for type " + type);
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        switch (type) {
            case "main": callback.onSkipMainActivity(); break;
            case "web": callback.onSkipWebView(url); break;
            case "browser": callback.onSkipBrowser(url); break;
            case "update": callback.onSkipForceUpdateActivity(url); break;
            default: callback.onError(new IllegalArgumentException("unknown config type: " + type));
        }
    }
}
