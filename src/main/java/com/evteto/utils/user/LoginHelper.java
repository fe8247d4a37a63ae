/*
 * Keeps the signed-in user's session in step with the server through Volley POST requests, each
 * sending the token stored in the UserInformation preferences as a form field. Construction reads
 * the device IMEI and at once runs a token check. A valid token fires the success callback and
 * then an activity ping; a rejected token fires the error callback and marks the user as not
 * registered. Logout wipes the stored credentials and default address only when the server
 * confirms it. Callbacks are read from the fields when a reply is delivered, not when the request
 * is queued.
 */
package com.evteto.utils.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.evteto.config.NewAPI;
import com.evteto.utils.HttpTools;
import com.evteto.utils.MyRequest;
import com.evteto.utils.VolleyManager;

import helper.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every new instance queues a token check from its constructor, so creating one always costs a
 * network request.
 */
public class LoginHelper {
    private Context mContext;

    private RequestQueue queue;
    private RequestQueue queue2;
    private HttpTools httpTools;

    private SharedPreferences userInfoSP;
    private SharedPreferences configSP;
    private SharedPreferences userDefaultAddrSP;

    /**
     * Read once at construction and sent with logout; TelephonyManager.getDeviceId needs the
     * READ_PHONE_STATE permission and throws SecurityException without it.
     */
    private String imei;

    private boolean firstConnect;

    /**
     * Optional; tokenCheck tests for null before calling, so leaving it unset only silences that
     * outcome.
     */
    private FirstSuccessCallback firstSuccessCallback;

    private FirstErrorCallback firstErrorCallback;

    /**
     * Runs only when the logout request fails at the network level, not when the server answers
     * with another status.
     */
    private LogoutErrorCallback logoutErrorCallback;



    public interface FirstSuccessCallback {
        void doSometing();
    }

    public interface FirstErrorCallback {
        void doSometing();
    }

    /**
     * Passed to logout per call rather than stored, and run only after the stored credentials are
     * cleared.
     */
    public interface LogoutSuccessCallback {
        void doSometing();
    }

    public interface LogoutErrorCallback {
        void doSometing();
    }

    /**
     * The token check starts inside initData. Callbacks set through the setters right after
     * construction are still seen, as long as they are set before the reply is delivered.
     */
    public LoginHelper(Context context) {
        mContext = context;
        initData();
    }

    private void initData() {
        httpTools = HttpTools.newInstance();
        userInfoSP = mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        configSP = mContext.getSharedPreferences("Cofig", Context.MODE_PRIVATE);
        userDefaultAddrSP = mContext.getSharedPreferences("UserDefaultAddr", Context.MODE_PRIVATE);

        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        imei = tm.getDeviceId();
        Log.i("=========", "----imeiimeiimeiimeiimei----" + imei);

        // Both fields come from the same VolleyManager call; huoyueCheck posts on queue2, every
        // other request on queue.
        queue = VolleyManager.getInstance(mContext).getRequestQueue();
        queue2 = VolleyManager.getInstance(mContext).getRequestQueue();

        getUserToken();
    }

    /**
     * Reads firstConnect, which defaults to true when never stored, and then re-runs tokenCheck;
     * it can be called again at any time to revalidate the token.
     */
    public void getUserToken() {
        firstConnect = configSP.getBoolean("firstConnect", true);

         tokenCheck();
    }

