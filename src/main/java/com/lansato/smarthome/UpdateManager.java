package com.lansato.smarthome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lansato.smarthome.config.CloudConfig;
import com.lansato.smarthome.http.ApiClient;
import com.lansato.smarthome.http.HttpResult;
import com.lansato.smarthome.json.UpgradeJson;
import com.lansato.smarthome.json.UpgradeReponseJson;

/**
 * App update check: asks the cloud for the newest version of this app (the same upgrade query the
 * gateway firmware uses, with dev = MyApp.DEV) and offers to download it when it is newer than the
 * installed one and was not ignored before.
 */
public class UpdateManager {
    private static UpdateManager updateManager;

    public static synchronized UpdateManager getUpdateManager() {
        if (updateManager == null) {
            updateManager = new UpdateManager();
        }
        return updateManager;
    }

    /**
     * @param isShowMsg also tell the user when there is no newer version or the check failed
     */
    public void checkAppUpdate(final Context context, final boolean isShowMsg) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                HttpResult result = ApiClient.upgrade(new UpgradeJson().getJson());
                final Object content = result.isOK() ? result.getContent() : null;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showResult(context, content, isShowMsg);
                    }
                });
            }
        }.start();
    }

    private void showResult(final Context context, Object content, boolean isShowMsg) {
        CloudConfig config = CloudConfig.getCloudConfig();
        config.putString(context, CloudConfig.LAST_GET_VERSION_TIME, String.valueOf(System.currentTimeMillis()));
        if (!(content instanceof UpgradeReponseJson)) {
            if (isShowMsg) Toast.makeText(context, R.string.app_update_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        final UpgradeReponseJson upgrade = (UpgradeReponseJson) content;
        // as AboutActivity shows it: "1.00.00" when the package has no version name
        String current = "1.00.00";
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (versionName != null) current = versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        boolean ignored = upgrade.getVersion().equals(config.getString(context, CloudConfig.IGNORE_VERSION));
        if (!isNewer(upgrade.getVersion(), current) || (ignored && !isShowMsg)) {
            if (isShowMsg) Toast.makeText(context, R.string.app_update_latest, Toast.LENGTH_SHORT).show();
            return;
        }
        // The user may have left before the reply came: no dialog on a closed screen.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_update_found)
                .setMessage(upgrade.getVersion())
                .setPositiveButton(R.string.down_update_affirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(upgrade.getFilePath()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.app_update_ignore, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CloudConfig.getCloudConfig().putString(context, CloudConfig.IGNORE_VERSION, upgrade.getVersion());
                    }
                })
                .show();
    }

    /** Compares dotted versions number by number, a leading "V" ignored. */
    static boolean isNewer(String server, String current) {
        String[] s = server.replaceFirst("^[Vv]", "").split("\\.");
        String[] c = current.replaceFirst("^[Vv]", "").split("\\.");
        for (int i = 0; i < Math.max(s.length, c.length); i++) {
            int a = i < s.length ? parse(s[i]) : 0;
            int b = i < c.length ? parse(c[i]) : 0;
            if (a != b) return a > b;
        }
        return false;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
