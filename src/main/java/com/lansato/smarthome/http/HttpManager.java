/*
 * Runs each network request on a shared pool of five threads and hands the outcome to a
 * ResultCallBack. Every public method wraps its work in a Runnable that builds a URL or JSON body,
 * calls HttpHelper or HttpsHelper, and maps a non-null JSONObject or Bitmap to onResult_Ok and a
 * null to onResult_faild. Each method returns as soon as the Runnable is submitted, and the
 * callback runs later on a pool thread rather than the caller's thread, so a caller that updates
 * views must switch threads itself.
 */
package com.lansato.smarthome.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.lansato.smarthome.config.Hosts;
import com.lansato.smarthome.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 功能: 异步的网络操作类
 */
public class HttpManager {
    /**
     * Static and shared by every method here, so at most five requests run at once and further
     * submissions wait in the pool's queue.
     */
    private static ExecutorService executorService = Executors.newFixedThreadPool(5);

    /**
     * Receives the result of one request; both methods are called from a pool thread.
     */
    public interface ResultCallBack {
        /**
         * Gets the parsed JSONObject, or a Bitmap when called from getBitmap.
         */
        void onResult_Ok(Object object);

        /**
         * Gets an empty string for most failures and null from loginYun2; no server message is
         * passed through.
         */
        void onResult_faild(String error_msg);
    }

