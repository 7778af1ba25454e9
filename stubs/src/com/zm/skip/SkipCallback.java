// Stand-in for the com.zm.skip library's SkipCallback, not served by any registry: where SkipRequest sends the app.
package com.zm.skip;

public interface SkipCallback {
    void onSkipMainActivity();

    void onSkipWebView(String url);

    void onSkipBrowser(String url);

    void onSkipForceUpdateActivity(String url);

    void onError(Exception e);
}
