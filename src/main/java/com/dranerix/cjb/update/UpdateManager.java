/*
 * Asks a version endpoint for the latest version and, when its version code beats the installed
 * one, offers to download and install the APK. check's callback sends a message to handler, which
 * shows the dialog; the dialog's button starts download, whose background thread reports progress,
 * completion or failure back through the same handler. All UI steps therefore run on the thread
 * that created this object, and progress or finish messages rely on progressDialog and apkFile,
 * which download sets.
 */
package com.dranerix.cjb.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dranerix.cjb.rsp.Response;
import com.dranerix.cjb.util.HttpUtil;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：向服务端查询最新版本 (ver, verCode, msg, url)，比应用的版本号新时提示下载并安装
 */
public class UpdateManager {

    private static final String VERSION_URL = "http://www.app-server.example/mobile/getVersion";

    private Context context;
    private ProgressDialog progressDialog;
    private File apkFile;
    /**
     * Written by the dialog's cancel listener and read by the download thread before each chunk,
     * so cancelling stops writing after the chunk in progress.
     */
    private boolean cancelled;

    /**
     * Built with no Looper argument, so it delivers on the Looper of the thread that constructs
     * UpdateManager; that thread must have one, and it is where the dialogs and toasts appear.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constants.MSG_NEW_UPDATE:
                    showUpdateDialog((JSONObject) msg.obj);
                    break;
                case Constants.MSG_DOWNLOADING:
                    progressDialog.setProgress(msg.arg1);
                    break;
                case Constants.MSG_OPEN_APK:
                    progressDialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The authority must match a FileProvider declared in the manifest, otherwise
                    // getUriForFile throws; the read grant below lets the installer open the file
                    // through that content URI.
                    Uri apk = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
                    intent.setDataAndType(apk, "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
                    break;
                case Constants.MSG_NETWORK_ERROR:
                    progressDialog.dismiss();
                    ViewInject.toast("网络请求超时，请重试");
                    break;
                default:
                    break;
            }
        }
    };

    public UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * 查询最新版本，无更新或出错时不提示
     */
    public void check() {
        HttpUtil.getInstance().jsonPost(VERSION_URL, HttpUtil.getInstance().jsonHeader(null), new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                Response response = JSON.parseObject(t, Response.class);
                // A code other than 200 ends here with no message sent and nothing shown.
                if (response.getCode() != 200) {
                    return;
                }
                JSONObject version = JSON.parseObject(response.getData());
                // Example: server verCode 12 against installed 11 sends MSG_NEW_UPDATE with the
                // parsed object; 11 or lower sends MSG_NO_UPDATE, which has no case in the
                // handler.
                int what = version.getIntValue(Constants.STR_VERSION_CODE) > currentVersionCode()
                        ? Constants.MSG_NEW_UPDATE : Constants.MSG_NO_UPDATE;
                handler.obtainMessage(what, version).sendToTarget();
            }
        });
    }

    private int currentVersionCode() {
        try {
            // Any failure yields 0, and then every positive server version code counts as newer.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    private void showUpdateDialog(final JSONObject version) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + version.getString(Constants.STR_VERSION_NAME))
                .setMessage(version.getString(Constants.STR_UPDATE_MSG))
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        download(version.getString(Constants.STR_DOWNLOAD_URL));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    private void download(final String url) {
        // Reset so a download started after an earlier cancel is not stopped at once.
        cancelled = false;
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载");
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                cancelled = true;
            }
        });
        progressDialog.show();
        // Fixed name in the external cache directory, so each download overwrites the previous
        // APK; the handler's install step reads this same field.
        apkFile = new File(context.getExternalCacheDir(), "cjb.apk");
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Returns -1 when the server sends no length, and progress then stays at 0.
                    int length = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    FileOutputStream out = new FileOutputStream(apkFile);
                    byte[] buf = new byte[8192];
                    int done = 0;
                    // Stops at end of stream, where read returns -1, or once cancelled is set; the
                    // flag is checked before each read.
                    for (int n; !cancelled && (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        // Percent done, e.g. 500000 of 2000000 bytes gives 500000*100/2000000 =
                        // 25.
                        handler.obtainMessage(Constants.MSG_DOWNLOADING, length > 0 ? done * 100 / length : 0, 0).sendToTarget();
                    }
                    out.close();
                    in.close();
                    // A cancelled download sends MSG_PROGRESS_CANCEL, for which the handler has no
                    // case; otherwise the install intent is launched.
                    handler.sendEmptyMessage(cancelled ? Constants.MSG_PROGRESS_CANCEL : Constants.MSG_OPEN_APK);
                } catch (Exception e) {
                    // Any exception, whether from connecting, reading or opening the output file,
                    // ends in the timeout toast.
                    handler.sendEmptyMessage(Constants.MSG_NETWORK_ERROR);
                }
            }
        }.start();
    }
}
