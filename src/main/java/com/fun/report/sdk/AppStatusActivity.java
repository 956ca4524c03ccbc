package com.fun.report.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.jpfyg.translator.tool.R;

/**
 * The app status page the server asks for; shows the server's content, else the default notice.
 */
public class AppStatusActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_app_status);
        String content = getIntent().getStringExtra("content");
        // Without a content extra, the layout's own text stays as the default notice.
        if (content != null) {
            ((TextView) findViewById(R.id.tv_content)).setText(content);
        }
    }
}
