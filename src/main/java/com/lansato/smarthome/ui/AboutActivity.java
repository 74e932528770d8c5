package com.lansato.smarthome.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.UpdateManager;
import com.lansato.smarthome.util.LogUtils;

import java.util.Calendar;

/**
 * 关于页
 *
 */

public class AboutActivity extends MyBaseActionBarActivity {

    private ActionBar actionBar;
    private TextView versionTextView,version_textView_test;
    private TextView copyrightTextView;
    private View developerView;
    private TextView paTextView;
    private TextView checkVersion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls that follow, or they return null.
        setContentView(R.layout.activity_about);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        versionTextView = (TextView) findViewById(R.id.version_textView);
        version_textView_test = (TextView) findViewById(R.id.version_textView_test);
        checkVersion = (TextView)findViewById(R.id.check_version);
        copyrightTextView = (TextView) findViewById(R.id.copyright);
        developerView = findViewById(R.id.developer_textView);
        paTextView = (TextView)findViewById(R.id.privacy_agreement);

        paTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                about2Privacy();
            }
        });

        developerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                developer();
            }
        });
        // The update check gets this activity as its context.
        checkVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //初始化更新类，调用检测更新方法
                UpdateManager.getUpdateManager().checkAppUpdate(AboutActivity.this,true);
            }
        });

        // Both init calls rely on the views found above, so they must stay after the findViewById
        // calls.
        initVersion();
        initCopyright();

        LogUtils.getLog(getClass()).verbose("onCreate() ");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home finishes the activity and still falls through to the superclass handler.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    // 检查debuggable是否存在
    public static boolean isDebugApp(Context context) {
        // Stays false if reading the flags throws, so a failure counts as a release build.
        boolean isApkInDebug = false;

        try {
            // Bit value 2 is ApplicationInfo.FLAG_DEBUGGABLE, which is set when the app is built
            // as debuggable.
            if ((context.getApplicationInfo().flags & 2) != 0) {
                isApkInDebug = true;
            }
        } catch (Exception e) {
            //ignore
        }

        return isApkInDebug;
    }
    private void initVersion() {
        if(isDebugApp(this)){
            developerView.setVisibility(View.VISIBLE);
            version_textView_test.setVisibility(View.VISIBLE);
        }else {
            developerView.setVisibility(View.GONE);
            version_textView_test.setVisibility(View.GONE);
        }

        // "1.00.00" is shown only if looking up this app's own package info fails.
        String v = "1.00.00";
        try {
            v = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        versionTextView.setText(v);
    }

    private void initCopyright() {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);

        // The start year is fixed and the end year comes from the device clock when the screen is
        // created.
        copyrightTextView.setText("2014-" + year);
    }

    private void developer() {
        // Starts the screen from the application context rather than this activity.
        startActivity(new Intent(getApplicationContext(), DeveloperActivity.class));
    }

    private void about2Privacy(){
        startActivity(new Intent(getApplicationContext(), PrivacyAgreementActivity.class));
    }
}
