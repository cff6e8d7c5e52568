/*
 * A splash screen that plays an animation while it sends several background POST requests through
 * Volley, then opens MyZoneActivity after 3000 ms. onCreate reports the unread-activity flag when
 * a user id is stored and registers the device when no hardware number is saved. When the network
 * is up, it also checks for a new version and schedules the jump; otherwise a settings dialog
 * replaces both. It then uploads every file in the app's files directory as a crash log. Each
 * request body pairs a fixed "head" object with a "message" object. The runnable and mHandle tie
 * the delayed jump to the update dialog and onDestroy, which cancel it, while logMsg and logFile
 * carry data from onCreate into pushCrashLog and its success callback.
 */
package com.daltafen.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daltafen.application.CardApplication;
import com.daltafen.util.CommonUtil;
import com.daltafen.util.UserPrefs;
import com.selratro.csc.R;

import java.io.File;
import java.io.FileInputStream;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadingActivity extends Activity {

    private static final String TAG = "调试--------------------------------";
    /**
     * The looping image started in onCreate; the jump runnable clears its animation before
     * leaving.
     */
    ImageView loadAnim;
    /**
     * Set by each version response just before the dialog is built, and read later by the dialog's
     * "yes" button.
     */
    String apkDownloadPath; // 保存apk下载路径的变量
    /**
     * Built on the thread that constructs the activity, the main thread, so posted runnables run
     * there. The callback returns false, so it handles no message itself; the class only uses
     * postDelayed and removeCallbacks.
     */
    Handler mHandle = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    /**
     * Stays null unless onCreate finds a connected network; then it holds the jump to
     * MyZoneActivity.
     */
    Runnable runnable;

    /**
     * 使用手机浏览器下载apk文件
     *
     * @Param apkUrl apk地址
     */
    final void downloadByBrowser(String apkUrl) {
        // Hands the URL to whichever app the system picks for ACTION_VIEW on it, and that app does
        // the download; this screen only starts it.
        Uri uri = Uri.parse(apkUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    // 得到有谁点击分享
    private void getUnreadActivityFlag() {
        // Every request in this class goes through the same application-wide queue.
        RequestQueue queue = CardApplication.getRequestQueue(this);
        String JSONDataUrl = CommonUtil.getUrl() + "activity/findUnReadActivity";
        JSONObject jsonObject;
        Map<String, JSONObject> JSONObjectMap = new HashMap<String, JSONObject>();
        Map<String, String> headMap = new HashMap<String, String>();
        // The body takes the shape
        // {"head":{appId,sign,version,timestamp},"message":{"userId":...,"channelId":"14"}}, and
        // the head values are fixed strings sent unchanged on every call.
        headMap.put("appId", "YOUR_APP_ID_2");
        headMap.put("sign", "YOUR_SIGN_2");
        headMap.put("version", "1.0");
        headMap.put("timestamp", "20141013171958");
        Map<String, String> messageMap = new HashMap<String, String>();
        messageMap.put("userId", UserPrefs.getUserId(LoadingActivity.this));
        messageMap.put("channelId", "14");
        JSONObjectMap.put("head", new JSONObject(headMap));
        JSONObjectMap.put("message", new JSONObject(messageMap));
        // JSONObject(Map) turns each map entry into a key, so the two nested objects become the
        // "head" and "message" fields.
        jsonObject = new JSONObject(JSONObjectMap);
        Log.d("JSONDataUrl", "==========================" + JSONDataUrl);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, JSONDataUrl, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // "message" is read with getString and parsed again; that works
                            // whether the server sends a nested object, because getString returns
                            // its text, or a JSON string.
                            JSONObject Msg = new JSONObject(response.toString());
                            Log.d("66", "sky" + "==========================" + response.toString());
                            JSONObject message = new JSONObject(Msg.getString("message"));
                            // The flag string is stored as received. A missing "message" or "flag"
                            // throws JSONException, which is caught, and the stored value stays as
                            // it was.
                            UserPrefs.setHaveFun(getApplicationContext(), message.getString("flag"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A non-null error message picks the first toast, and a null message with no
                // network response picks the second. An error that carries a response but no
                // message shows nothing.
                if (error.getMessage() != null)
                    Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
                else if (error.networkResponse == null)
                    Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
            }
        }

        );
        // 12000 ms initial timeout, one retry and backoff multiplier 1.0; Volley adds timeout ×
        // multiplier before the retry, so the second attempt waits 24000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
        // Queued and sent asynchronously; the method returns at once and the listeners run later
        // on the main thread.
        queue.add(jsonObjectRequest);
    }

    /**
     * 使用Volley框架异步联网检查是否有新版本，更新UI界面（版本提示）
     */
    private void getVersion() {
        RequestQueue queue = CardApplication.getRequestQueue(this);
        String JSONDataUrl = CommonUtil.getUrl() + "version/getSysVersionLatest";
        JSONObject jsonObject;
        Map<String, JSONObject> JSONObjectMap = new HashMap<String, JSONObject>();
        Map<String, String> headMap = new HashMap<String, String>();
        headMap.put("appId", "YOUR_APP_ID");
        headMap.put("sign", "YOUR_SIGN");
        headMap.put("version", "1.0");
        headMap.put("timestamp", "20141013171958");
        Map<String, String> messageMap = new HashMap<String, String>();
        messageMap.put("terminalType", "android");
        messageMap.put("appName", "lequan");
        // The channel is whatever CommonUtil.getMetaData returns for the key channel_id, and
        // versionNumber comes from CommonUtil.getVersionName, not from this class's
        // getVersionName.
        messageMap.put("channelName", CommonUtil.getMetaData(this, "channel_id"));
        messageMap.put("versionNumber", CommonUtil.getVersionName(LoadingActivity.this));
        JSONObjectMap.put("head", new JSONObject(headMap));
        JSONObjectMap.put("message", new JSONObject(messageMap));
        jsonObject = new JSONObject(JSONObjectMap);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, JSONDataUrl, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject Msg = new JSONObject(response.toString());
                            JSONObject message = new JSONObject(Msg.getString("message"));
                            JSONObject versionInformations = new JSONObject(
                                    message.getString("versionInformations"));
                            // 是否更新版本
                            String isUpdate = message.getString("isUpdate");
                            Log.d("banben", "bnanben--------------loading" + Msg.toString());
                            String latestVersion = versionInformations.getString("versionNumber");
                            // Kept in a field because the positive-button listener runs after this
                            // callback has returned.
                            apkDownloadPath = versionInformations.getString("downloadUrl");
                            String currentVersion = getVersionName();
                            // The dialog appears only when the top task belongs to this app,
                            // isUpdate is anything other than the exact string "no" and this
                            // screen is not finishing (the 3000 ms jump or the back key may have
                            // closed it already). A missing isUpdate or versionInformations throws
                            // JSONException, and then no dialog is shown.
                            if (isApp() && !isUpdate.equals("no") && !isFinishing()) {
                                Builder builder = new Builder(LoadingActivity.this);
                                // Not cancelable, so the back key and outside taps cannot dismiss
                                // it; the user must press one of the two buttons, and each of them
                                // finishes this screen.
                                builder.setCancelable(false);
                                builder.setTitle("升级更新");
                                builder.setMessage("是否更新到最新版本?");
                                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Starts the external download and closes the splash
                                        // without opening MyZoneActivity.
                                        downloadByBrowser(apkDownloadPath);
                                        LoadingActivity.this.finish();
                                    }
                                });
                                // 取消更新时进入主界面
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Both branches start the same MyZoneActivity, so the
                                        // "name" entry in the "ituser" preferences does not change
                                        // where the user lands.
                                        SharedPreferences logedUser = getSharedPreferences("ituser", Context.MODE_PRIVATE);
                                        String lgnAcc = logedUser.getString("name", "");
                                        if (lgnAcc == null || "".equals(lgnAcc)) {
                                            Intent intent = new Intent(LoadingActivity.this, MyZoneActivity.class);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(LoadingActivity.this, MyZoneActivity.class);
                                            startActivity(intent);
                                        }
                                        // Finishing after startActivity keeps the splash out of
                                        // the back stack.
                                        LoadingActivity.this.finish();
                                    }
                                });
                                builder.create().show();
                                // Cancels the pending 3000 ms jump so the splash stays while the
                                // dialog waits for a choice; the jump has not run yet, as it would
                                // have finished this screen. Volley delivers responses on the main
                                // thread after onCreate has returned, so runnable is already set
                                // here.
                                mHandle.removeCallbacks(runnable);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same toast rules as the unread-flag request, with a different first message.
                Log.d("banben", "bnanben--------------load" + error);
                if (error.getMessage() != null) {
                    Toast.makeText(getApplicationContext(), "连接异常", Toast.LENGTH_SHORT).show();
                } else if (error.networkResponse == null) {
                    Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same retry policy: 12 s, then one retry at 24 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
        queue.add(jsonObjectRequest);
    }

    /**
     * 获取当前版本名
     *
     * @return versionCode 当前版本名
     */
    final String getVersionName() {
        // Returns the manifest versionName, or null if the package lookup throws
        // NameNotFoundException.
        String versionCode = null;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 判断当前应用是否在前台
     *
     * @return 当前应用是否在前台
     */
    final boolean isApp() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the top one, and compares the package of its top activity
        // with this app's; TextUtils.equals also accepts null.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (TextUtils.equals(getPackageName(), tasks.get(0).topActivity.getPackageName())) {
            // 当前应用在前台
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检查网络是否连通
     *
     * @return 网络是否连通
     */
    private boolean isNetWorkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as not
        // connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

    /**
     * 创建对话框，在对话框中设置网络
     */
    private void showSetNetworkDialog() {
        Builder builder = new Builder(this);
        builder.setTitle("设置网络");
        builder.setMessage("网络错误请检查网络状态");
        builder.setPositiveButton("设置网络", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // API 11 and above open the main settings screen; API 10 and below open the
                // wireless settings. Either way this screen finishes, so it won't be in the back
                // stack when the user returns.
                if (Build.VERSION.SDK_INT > 10) {
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                    LoadingActivity.this.finish();
                } else {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    LoadingActivity.this.finish();
                }
                // Dismisses the dialog after the activity has been asked to finish.
                dialog.cancel();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling leaves the app from the splash; no jump was scheduled on this path.
                LoadingActivity.this.finish();
            }
        });
        builder.create().show();
    }

    //-------------------------------------------------------------------------------------------
    //*****************************************************************************
    //   错误日志
    private File[] log;
    private String[] logMsg;//读取日志后的错误信息
    private String[] logName;
    /**
     * The files directory, kept so that pushCrashLog's success callback knows what to empty.
     */
    File logFile;

    /**
     * Deletes each direct entry of the directory. It returns early when the directory is missing,
     * is empty, or when listFiles returns null because it isn't a directory. Each delete result is
     * ignored.
     */
    public void deleteLog(File file) {
        if (file.exists()) {
            File[] logPath = file.listFiles();
            if (logPath != null) {
                //如果文件夹存在，但里面无文件
                if (logPath.length == 0)
                    return;
            } else
                return;
            for (File log : logPath) {
                log.delete();
            }
        }
    }

    public File[] getLogFiles() {
        // The app's private files directory, the same one that readFile reaches through
        // openFileInput.
        File bugLogFilePath = getApplicationContext().getFilesDir();//存储CrashHandler类存储的日志文件
        // Null when the directory doesn't exist.
        if (!bugLogFilePath.exists()) {
            return null;
        }
        // Returns every entry in the directory, whatever wrote it, so onCreate uploads each one
        // and a successful upload deletes each one.
        File[] bugLogFiles = bugLogFilePath.listFiles();
        return bugLogFiles;
    }
    //*****************************************************************************

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading);

        //发送有谁点击分享的
        if (!TextUtils.isEmpty(UserPrefs.getUserId(LoadingActivity.this))) {
            getUnreadActivityFlag();
        }
        // registerApp saves the hardware number only on a successful response, so a failed
        // registration is tried again on the next launch.
        if (UserPrefs.getHardwareNum(getApplicationContext()).isEmpty()) {
            //标记APP的首次注册提交；
            registerApp();
        }

        loadAnim = (ImageView) findViewById(R.id.refresh);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim);
        // Runs until the jump runnable clears it or the screen finishes.
        loadAnim.startAnimation(animation);

        // Without a network, neither the version check nor the jump is scheduled; the settings
        // dialog decides what happens next.
        if (isNetWorkConnected()) {
            // 当前网络连接的情况下
            getVersion();
            /**
             * @1、设置一个任务让退出后调运
             */
            runnable = new Runnable() {

                @Override
                public void run() {
                    // Stops the animation, opens the main screen and finishes, so back does not
                    // return here.
                    loadAnim.clearAnimation();
                    Intent intent = new Intent(LoadingActivity.this, MyZoneActivity.class);
                    startActivity(intent);
                    LoadingActivity.this.finish();
                }
            };
            /* @2、postDelayed(runnable, 3000)延迟三秒执行runnable内容 */
            // 如果是正常走的话，跳到自己的界面；
            mHandle.postDelayed(runnable, 3000);
            // @3、如果版本有更新点击取消的话，也会跳到自己界面，取消也走这一步；
        } else {
            // 当前网络没有连接的情况下
            showSetNetworkDialog();
        }
        //--------------------------------------------------------------------------------
        //上传崩溃日志文件到服务器。
        logFile = getApplicationContext().getFilesDir();
        // The crash-log upload below runs whether or not the network check passed.
        log = getLogFiles();
        if (log.length >= 1) {
            Log.d("log", "log------------" + log.length);
            // One slot per entry. readFile catches its own exceptions and returns null, so a file
            // that fails to read leaves null in its slot.
            logMsg = new String[log.length];
            for (int i = 0; i < log.length; i++) {
                Log.d("logname", "logname-------" + log[i].toString());
                // readFile opens the name with openFileInput, inside the app's files directory.
                String name = log[i].getName();
                try {
                    logMsg[i] = readFile(name);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("IOException", "ee--------" + e);
                }
            }
            // Sent once, after every file has been read, carrying all of them in a single request.
            pushCrashLog();
        }
        //--------------------------------------------------------------------------------
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before its 3000 ms jump (the back key) opens nothing afterwards.
        mHandle.removeCallbacks(runnable);
    }

    /**
     * 崩溃日志上传到服务器；
     */
    public void pushCrashLog() {
        RequestQueue queue = CardApplication.getRequestQueue(this);
        // The query fixes userid=1 in the URL, while the body carries the stored user id
        // separately.
        String JSONDataUrl = CommonUtil.getUrl() + "logs/saveClientExceptionLogs?userid=1";
        JSONObject jsonObject;
        JSONArray jsonArray = new JSONArray();
        // Each file's text becomes one array element; with two files, exceptionContent becomes the
        // JSON text ["a#b","c"] held as a string.
        for (int i = 0; i < logMsg.length; i++) {
            jsonArray.put(logMsg[i]);
        }
        Map<String, JSONObject> JSONObjectMap = new HashMap<String, JSONObject>();
        Map<String, String> headMap = new HashMap<String, String>();
        headMap.put("appId", "YOUR_APP_ID");
        headMap.put("sign", "YOUR_SIGN");
        headMap.put("version", "1.0");
        headMap.put("timestamp", "20141013171958");
        Map<String, String> messageMap = new HashMap<String, String>();
        messageMap.put("exceptionContent", jsonArray.toString());
        // Sends an empty string, so the userId key is always present.
        if (TextUtils.isEmpty(UserPrefs.getUserId(getApplicationContext()))) {
            messageMap.put("userId", "");
        } else {
            messageMap.put("userId", UserPrefs.getUserId(getApplicationContext()));
        }
        JSONObjectMap.put("head", new JSONObject(headMap));
        JSONObjectMap.put("message", new JSONObject(messageMap));
        jsonObject = new JSONObject(JSONObjectMap);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, JSONDataUrl, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("success", "LogResponse-------- " + response.toString());
                        // deleteLog lists the directory when the response arrives, so it removes
                        // whatever is there then, not only the files that were read.
                        deleteLog(logFile);
                        Log.d("logFile", "logFile-------" + logFile.getPath());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("error", "LogResponse-------- " + error);
                // Same toast rules as the other requests; a failed upload leaves the files in
                // place for the next launch.
                if (error.getMessage() != null) {

                    Toast.makeText(getApplicationContext(), "连接异常", Toast.LENGTH_SHORT).show();
                } else if (error.networkResponse == null) {

                    Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                }
            }
        }
        );
        Log.d("jsonObject", "jsonObject--------------" + jsonObject);
        // 12 s timeout with one 24 s retry, as in the other requests.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
        queue.add(jsonObjectRequest);
    }

    /**
     * Reads a file in the app's files directory by name and returns its text with newlines turned
     * into '#', or null if anything throws.
     */
    public String readFile(String name) {
        String res = null;
        StringBuilder sb = null;
        try {
            FileInputStream fin = openFileInput(name);//文件位置
            int length = 4096;
            byte[] buffer = new byte[length];
            sb = new StringBuilder("");
            // read returns -1 at end of file, which ends the loop; each chunk of up to 4096 bytes
            // is decoded with the platform's default charset.
            while ((length = fin.read(buffer)) > 0) {
                sb.append(new String(buffer, 0, length));
            }
            res = sb.toString();
            //实际观察文件中有很多\n，在此替换为#
            res = res.replace('\n', '#');
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("exception", "------------" + e);
        }
        // sb stays null if openFileInput failed, so the log shows "null".
        Log.d("res", "res---------" + sb);
        return res;
    }

    /**
     * App首次注册上传服务器；
     */
    public void registerApp() {
        // If SHA-1 is unavailable, key stays "" and the request is still sent with it.
        String key = "";
        try {
            // Hashes the device id with CommonUtil.sha1, so the raw id is not sent.
            key = CommonUtil.sha1(CommonUtil.getDeviceId(LoadingActivity.this));
            Log.d("key", "key---------------------hard" + key);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        RequestQueue queue = CardApplication.getRequestQueue(this);
        String JSONDataUrl = CommonUtil.getUrl() + "appregist/createAppRegist";
        Log.d("JSONDataUrl", "JSONDataUrl---------------" + JSONDataUrl);
        JSONObject jsonObject;
        Map<String, JSONObject> JSONObjectMap = new HashMap<String, JSONObject>();
        Map<String, String> headMap = new HashMap<String, String>();
        headMap.put("appId", "YOUR_APP_ID");
        headMap.put("sign", "YOUR_SIGN");
        headMap.put("version", "1.0");
        headMap.put("timestamp", "20141013171958");
        Map<String, String> messageMap = new HashMap<String, String>();
        messageMap.put("hardWareNum", key);
        // The channel value is the one used by the version check, from the channel_id meta-data.
        messageMap.put("downloadWayNum", CommonUtil.getMetaData(this, "channel_id"));
        messageMap.put("deviceType", "android");
        messageMap.put("appVersion", CommonUtil.getVersionName(LoadingActivity.this));
        messageMap.put("osVersion", android.os.Build.VERSION.RELEASE);
        // Device details come from android.os.Build: the OS release string and the model name.
        messageMap.put("deviceName", android.os.Build.MODEL);
        JSONObjectMap.put("head", new JSONObject(headMap));
        JSONObjectMap.put("message", new JSONObject(messageMap));
        jsonObject = new JSONObject(JSONObjectMap);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, JSONDataUrl, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Msg", "APP注册" + "----------------------" + response.toString());
                        try {
                            // 硬件加密Key
                            JSONObject Msg = new JSONObject(response.toString());
                            JSONObject message = new JSONObject(Msg.getString("message"));
                            JSONObject head = new JSONObject(Msg.getString("head"));
                            // The head's isSuccessful must be exactly the string "true". Only then
                            // is the server's "encrypt" value, not the locally hashed key, saved
                            // as the hardware number.
                            String isSuccessful = head.getString("isSuccessful");
                            if (isSuccessful.equals("true")) {
                                // 将加密key存进sp；
                                UserPrefs.setHardwareNum(getApplicationContext(), message.getString("encrypt"));
                                Log.d("key1", "key-------------2114");
                                Log.d("key", "key----------------------");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged; the hardware number stays empty, so onCreate registers
                // again on the next launch.
                Log.d("Error", "APP注册" + "----------------------" + error.toString());
            }
        }

        );
        // 12 s timeout with one 24 s retry, matching the other requests.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0f));
        queue.add(jsonObjectRequest);

    }

}
