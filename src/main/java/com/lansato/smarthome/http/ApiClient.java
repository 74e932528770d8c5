/*
 * Static wrappers, one per server endpoint, each send a JSONObject through HttpHelper and fold the
 * reply into an HttpResult. The reply is read as an envelope whose integer "status" holds the HTTP
 * code and whose "body" holds the payload. Only a 200 leads to parsing the body with the
 * endpoint's response class; any other code is copied into the result with no content. Hosts turns
 * a server key into a host, and each method fixes its own scheme and port. JSONExceptions are
 * printed and the partly filled result returned, so a missing "body" yields code 200 and no
 * content.
 */
package com.lansato.smarthome.http;

import android.util.Log;

import com.lansato.smarthome.config.Hosts;

import com.lansato.smarthome.json.AutoRegisterJsonReponseJson;
import com.lansato.smarthome.json.BindReponseJson;
import com.lansato.smarthome.json.GetBindListReponseJson;
import com.lansato.smarthome.json.GetMsgUuidResponseJson;
import com.lansato.smarthome.json.GetUnReadListResponseJson;
import com.lansato.smarthome.json.LoginErrorReponseJson;
import com.lansato.smarthome.json.LoginOkReponseJson;
import com.lansato.smarthome.json.RegisterPushResponseJson;
import com.lansato.smarthome.json.RegisterReponseJson;
import com.lansato.smarthome.json.UnBindReponseJson;
import com.lansato.smarthome.json.UpgradeReponseJson;
import com.lansato.smarthome.json.VerificationReponseJson;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    public static final String TAG = "ApiClient";

    /**
     * Logs in with an HTTPS POST to /tnserver/user. The inner body "status" picks the parser: 0
     * stores a LoginErrorReponseJson and 1 a LoginOkReponseJson, so callers tell failure from
     * success by the content's type; any other value, or a parser returning null, leaves content
     * unset.
     */
    public static HttpResult login(JSONObject params) {

        JSONObject jsonObjRsp = HttpHelper.httpPost("https://" + Hosts.get("service.example"), "/tnserver/user", params);
        // Calling toString here requires a non-null envelope, and the full reply, body included,
        // is written to the log.
        Log.i("", jsonObjRsp.toString());
        HttpResult result = new HttpResult();

        try {
            if (jsonObjRsp.getInt("status") == 200) {
                result.setHttpStatusCode(200); // 设置Http返回码

                JSONObject jsonObjBody = jsonObjRsp.getJSONObject("body"); // 获取body内容

                // get throws JSONException when the key is absent, which is caught; a present but
                // non-integer value such as "1" fails the cast with ClassCastException, which
                // escapes the method.
                int status = (Integer) jsonObjBody.get("status");

                if (status == 0) { // 返回登陆信息 failed
                    LoginErrorReponseJson objLoginErrorReponseJson = LoginErrorReponseJson.parse(jsonObjBody);
                    if (objLoginErrorReponseJson != null) {
                        result.setContent(objLoginErrorReponseJson);
                    }
                }

                if (status == 1) {   // 返回登陆信息 successful
                    LoginOkReponseJson objLoginOkReponseJson = LoginOkReponseJson.parse(jsonObjBody);
                    if (objLoginOkReponseJson != null) {
                        result.setContent(objLoginOkReponseJson);
                    }
                }
            } else {  // http请求错误码，返回错误码
                // Non-200 codes are passed through unchanged, e.g. 404 becomes the result's status
                // with no content.
                result.setHttpStatusCode(jsonObjRsp.getInt("status"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Posts a config payload over HTTPS on port 8443 to /tnserver/device/shconfig/ via httpPost1,
     * passing acount and null as its extra arguments. The reply is decoded with the login response
     * classes and the same 0/1 rule as login, so content is a LoginErrorReponseJson or a
     * LoginOkReponseJson.
     */
    public static HttpResult upload(JSONObject params, String acount) {
        JSONObject jsonObjRsp = HttpHelper.httpPost1("https://" + Hosts.get("xxx") + ":8443", "/tnserver/device/shconfig/", params, acount, null);
        Log.i("", jsonObjRsp.toString());
        HttpResult result = new HttpResult();

        try {
            if (jsonObjRsp.getInt("status") == 200) {
                result.setHttpStatusCode(200); // 设置Http返回码

                JSONObject jsonObjBody = jsonObjRsp.getJSONObject("body"); // 获取body内容

                int status = (Integer) jsonObjBody.get("status");

                if (status == 0) { // failed
                    LoginErrorReponseJson objLoginErrorReponseJson = LoginErrorReponseJson.parse(jsonObjBody);
                    if (objLoginErrorReponseJson != null) {
                        result.setContent(objLoginErrorReponseJson);
                    }
                }

                if (status == 1) {  // successful
                    LoginOkReponseJson objLoginOkReponseJson = LoginOkReponseJson.parse(jsonObjBody);
                    if (objLoginOkReponseJson != null) {
                        result.setContent(objLoginOkReponseJson);
                    }
                }
            } else {
                result.setHttpStatusCode(jsonObjRsp.getInt("status"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Posts to /tnserver/app/sh/sharefile through the httpPost2 overload that takes params and
     * then url. Unlike the other methods it stores no parsed object: the content is the body's
     * integer status itself, boxed, so callers read it as an Integer.
     */
    public static HttpResult romoteShare(JSONObject params,String url) {

        JSONObject jsonObjRsp = HttpHelper.httpPost2("https://" + Hosts.get("service.example"), "/tnserver/app/sh/sharefile", params, url);
        Log.i("---->", jsonObjRsp.toString());
        HttpResult result = new HttpResult();

        try {
            if (jsonObjRsp.getInt("status") == 200) {
                result.setHttpStatusCode(200); // 设置Http返回码

                JSONObject jsonObjBody = jsonObjRsp.getJSONObject("body"); // 获取body内容

                int status = (Integer) jsonObjBody.get("status");

                // Any integer is stored here; no 0 or 1 check is applied.
                result.setContent(status);
            } else {  // http请求错误码，返回错误码
                result.setHttpStatusCode(jsonObjRsp.getInt("status"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 发送获取验证码的请求
     * @param params
     * @return 返回的Http请求结果的内容为 VerificationReponseJson
     */
    public static HttpResult getVerification(JSONObject params) {

        // Uses plain HTTP on port 8080 to reach /tnserver/app/ver. There is no inner status
        // branch: any 200 body goes to VerificationReponseJson.parse and is stored unless that
        // returns null.
        JSONObject jsonObjRsp = HttpHelper
                .httpPost("http://" + Hosts.get("web.smarthome.example") + ":8080",
                        "/tnserver/app/ver", params);
        Log.i("", jsonObjRsp.toString());
        HttpResult result = new HttpResult();

        try {
            if (jsonObjRsp.getInt("status") == 200) {


                result.setHttpStatusCode(200); // 设置Http返回码

                JSONObject jsonObjBody = jsonObjRsp.getJSONObject("body"); // 获取body内容

                VerificationReponseJson objVerificationReponseJson = VerificationReponseJson.parse(jsonObjBody);
                if (objVerificationReponseJson != null) {
                    result.setContent(objVerificationReponseJson);
                }

            } else {  // http请求错误码，返回错误码
                result.setHttpStatusCode(jsonObjRsp.getInt("status"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 发送注册请求
     * @param params
     * @return 返回的Http请求结果的内容为 RegisterReponseJson
     */
    public static HttpResult Register(JSONObject params) {

        // Registers a user with a PUT to /tnserver/user; the whole 200 body is parsed as
        // RegisterReponseJson, with no inner status branch, and stored when non-null.
        JSONObject jsonObjRsp = HttpHelper.httpPut("https://" + Hosts.get("service.example"), "/tnserver/user",
                params);
        Log.i("", jsonObjRsp.toString());
        HttpResult result = new HttpResult();

        try {
            if (jsonObjRsp.getInt("status") == 200) {
                result.setHttpStatusCode(200); // 设置Http返回码

                JSONObject jsonObjBody = jsonObjRsp.getJSONObject("body"); // 获取body内容

                RegisterReponseJson objRegisterReponseJson = RegisterReponseJson.parse(jsonObjBody);
                if (objRegisterReponseJson != null) {
                    result.setContent(objRegisterReponseJson);
                }
            } else {  // http请求错误码，返回错误码
                result.setHttpStatusCode(jsonObjRsp.getInt("status"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Registers by email: httpPost2 here receives the password before params, the reverse of the
     * order in romoteShare's call. Content is a RegisterReponseJson, the same class Register
     * returns, so one handler can read both.
     */
    public static HttpResult Register2(JSONObject params, String password) {

        JSONObject jsonObjRsp = HttpHelper.httpPost2(
                "https://" + Hosts.get("service.example"),
                "/tnserver/user/email", password, params);
        Log.i("", jsonObjRsp.toString());
        HttpResult result = new HttpResult();

        try {
            if (jsonObjRsp.getInt("status") == 200) {


                result.setHttpStatusCode(200); // 设置Http返回码

                JSONObject jsonObjBody = jsonObjRsp.getJSONObject("body"); // 获取body内容

                RegisterReponseJson objRegisterReponseJson = RegisterReponseJson.parse(jsonObjBody);
                if (objRegisterReponseJson != null) {
                    result.setContent(objRegisterReponseJson);
                }

            } else {  // http请求错误码，返回错误码
                result.setHttpStatusCode(jsonObjRsp.getInt("status"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 设备自动注册
     * @param params
     * @return 返回的Http请求结果的内容为 AutoRegisterJsonReponseJson
     */
    public static HttpResult AutoRegister(JSONObject params) {

        // Auto-registers a device with a PUT to /tnserver/device; bind uses POST and unbind DELETE
        // on that same path, so the verb alone selects the operation. Content is an
        // AutoRegisterJsonReponseJson when parsing yields one.
        JSONObject jsonObjRsp = HttpHelper.httpPut("https://" + Hosts.get("service.example"), "/tnserver/device",
                params);
        Log.i("MyTag", jsonObjRsp.toString());

        HttpResult result = new HttpResult();

        try {
            if (jsonObjRsp.getInt("status") == 200) {
                result.setHttpStatusCode(200); // 设置Http返回码

                JSONObject jsonObjBody = jsonObjRsp.getJSONObject("body"); // 获取body内容

                AutoRegisterJsonReponseJson objAutoRegisterJsonReponseJson = AutoRegisterJsonReponseJson
                        .parse(jsonObjBody);
                if (objAutoRegisterJsonReponseJson != null) {
                    result.setContent(objAutoRegisterJsonReponseJson);
                }
            } else {  // http请求错误码，返回错误码
                result.setHttpStatusCode(jsonObjRsp.getInt("status"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Recovers a password with a PUT to /tnserver/app and reuses RegisterReponseJson for the
     * reply; upgrade posts to the same path, but over plain HTTP on a different host key.
     */
    public static HttpResult retrievePassword(JSONObject params) {

        JSONObject jsonObjRsp = HttpHelper.httpPut("https://" + Hosts.get("service.example"),
                "/tnserver/app", params);
        Log.i("", jsonObjRsp.toString());
        HttpResult result = new HttpResult();

        try {
            if (jsonObjRsp.getInt("status") == 200) {

                result.setHttpStatusCode(200); // 设置Http返回码

                JSONObject jsonObjBody = jsonObjRsp.getJSONObject("body"); // 获取body内容

                RegisterReponseJson objRegisterReponseJson = RegisterReponseJson
                        .parse(jsonObjBody);
                if (objRegisterReponseJson != null) {
                    result.setContent(objRegisterReponseJson);
                }
            } else {  // http请求错误码，返回错误码
                result.setHttpStatusCode(jsonObjRsp.getInt("status"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Recovers a password by email via httpPut1 to /tnserver/app/email, passing the password ahead
     * of params; the reply is again read as RegisterReponseJson.
     */
    public static HttpResult retrievePassword2(JSONObject params, String password) {

        JSONObject jsonObjRsp = HttpHelper.httpPut1(
                "https://" + Hosts.get("service.example"),
                "/tnserver/app/email", password, params);
        Log.i("", jsonObjRsp.toString());
        HttpResult result = new HttpResult();

        try {
            if (jsonObjRsp.getInt("status") == 200) {
                result.setHttpStatusCode(200); // 设置Http返回码

                JSONObject jsonObjBody = jsonObjRsp.getJSONObject("body"); // 获取body内容

                RegisterReponseJson objRegisterReponseJson = RegisterReponseJson.parse(jsonObjBody);
                if (objRegisterReponseJson != null) {
                    result.setContent(objRegisterReponseJson);
                }
            } else {  // http请求错误码，返回错误码
                result.setHttpStatusCode(jsonObjRsp.getInt("status"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Fetches the bound-device list with a POST to /tnserver/user/device. The reply is neither
     * logged nor null-checked, so a null from GetBindListReponseJson.parse is stored as the
     * content.
     */
    public static HttpResult bindList(JSONObject params) {

        JSONObject jsonObjRsp = HttpHelper.httpPost("https://" + Hosts.get("service.example"),
                "/tnserver/user/device", params);

        HttpResult result = new HttpResult();

        try {
            if (jsonObjRsp.getInt("status") == 200) {

                result.setHttpStatusCode(200); // 设置Http返回码

                JSONObject jsonObjBody = jsonObjRsp.getJSONObject("body"); // 获取body内容

                GetBindListReponseJson objGetBindListReponseJson = GetBindListReponseJson.parse(jsonObjBody);
                result.setContent(objGetBindListReponseJson);

            } else {  // http请求错误码，返回错误码
                result.setHttpStatusCode(jsonObjRsp.getInt("status"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Binds a device with a POST to /tnserver/device and logs the raw reply under MyTag; the
     * content is a BindReponseJson when parsing yields one.
     */
    public static HttpResult bind(JSONObject params) {

        JSONObject jsonObjRsp = HttpHelper.httpPost("https://" + Hosts.get("service.example"),
                "/tnserver/device", params);
        Log.i("MyTag", "result:" + jsonObjRsp.toString());
        HttpResult result = new HttpResult();

        try {
            if (jsonObjRsp.getInt("status") == 200) {
                result.setHttpStatusCode(200); // 设置Http返回码

                JSONObject jsonObjBody = jsonObjRsp.getJSONObject("body"); // 获取body内容

                BindReponseJson objBindReponseJson = BindReponseJson.parse(jsonObjBody);
                if (objBindReponseJson != null) {
                    result.setContent(objBindReponseJson);
                }

            } else {  // http请求错误码，返回错误码
                result.setHttpStatusCode(jsonObjRsp.getInt("status"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Unbinds with a DELETE to /tnserver/device, passing params through httpDelete; like bindList
     * it stores the UnBindReponseJson result even when it is null.
     */
    public static HttpResult unbind(JSONObject params) {

        JSONObject jsonObjRsp = HttpHelper.httpDelete("https://" + Hosts.get("service.example"),
                "/tnserver/device", params);

        HttpResult result = new HttpResult();

        try {
            if (jsonObjRsp.getInt("status") == 200) {
                result.setHttpStatusCode(200); // 设置Http返回码

                JSONObject jsonObjBody = jsonObjRsp.getJSONObject("body"); // 获取body内容

                UnBindReponseJson objUnBindReponseJson = UnBindReponseJson.parse(jsonObjBody);
                result.setContent(objUnBindReponseJson);

            } else {  // http请求错误码，返回错误码
                result.setHttpStatusCode(jsonObjRsp.getInt("status"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Checks for an upgrade with a plain-HTTP POST on port 8080 to /tnserver/app and reads the
     * reply as UpgradeReponseJson.
     */
    public static HttpResult upgrade(JSONObject params) {

        JSONObject jsonObjRsp = HttpHelper.httpPost("http://" + Hosts.get("web.smarthome.example") + ":8080",
                "/tnserver/app", params);
        Log.i("test_zb", jsonObjRsp.toString());
        HttpResult result = new HttpResult();

        try {
            if (jsonObjRsp.getInt("status") == 200) {

                result.setHttpStatusCode(200); // 设置Http返回码

                JSONObject jsonObjBody = jsonObjRsp.getJSONObject("body"); // 获取body内容

                UpgradeReponseJson objUpgradeReponseJson = UpgradeReponseJson.parse(jsonObjBody);
                if (objUpgradeReponseJson != null){
                    result.setContent(objUpgradeReponseJson);
                }

            } else {  // http请求错误码，返回错误码
                result.setHttpStatusCode(jsonObjRsp.getInt("status"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Queries events from the push server key over plain HTTP on port 8080 at
     * /homeServer/event/getEvent; the body is read as GetMsgUuidResponseJson.
     */
    public static HttpResult defense(JSONObject params){

        JSONObject jsonObjRsp = HttpHelper.httpPost("http://" + Hosts.get("push.smarthome.example") + ":8080", "/homeServer/event/getEvent", params);
        Log.i("", jsonObjRsp.toString());
        HttpResult result = new HttpResult();

        try {
            if (jsonObjRsp.getInt("status") == 200) {
                result.setHttpStatusCode(200); // 设置Http返回码

                JSONObject jsonObjBody = jsonObjRsp.getJSONObject("body"); // 获取body内容

                GetMsgUuidResponseJson objGetMsgUuidResponseJson = GetMsgUuidResponseJson.parse(jsonObjBody);
                if (objGetMsgUuidResponseJson != null) {
                    result.setContent(objGetMsgUuidResponseJson);
                }
            } else {  // http请求错误码，返回错误码
                result.setHttpStatusCode(jsonObjRsp.getInt("status"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Registers a device token with the push server key over plain HTTP on port 8080 at
     * /homeServer/register/setDeviceToken; content is a RegisterPushResponseJson.
     */
    public static HttpResult RegisterPush(JSONObject params) {

        JSONObject jsonObjRsp = HttpHelper.httpPost("http://" + Hosts.get("push.smarthome.example") + ":8080", "/homeServer/register/setDeviceToken",
                params);
        Log.i("ApiClient", "推送注册结果：" + jsonObjRsp.toString());
        HttpResult result = new HttpResult();

        try {
            if (jsonObjRsp.getInt("status") == 200) {
                result.setHttpStatusCode(200); // 设置Http返回码

                JSONObject jsonObjBody = jsonObjRsp.getJSONObject("body"); // 获取body内容

                RegisterPushResponseJson objRegisterPushResponseJson = RegisterPushResponseJson.parse(jsonObjBody);
                if (objRegisterPushResponseJson != null) {
                    result.setContent(objRegisterPushResponseJson);
                }
            } else {  // http请求错误码，返回错误码
                result.setHttpStatusCode(jsonObjRsp.getInt("status"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sends the same request with the same parsing as RegisterPush, but over HTTPS to the host key
     * that login uses, with no explicit port.
     */
    public static HttpResult RegisterPush2Https(JSONObject params) {

        JSONObject jsonObjRsp = HttpHelper.httpPost("https://" + Hosts.get("service.example"), "/homeServer/register/setDeviceToken",
                params);
        Log.i("ApiClient", "注册结果：" + jsonObjRsp.toString());
        HttpResult result = new HttpResult();

        try {
            if (jsonObjRsp.getInt("status") == 200) {
                result.setHttpStatusCode(200); // 设置Http返回码

                JSONObject jsonObjBody = jsonObjRsp.getJSONObject("body"); // 获取body内容

                RegisterPushResponseJson objRegisterPushResponseJson = RegisterPushResponseJson.parse(jsonObjBody);
                if (objRegisterPushResponseJson != null) {
                    result.setContent(objRegisterPushResponseJson);
                }
            } else {  // http请求错误码，返回错误码
                result.setHttpStatusCode(jsonObjRsp.getInt("status"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Fetches unread events over HTTPS from /homeServer/event/getUnreadEvent on the host key login
     * uses; the GetUnReadListResponseJson result is stored without a null check, and the reply is
     * not logged.
     */
    public static HttpResult GetUnReadList(JSONObject params){
        JSONObject jsonObjRsp = HttpHelper.httpPost("https://" + Hosts.get("service.example"), "/homeServer/event/getUnreadEvent",
                params);

        HttpResult result = new HttpResult();

        try {
            if (jsonObjRsp.getInt("status") == 200) {

                result.setHttpStatusCode(200); // 设置Http返回码

                JSONObject jsonObjBody = jsonObjRsp.getJSONObject("body"); // 获取body内容

                GetUnReadListResponseJson objGetUnReadListResponseJson = GetUnReadListResponseJson.parse(jsonObjBody);
                result.setContent(objGetUnReadListResponseJson);

            } else {  // http请求错误码，返回错误码
                result.setHttpStatusCode(jsonObjRsp.getInt("status"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