    /**
     * Activity ping sent only after a successful token check; its reply and errors change no
     * stored state and fire no callbacks.
     */
    public void huoyueCheck() {
        MyRequest request = new MyRequest(Request.Method.POST, NewAPI.huoyue,

                new Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (StringUtils.isEmpty(response)) {
                            Log.i("===check huoyue===", response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // 根据服务器端接口提供字段名称
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("token", userInfoSP.getString("token", ""));
                return maps;
            }
        };
        // Volley's stock timeout, retry count and backoff multiplier, so a slow server gets one
        // retry before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue2.add(request);

    }

    /**
     * Outcomes: an empty body only logs. Status "1" fires the success callback, then huoyueCheck.
     * Status "2" or any other status fires the error callback and commits isRegister=false. Bad
     * JSON or a missing status key fires the error callback but leaves isRegister alone. A network
     * error fires only the error callback. For example, {"status":"3"} takes the last branch, the
     * same as "2".
     */
    public void tokenCheck() {

        MyRequest request = new MyRequest(Request.Method.POST, NewAPI.checktoken,

                new Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (StringUtils.isEmpty(response)) {
                            Log.i("===check token===", response);
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // getString throws JSONException when status is absent and turns
                                // an integer such as 1 into "1", so a numeric status matches the
                                // string tests below.
                                String status = jsonObject.getString("status");
                                Log.i("===verification token", "status=" + status);

                                // "1" means the token is still valid; any other status is treated as expired
                                if ("2".equals(status)) {
                                    if (firstErrorCallback != null) {
                                        firstErrorCallback.doSometing();
                                    }
                                    Log.i("===开始应用==过期=", "======");
                                    SharedPreferences.Editor edit = userInfoSP.edit();
                                    edit.putBoolean("isRegister", false);
                                    // commit writes synchronously, so isRegister is already stored
                                    // as false when this listener returns.
                                    edit.commit();

                                } else if ("1".equals(status)) {
                                    if (firstSuccessCallback != null) {
                                        firstSuccessCallback.doSometing();
                                    }
                                    // Runs after the success callback returns, and only for status
                                    // "1".
                                    huoyueCheck();
                                    Log.i("===开始应用==正常=", "======");
                                } else {
                                    if (firstErrorCallback != null) {
                                        firstErrorCallback.doSometing();
                                    }
                                    Log.i("===开始应用==过期=", "======");
                                    SharedPreferences.Editor edit = userInfoSP.edit();
                                    edit.putBoolean("isRegister", false);
                                    edit.commit();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (firstErrorCallback != null) {
                                    firstErrorCallback.doSometing();
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (firstErrorCallback != null) {
                    firstErrorCallback.doSometing();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // 根据服务器端接口提供字段名称
                Map<String, String> maps = new HashMap<String, String>();

                // Volley calls getParams when it builds the body, so the token current at dispatch
                // is sent; a missing token goes out as an empty string.
                maps.put("token", userInfoSP.getString("token", ""));
                return maps;
            }
        };
        queue.add(request);

    }

    /**
     * Only a server status of "1" clears the session. An empty body, another status or bad JSON
     * changes nothing and calls neither callback, while a network failure calls
     * logoutErrorCallback. logoutCallback is called without a null check, so it must be non-null
     * whenever the server confirms.
     */
    public void logout(final LogoutSuccessCallback logoutCallback) {
        MyRequest request = new MyRequest(Request.Method.POST, NewAPI.loginout,
                // volley请求
                new Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("=====", "====用户登出返回===" + response);

                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("status");
                                if (!StringUtils.isEmpty(status) && "1".equals(status)) {

                                    final SharedPreferences.Editor edit = userInfoSP.edit();
                                    edit.putString("token", "");
                                    edit.putBoolean("isRegister", false);
                                    edit.putString("username", "");
                                    edit.putString("password", "");
                                    edit.putString("userID", "");
                                    // Records the logout time under tokenTimetoken, while the
                                    // token itself is blanked.
                                    edit.putLong("tokenTimetoken", System.currentTimeMillis());
                                    edit.putString("phone", "");
                                    edit.commit();

                                    // 用户登出的时候就立马清空用户的默认购物地址。
                                    userDefaultAddrSP.edit().clear().commit();

                                    Log.i("===logout token===", userInfoSP.getString("token", "-"));
                                    logoutCallback.doSometing();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (logoutErrorCallback != null) {
                    logoutErrorCallback.doSometing();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // 根据服务器端接口提供字段名称
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("token", userInfoSP.getString("token", ""));
                maps.put("imei", imei);

                // Logs only whether a token exists, masking its value as ***.
                Log.i("=====", "====用户登出token===" + (StringUtils.isEmpty(userInfoSP.getString("token", "")) ? "" : "***"));
                Log.i("=====", "====用户登出imei===" + imei);
                return maps;
            }
        };
        queue.add(request);
    }

    public void setLogoutErrorCallback(LogoutErrorCallback logoutErrorCallback) {
        this.logoutErrorCallback = logoutErrorCallback;
    }

    /**
     * Does nothing but log when either argument is null or empty. Otherwise it commits the
     * username, removes any stored password, and queues the request. Status "5" is logged as a
     * wrong username or password, and network errors are ignored.
     */
    public void login(final String userName, final String passWord) {
        // 登录
        MyRequest request = new MyRequest(Request.Method.POST, NewAPI.login,

                new Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("status");
                                if ("1".equals(status)) {
                                    String resultData = jsonObject.getString("resultData");
                                    if (!StringUtils.isEmpty(resultData)) {
                                    }
                                } else if ("5".equals(status)) {
                                    Log.i("===HideLogin===", "===用户名或密码错误===");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // 根据服务器端接口提供字段名称
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("token", userInfoSP.getString("token", ""));
                maps.put("username", userName);
                maps.put("password", passWord);
                return maps;
            }
        };
        // The request is built before this check but queued only when both credentials are
        // present.
        if(StringUtils.isEmpty(userName)|| StringUtils.isEmpty(passWord)){
            Log.i("===HideLoginNameOrPassword null===", "===null===");
        }else {
            userInfoSP.edit().putString("username",userName).remove("password").commit();
            queue.add(request);
        }
    }

    /**
     * Replaces any earlier callback; only one success listener is kept.
     */
    public void setFirstSuccessCallback(FirstSuccessCallback firstSuccessCallback) {
        this.firstSuccessCallback = firstSuccessCallback;
    }

    public void setFirstErrorCallback(FirstErrorCallback firstErrorCallback) {
        this.firstErrorCallback = firstErrorCallback;
    }

}