    /**
     * type, offset and size are appended unchanged as query parameters, e.g. type=1, offset=0,
     * size=20 adds &type=1&offset=0&size=20 to the billList query.
     */
    public static void getWebMusicList(final int type, final int offset, final int size, final ResultCallBack callBack) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder(
                        "http://" + Hosts.get("tingapi.ting.baidu.com") + "/v1/restserver/ting?from=qianqian&version=2.1.0&method=baidu.ting.billboard.billList&format=json");
                sb.append("&type=" + type);
                sb.append("&offset=" + offset);
                sb.append("&size=" + size);
                // The full request URL is logged at error level under DebugTag.
                Log.e("DebugTag", "musicList:" + sb.toString());
                JSONObject JSONObject = HttpHelper.httpGet(sb.toString());
                // A null callback only drops the result; the request still runs.
                if (null != callBack) {
                    if (null != JSONObject) {
                        callBack.onResult_Ok(JSONObject);
                    } else {
                        callBack.onResult_faild("");
                    }
                }
            }
        };
        executorService.submit(runnable);
    }

    /**
     * Appends song_id to the song.play query and passes the parsed reply on.
     */
    public static void getMusicInfo(final int song_id, final ResultCallBack callBack) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder(
                        "http://" + Hosts.get("tingapi.ting.baidu.com") + "/v1/restserver/ting?from=qianqian&version=2.1.0&method=baidu.ting.song.play&songid=");
                sb.append(song_id);
                JSONObject JSONObject = HttpHelper.httpGet(sb.toString());
                if (null != callBack) {
                    if (null != JSONObject) {
                        callBack.onResult_Ok(JSONObject);
                    } else {
                        callBack.onResult_faild("");
                    }
                }
            }
        };
        executorService.submit(runnable);
    }

    /**
     * Downloads an image through HttpHelper.getBitmap and passes the Bitmap, not JSON, to
     * onResult_Ok.
     */
    public static void getBitmap(final String url, final ResultCallBack callBack) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = HttpHelper.getBitmap(url);
                if (null != callBack) {
                    if (null != bitmap) {
                        callBack.onResult_Ok(bitmap);
                    } else {
                        callBack.onResult_faild("");
                    }
                }
            }
        };
        executorService.submit(runnable);
    }

    public static void searchMusic(final String name, final ResultCallBack resultCallBack) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The query text is URL-encoded as UTF-8, so a space becomes + and non-ASCII
                    // characters become percent escapes.
                    JSONObject jsonObject = HttpHelper.httpGet("http://" + Hosts.get("tingapi.ting.baidu.com") + "/v1/restserver/ting?method=baidu.ting.search.catalogSug&query=" + URLEncoder.encode(name, "UTF-8"));
                    if (null != resultCallBack) {
                        if (null != jsonObject) {
                            Log.e("DebugTag", "进入回调");
                            resultCallBack.onResult_Ok(jsonObject);
                        } else {
                            resultCallBack.onResult_faild("");
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    // Java guarantees UTF-8 support, so this branch is not expected; if it ran, no
                    // callback would be made.
                    e.printStackTrace();
                }
            }
        };
        executorService.submit(runnable);
    }

    /**
     * Posts a JSON login body to URI_Login_hxy with the app version and Android release attached.
     */
    public static void loginYun2(final Context context, final String userName, final String pwd, final ResultCallBack callBack) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Used as the version when the package manager cannot find this package.
                String appVersionName = "1.00.00";
                try {
                    PackageInfo packageInfo = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0);
                    appVersionName = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                }
                String osVersion = Build.VERSION.RELEASE;
                // JSONObject.quote adds the quotes and escapes for user name and password, e.g.
                // a"b becomes "a\"b"; the two version strings are placed between literal quotes as
                // they are.
                String params ="{\"username\":"+JSONObject.quote(userName)+",\"password\":"+JSONObject.quote(pwd)+",\"type\":\"MPS-SHA\",\"version\":\""+appVersionName+"\",\"systemType\":\"Android\",\"systemVersion\":\""+osVersion+"\"}";
                Log.i("MyTag","登录小度："+userName);
                JSONObject jsonObject = HttpHelper.httpPost2(URLs.URI_Login_hxy,params,null);
                if (null != callBack) {
                    if (null != jsonObject) {
                        callBack.onResult_Ok(jsonObject);
                    } else {
                        callBack.onResult_faild(null);
                    }
                }
            }
        };
        executorService.submit(runnable);
    }

    /**
     * Hashes the file at filePath with MD5, then sends the file with gatwayId and the hex digest
     * to URL_shareFile using token.
     */
    public static void uploadXmlXiaoDu(final String gatwayId, final String filePath, final String token, final ResultCallBack callBack) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                File configFile = new File(filePath);
                // A missing file skips the upload and reports failure after showing a message.
                if (configFile.exists()) {
                    MappedByteBuffer buffer = null;
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(configFile);
                        // The file is mapped read-only over its full length, so the digest covers
                        // every byte.
                        buffer = fis.getChannel()
                                .map(FileChannel.MapMode.READ_ONLY, 0, configFile.length());
                        // 创建MessageDigest对象
                        MessageDigest md = MessageDigest.getInstance("MD5");
                        // 添加数据到摘要中
                        md.update(buffer);
                        // 获取到摘要
                        byte[] digestByte = md.digest();
                        StringBuilder sb = new StringBuilder();
                        // Each byte becomes two lower-case hex digits; %02x prints negative bytes
                        // unsigned, e.g. -1 gives ff and 10 gives 0a, so the 16-byte digest yields
                        // 32 characters.
                        for (int i = 0; i < digestByte.length; i++) {
                            sb.append(String.format("%02x", digestByte[i]));
                        }
                        String md5 = sb.toString();
                        // gatwayId and the digest are concatenated into the JSON body as they are.
                        JSONObject jsonObject = HttpsHelper.postFileByUrlConnection(URLs.URL_shareFile, "{\"gatewayId\":\"" + gatwayId + "\",\"md5\":\"" + md5 + "\"}", filePath, token);
                        if (null != callBack) {
                            if (null != jsonObject) {
                                callBack.onResult_Ok(jsonObject);
                            } else {
                                callBack.onResult_faild("");
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        if (null != callBack) {
                            callBack.onResult_faild("");
                        }
                    } catch (NoSuchAlgorithmException e) {
                        // If MD5 is unavailable the task ends here without calling the callback.
                        e.printStackTrace();
                    } finally {
                        // Runs on success and on each failure path, so the stream is closed
                        // whichever branch was taken.
                        if (null != fis) {
                            try {
                                fis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // ToastUtil.toastOnThread is called from this pool thread with the
                    // file-not-found message.
                    ToastUtil.toastOnThread("找不到指定的文件");
                    if (null != callBack) {
                        callBack.onResult_faild("");
                    }
                }
            }
        };
        executorService.submit(runnable);
    }

    /**
     * Reads URL_queryFile through HttpsHelper.get; uploadXmlXiaoDu sends to the same address
     * through postFileByUrlConnection.
     */
    public static void queryConfigFileXiaoDu(final String token, final ResultCallBack callBack) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = HttpsHelper.get(URLs.URL_queryFile, token);
                if (null != callBack) {
                    if (null != jsonObject) {
                        callBack.onResult_Ok(jsonObject);
                    } else {
                        callBack.onResult_faild("");
                    }
                }
            }
        };
        executorService.submit(runnable);
    }

    /**
     * Reads URL_querySetConfigFile through HttpsHelper.get; setConfigFile sends to the same
     * address through HttpsHelper.post.
     */
    public static void querySetFile(final String token, final ResultCallBack callBack) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = HttpsHelper.get(URLs.URL_querySetConfigFile, token);
                if (null != callBack) {
                    if (null != jsonObject) {
                        callBack.onResult_Ok(jsonObject);
                    } else {
                        callBack.onResult_faild("");
                    }
                }
            }
        };
        executorService.submit(runnable);
    }

    /**
     * Sends gatwayId in a JSON body to URL_setConfigFile with token.
     */
    public static void setConfigFile(final String gatwayId, final String token, final ResultCallBack callBack) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = HttpsHelper.post(URLs.URL_setConfigFile, "{\"gatewayId\":\"" + gatwayId + "\"}", token);
                // callBack is used here without a null check, so callers must pass one.
                if (null != jsonObject) {
                    callBack.onResult_Ok(jsonObject);
                } else {
                    callBack.onResult_faild("");
                }
            }
        };
        executorService.submit(runnable);
    }

    /**
     * Logs in by GET, with the credentials as path segments appended to LoginHXY.
     */
    public static void loginHXY(final String userName, final String pwd, final ResultCallBack callBack) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Only the password goes through Uri.encode, e.g. a b/c becomes a%20b%2Fc;
                // userName is appended raw, and version 10 and type 1 are fixed.
                String param = "/phone/" + userName + "/password/" + Uri.encode(pwd) + "/version/10/type/1";
                JSONObject jsonObject = HttpHelper.httpGet(URLs.LoginHXY + param);
                if (null != callBack) {
                    if (null != jsonObject) {
                        callBack.onResult_Ok(jsonObject);
                    } else {
                        callBack.onResult_faild("");
                    }
                }
            }
        };
        executorService.submit(runnable);
    }

    /**
     * Requests a verification code for phone with the fixed version 10.
     */
    public static void getVerificationHXY(final String phone, final ResultCallBack callBack) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String param = "/phone/" + phone + "/version/10";
                JSONObject jsonObject = HttpHelper.httpGet(URLs.GetVerificationCodeHXY + param);
                if (null != callBack) {
                    if (null != jsonObject) {
                        callBack.onResult_Ok(jsonObject);
                    } else {
                        callBack.onResult_faild("");
                    }
                }
            }
        };
        executorService.submit(runnable);
    }

    /**
     * Registers phone with the Uri-encoded pwd and the code num, which is appended as given.
     */
    public static void registerHXY(final String phone, final String pwd, final String num, final ResultCallBack callBack) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String param = "/phone/" + phone + "/password/" + Uri.encode(pwd) + "/version/10/num/" + num;
                JSONObject jsonObject = HttpHelper.httpGet(URLs.RegisterHXY + param);
                if (null != callBack) {
                    if (null != jsonObject) {
                        callBack.onResult_Ok(jsonObject);
                    } else {
                        callBack.onResult_faild("");
                    }
                }
            }
        };
        executorService.submit(runnable);
    }

    public static void resetPwdHXY(final String userName, final String pwd, final String num, final ResultCallBack callBack) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Segments run userName, version, password, num, unlike registerHXY, which puts
                // version after password.
                String param = "/userName/" + userName + "/version/10/password/" + Uri.encode(pwd) + "/num/" + num;
                JSONObject jsonObject = HttpHelper.httpGet(URLs.RestPwdHXY + param);
                if (null != callBack) {
                    if (null != jsonObject) {
                        callBack.onResult_Ok(jsonObject);
                    } else {
                        callBack.onResult_faild("");
                    }
                }
            }
        };
        executorService.submit(runnable);
    }
}
