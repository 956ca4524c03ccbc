/*
 * Screen showing an explanation text with the app name filled into its format string.
 */
package com.tools.app.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.tools.app.base.BaseActivity;

public final class ExportExplainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jpfyg.translator.tool.R.layout.activity_export_explain);
        TextView textView =  findViewById(com.jpfyg.translator.tool.R.id.select_app);
        // The null check lets a layout without the select_app view still open; the app name string
        // comes from a different package's R class.
        if(textView!=null){
            textView.setText(getString(com.jpfyg.translator.tool.R.string.explain_app,getString(com.mobile.auth.R.string.app_name)));
        }
    }
}
