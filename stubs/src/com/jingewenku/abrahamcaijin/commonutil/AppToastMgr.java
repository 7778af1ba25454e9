// Stand-in for commonutil's AppToastMgr (com.jingewenku.abrahamcaijin.commonutil), not served by any registry.
package com.jingewenku.abrahamcaijin.commonutil;

import android.content.Context;
import android.widget.Toast;

public class AppToastMgr {
    private AppToastMgr() {}

    public static void shortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
