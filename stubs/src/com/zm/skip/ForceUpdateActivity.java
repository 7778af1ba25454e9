// Stand-in for the com.zm.skip library's ForceUpdateActivity, not served by any registry: shows the update
// link from the "url" extra and opens it in a browser when tapped.
package com.zm.skip;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class ForceUpdateActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String url = getIntent().getStringExtra("url");
        TextView link = new TextView(this);
        link.setGravity(Gravity.CENTER);
        link.setPadding(48, 48, 48, 48);
        link.setTextSize(16);
        link.setText("发现新版本，请更新后使用\n\n" + url);
        link.setTextColor(0xFF1E6FD9);
        link.setOnClickListener(v -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "没有可以打开链接的浏览器", Toast.LENGTH_SHORT).show();
            }
        });
        setContentView(link);
    }
}
