// Stand-in for commonutil's AppApplicationMgr (com.jingewenku.abrahamcaijin.commonutil), not served by any registry.
package com.jingewenku.abrahamcaijin.commonutil;

import android.content.Context;

public class AppApplicationMgr {
    private AppApplicationMgr() {}

    /** The application label from the manifest. */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
