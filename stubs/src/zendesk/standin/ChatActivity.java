// Stand-in for the Zendesk online-service chat (its SDK is not served by any registry): a plain chat screen
// that says what it is and lists the messages the user sends; no one answers them.
package zendesk.standin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class ChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(24, 24, 24, 24);
        TextView note = new TextView(this);
        note.setText("在线客服（替身）：此页面代替在线客服聊天，只列出你发送的消息，不会有回复。");
        root.addView(note);
        final ArrayAdapter<String> messages = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = new ListView(this);
        list.setAdapter(messages);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(this);
        final EditText input = new EditText(this);
        input.setHint("输入消息");
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            // Messages stay only in this list, sent nowhere, and vanish when the screen is
            // recreated; Zendesk chat sends them to its service.
            messages.add("我：" + text);
            input.setText("");
        });
        bar.addView(send);
        root.addView(bar);
        setContentView(root);
    }
}
