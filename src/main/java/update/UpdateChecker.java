/*
 * Decides from a stored update state and a stored JSON update config whether to offer an update
 * dialog. States 0 and 6 allow a check, while each call steps states 1 to 5 up by one, so a
 * "later" tap, which stores 1, waits out five calls before the dialog can return. The update
 * button records the offered version, opens the market link and sets the state back to 0.
 */
package update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import res.MessageIds;
import res.StyleRes;

import storage.ScanPrefs;

import market.MarketLauncher;

import app.logging.CrashLogger;

import org.json.JSONObject;

public class UpdateChecker {

    /**
     * 显示更新对话框
     */
    private void showUpdateDialog(final Context context, final String marketUrl, String title, String info, final int version, boolean isForceUpdate) {
        try {
            int theme;

            if (isForceUpdate) {
                theme = StyleRes.forceUpdateTheme;
            } else {
                theme = StyleRes.optionalUpdateTheme;
            }

            androidx.appcompat.app.AlertDialog.Builder builder
                    = new androidx.appcompat.app.AlertDialog.Builder(context, theme);

            // An empty title passes MessageIds.emptyMessage instead of the title text.
            if (TextUtils.isEmpty(title)) {
                builder.n(MessageIds.emptyMessage);
            } else {
                builder.o(title);
            }

            builder.g(info);

            builder.k(MessageIds.positiveButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Recording this version makes the strict update_ver comparison in checkUpdate
                    // fail for it, so the same version is not offered again.
                    ScanPrefs.setLastUpdateVer(context, version);
                    MarketLauncher.openMarket(context, marketUrl);
                    ScanPrefs.setUpdateState(context, 0);
                }
            });

            builder.h(MessageIds.negativeButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    ScanPrefs.setUpdateState(context, 1);
                    dialogInterface.dismiss();
                }
            });

            Dialog dialog = builder.a();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        } catch (Exception e) {
            CrashLogger.getInstance().logThrowable(context, e);
        }
    }

    /**
     * 检查更新
     */
    public void checkUpdate(Context context, boolean isForceUpdate) {
        int updateState = ScanPrefs.getUpdateState(context);

        // States 7 and above match neither branch and do nothing.
        if (updateState == 0 || updateState == 6) {

            String updateConfig = ScanPrefs.getUpdateConfig(context);

            if (updateConfig != null && !updateConfig.equals("")) {

                try {
                    JSONObject jsonObject = new JSONObject(updateConfig);

                    // On SDK 30 and above the package lookup is short-circuited, so a missing
                    // "package" key matters only below 30; there, an installed package suppresses
                    // the dialog.
                    if (Build.VERSION.SDK_INT >= 30 ||
                            !MarketLauncher.isPackageInstalled(context, jsonObject.getString("package"))){

                        // getInt throws for a missing or non-numeric type or update_ver, and the
                        // Throwable handler logs it without showing a dialog; optString below
                        // yields "" for absent fields.
                        int type = jsonObject.getInt("type");

                        if (type == 1 || type == 3) {
                            int updateVer = jsonObject.getInt("update_ver");

                            if (updateVer > ScanPrefs.getLastUpdateVer(context)) {
                                String marketUrl = jsonObject.optString("url_market");
                                String title = jsonObject.optString("title");
                                String info = jsonObject.optString("info");

                                showUpdateDialog(context, marketUrl, title, info, updateVer, isForceUpdate);
                            }
                        }
                    }

                } catch (Throwable e) {
                    CrashLogger.getInstance().logThrowable(context, e);
                }
            }

        } else if (updateState < 7) {
            updateState++;
            ScanPrefs.setUpdateState(context, updateState);
        }
    }
}
