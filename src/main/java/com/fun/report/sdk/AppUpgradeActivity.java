/*
 * Shows an upgrade prompt built from intent extras and hands a local apk file to the system
 * installer. start and show build the same intent. start uses the caller's context with force 0,
 * and show uses ReportSdk.appContext with a force value the caller chooses. When force is 1 the
 * page hides its close button and ignores back, so install is the only action left.
 */
package com.fun.report.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.jpfyg.translator.tool.R;

import java.io.File;

/**
 * The upgrade page: new version and its notes; installs the downloaded apk by intent.
 */
public class AppUpgradeActivity extends Activity {

    public static void start(Context context, String version, String content, String apkPath) {
        context.startActivity(getIntent(context, 0, version, content, apkPath));
    }

    public static void show(int force, String version, String content, String apkPath) {
        // Needs ReportSdk.init to have set appContext. The new-task flag added in getIntent lets a
        // non-activity context start the page.
        ReportSdk.appContext.startActivity(getIntent(ReportSdk.appContext, force, version, content, apkPath));
    }

    private static Intent getIntent(Context context, int force, String version, String content, String apkPath) {
        return new Intent(context, AppUpgradeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("force", force).putExtra("version", version).putExtra("content", content)
                .putExtra("apkPath", apkPath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_app_upgrade);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.app_version)).setText(getString(R.string.report_upgrade_title, intent.getStringExtra("version")));
        ((TextView) findViewById(R.id.app_content)).setText(intent.getStringExtra("content"));
        View close = findViewById(R.id.close);
        // 强制升级时不能关闭
        close.setVisibility(intent.getIntExtra("force", 0) == 1 ? View.GONE : View.VISIBLE);
        close.setOnClickListener(v -> finish());
        findViewById(R.id.install).setOnClickListener(v -> install(intent.getStringExtra("apkPath")));
    }

    @Override
    public void onBackPressed() {
        // Any force value other than 1, including a missing extra read as 0, leaves back working.
        if (getIntent().getIntExtra("force", 0) == 1) {
            return;
        }
        super.onBackPressed();
    }

    private void install(String apkPath) {
        // The authority must match a FileProvider declared in the manifest. The content URI and
        // the read-grant flag let the installer read the apk through this app's provider.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".translator.FILE_PROVIDER", new File(apkPath));
        startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
