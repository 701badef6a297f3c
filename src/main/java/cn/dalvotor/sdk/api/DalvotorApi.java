/*
 * Wraps account, configuration, package and feed requests to one backend, and every request
 * follows the same path. Each method builds a JSON payload from the caller's fields plus those
 * added by addCommonParams. It derives a key from the current Unix second, encrypts the payload
 * with Encryption.encrypt, and posts a map of ct, ac, ts and p through buildApiUrl and
 * httpPostStream. A shared instance and a static userId copied from DalvotorService.session carry
 * state between calls, so createHttpClient must run after a session exists for user-bound requests
 * to send the right id. The guide, tweet, package-list and login-device calls decrypt the reply
 * through parseResponse; the rest return the body as read, and every failure yields null.
 */
package cn.dalvotor.sdk.api;

import android.content.Context;

import cn.dalvotor.sdk.DalvotorService;
import cn.dalvotor.sdk.util.Logger;
import cn.kkk.sdk.util.EncoderUtil;
import cn.kkk.sdk.util.Encryption;
import cn.kkk.sdk.util.StrUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request method runs synchronously inside one catch-all try block, so it returns null when
 * httpPostStream gives no stream or when any step from JSON building to reading throws.
 */
public class DalvotorApi extends ApiClient {

    /**
     * Passes the context to ApiClient and also stores it in the inherited context field;
     * createHttpClient reuses the single instance built here.
     */
    public DalvotorApi(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Shared client set once by createHttpClient and never cleared in this class, so the Context
     * from the first call is the one kept.
     */
    static DalvotorApi instance;

    // set when creating
    private static int    userId;

    /**
     * Builds the client only on the first call; a later call with another Context still gets the
     * first instance. Every call also refreshes userId from the current session, so calling it
     * again after a login or account switch is what updates the id sent by the user-bound
     * requests.
     */
    public static DalvotorApi createHttpClient(Context context) {
        if (instance == null) {
            instance = new DalvotorApi(context);
        }

        // With no session the previous userId stays, which is 0 before any session has been seen,
        // and that value is still sent as user_id.
        if (DalvotorService.session != null) {
            userId = DalvotorService.session.sessionId;
        }

        return instance;
    }


    /**
     * Posts the new limit as count under ct user, ac charge_limit and returns the body unparsed;
     * getChargeLimit reads under ct cfg instead.
     */
    public String setChargeLimit(int limit) {

        String result = null;

        JSONObject json = new JSONObject();
        try {
            json.put("user_id", userId);
            json.put("count", limit);

            // Common fields are added before serializing, so they travel inside the encrypted
            // payload rather than in the post map.
            this.addCommonParams(json);

            // Whole seconds since the epoch as a decimal string, e.g. 1700000000123 ms / 1000
            // gives "1700000000"; the same string goes out as ts so the key can be rebuilt from
            // it.
            String ts = System.currentTimeMillis() / 1000 + "";
            // tempB and p both start as the MD5 text of ts, so the next line feeds getEvenStr the
            // hash joined to itself.
            String tempB = EncoderUtil.encodeByMD5(ts);
            String p = tempB;
            // The key for Encryption.encrypt is getEvenStr of that doubled hash; parseResponse
            // rebuilds a key the same way from the response's own ts.
            tempB = StrUtil.getEvenStr(tempB + p);
            // p is reused to hold the ciphertext of the whole JSON payload, the only place the
            // request fields travel.
            p = Encryption.encrypt(json.toString(), tempB);

            // Only these four entries reach buildApiUrl; ct and ac select the server action and p
            // carries the encrypted body.
            Map<String, String> postData = new HashMap<String, String>();
            postData.put("ct", "user");
            postData.put("ac", "charge_limit");
            postData.put("ts", ts);
            postData.put("p", p);

            // The URL produced from the map is written to the log in full on the next line.
            String url = buildApiUrl(postData);

            Logger.d("charge_limit url = " + url);

            // The body argument is null, so everything the server receives comes from the URL
            // built from postData.
            InputStream in = httpPostStream(url, null);

            // A null stream leaves result null, the same outcome as a thrown exception.
            if (in != null) {
                result = readStream(in);

                Logger.d("charge_limit result = " + result);
            }

        } catch (Exception e) {
            // Any failure, including a JSON or encryption error, is only printed; the caller gets
            // null and cannot tell which step failed.
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sends the type argument as page and show as type, with the id read straight from the session
     * rather than the static userId, and returns the decrypted data instead of the raw body.
     */
    public String getGuide(int type, int show) {

        String result = null;

        JSONObject json = new JSONObject();
        try {
            json.put("page", type);
            json.put("type", show);
            // If DalvotorService.session is null this throws NullPointerException, which the catch
            // below turns into a null result.
            json.put("user_id", DalvotorService.session.sessionId);

            this.addCommonParams(json);

            String ts = System.currentTimeMillis() / 1000 + "";
            String tempB = EncoderUtil.encodeByMD5(ts);
            String p = tempB;
            tempB = StrUtil.getEvenStr(tempB + p);
            p = Encryption.encrypt(json.toString(), tempB);

            Map<String, String> postData = new HashMap<String, String>();
            postData.put("ct", "gonglue");
            postData.put("ts", ts);
            postData.put("p", p);

            String url = buildApiUrl(postData);

            Logger.d("gonglue url = " + url);

            InputStream in = httpPostStream(url, null);

            if (in != null) {
                result = readStream(in);

                Logger.d("gonglue result = " + result);

                // Replaces the raw body with the decrypted payload, or with null when the response
                // has no data object or fails to parse.
                result = parseResponse(result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Mode 0 sends the new and old password; mode 1 sends the new password with code, code_sign
     * and code_timeout; any other mode sends only user_id and mode, and the password arguments are
     * ignored.
     */
    public String updatePassword(int mode, String newPass, String oldPass,
                                 String code, String codeSign, String codeTimeout) {
        String result = null;

        JSONObject json = new JSONObject();
        try {
            json.put("user_id", userId);
            json.put("mode", mode);

            if (mode == 0) {
                json.put("new_password", newPass);
                json.put("old_password", oldPass);
            } else if (mode == 1) {
                json.put("new_password", newPass);
                json.put("code", code);
                json.put("code_sign", codeSign);
                json.put("code_timeout", codeTimeout);
            }

            this.addCommonParams(json);

            String ts = System.currentTimeMillis() / 1000 + "";
            String tempB = EncoderUtil.encodeByMD5(ts);
            String p = tempB;
            tempB = StrUtil.getEvenStr(tempB + p);
            p = Encryption.encrypt(json.toString(), tempB);

            Map<String, String> postData = new HashMap<String, String>();
            postData.put("ct", "user");
            postData.put("ac", "password");
            postData.put("ts", ts);
            postData.put("p", p);

            String url = buildApiUrl(postData);

            Logger.d("updatePassword url = " + url);

            InputStream in = httpPostStream(url, null);

            if (in != null) {
                result = readStream(in);

                Logger.d("updatePassword result = " + result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Sends only phone and pos with the common fields, reading neither userId nor the session, so
     * it does not depend on createHttpClient having seen a session; the raw body is returned.
     */
    public String sendCode(String phone, int pos) {
        String result = null;

        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("pos", pos);

            this.addCommonParams(json);

            String ts = System.currentTimeMillis() / 1000 + "";
            String tempB = EncoderUtil.encodeByMD5(ts);
            String p = tempB;
            tempB = StrUtil.getEvenStr(tempB + p);
            p = Encryption.encrypt(json.toString(), tempB);

            Map<String, String> postData = new HashMap<String, String>();
            postData.put("ct", "send_code");
            postData.put("ts", ts);
            postData.put("p", p);

            String url = buildApiUrl(postData);

            Logger.d("send_code url = " + url);

            InputStream in = httpPostStream(url, null);

            if (in != null) {
                result = readStream(in);

                Logger.d("send_code result = " + result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Sends name as real_name, id as id_number and type as pos together with userId; the raw body
     * is returned.
     */
    public String submitRealName(String name, String id, int type) {
        String result = null;

        JSONObject json = new JSONObject();
        try {
            json.put("user_id", userId);
            json.put("real_name", name);
            json.put("id_number", id);
            json.put("pos", type);

            this.addCommonParams(json);

            String ts = System.currentTimeMillis() / 1000 + "";
            String tempB = EncoderUtil.encodeByMD5(ts);
            String p = tempB;
            tempB = StrUtil.getEvenStr(tempB + p);
            p = Encryption.encrypt(json.toString(), tempB);

            Map<String, String> postData = new HashMap<String, String>();
            postData.put("ct", "user");
            postData.put("ac", "real_name");
            postData.put("ts", ts);
            postData.put("p", p);

            String url = buildApiUrl(postData);

            Logger.d("real_name url = " + url);

            InputStream in = httpPostStream(url, null);

            if (in != null) {
                result = readStream(in);

                Logger.d("real_name result = " + result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * The code, code_sign and code_timeout strings are forwarded unchanged alongside phone;
     * JSONObject.put removes a key whose value is null, so a null argument is simply absent from
     * the payload.
     */
    public String bindPhone(String phone, String code,
                            String code_sign, String code_timeout) {
        String result = null;

        JSONObject json = new JSONObject();
        try {
            json.put("user_id", userId);
            json.put("phone", phone);
            json.put("code", code);
            json.put("code_sign", code_sign);
            json.put("code_timeout", code_timeout);

            this.addCommonParams(json);

            String ts = System.currentTimeMillis() / 1000 + "";
            String tempB = EncoderUtil.encodeByMD5(ts);
            String p = tempB;
            tempB = StrUtil.getEvenStr(tempB + p);
            p = Encryption.encrypt(json.toString(), tempB);

            Map<String, String> postData = new HashMap<String, String>();
            postData.put("ct", "user");
            postData.put("ac", "bind_phone");
            postData.put("ts", ts);
            postData.put("p", p);

            String url = buildApiUrl(postData);

            Logger.d("bind_phone url = " + url);

            InputStream in = httpPostStream(url, null);

            if (in != null) {
                result = readStream(in);

                Logger.d("bind_phone result = " + result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * All five profile fields are strings sent as given; a null one is left out of the payload by
     * JSONObject.put rather than sent empty.
     */
    public String updateInfo(String province, String city, String birthday,
                             String sex, String occupation) {
        String result = null;

        JSONObject json = new JSONObject();
        try {
            json.put("user_id", userId);
            json.put("province", province);
            json.put("city", city);
            json.put("birthday", birthday);
            json.put("sex", sex);
            json.put("occupation", occupation);

            this.addCommonParams(json);

            String ts = System.currentTimeMillis() / 1000 + "";
            String tempB = EncoderUtil.encodeByMD5(ts);
            String p = tempB;
            tempB = StrUtil.getEvenStr(tempB + p);
            p = Encryption.encrypt(json.toString(), tempB);

            Map<String, String> postData = new HashMap<String, String>();
            postData.put("ct", "user");
            postData.put("ac", "update_info");
            postData.put("ts", ts);
            postData.put("p", p);

            String url = buildApiUrl(postData);

            Logger.d("update_info url = " + url);

            InputStream in = httpPostStream(url, null);

            if (in != null) {
                result = readStream(in);

                Logger.d("update_info result = " + result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Fetches one page of tweets for the session id and returns the decrypted data; like getGuide
     * it yields null when there is no session.
     */
    public String getTweets(int current) {
        String result = null;

        JSONObject json = new JSONObject();
        try {
            json.put("page", current);
            json.put("user_id", DalvotorService.session.sessionId);

            this.addCommonParams(json);

            String ts = System.currentTimeMillis() / 1000 + "";
            String tempB = EncoderUtil.encodeByMD5(ts);
            String p = tempB;
            tempB = StrUtil.getEvenStr(tempB + p);
            p = Encryption.encrypt(json.toString(), tempB);

            Map<String, String> postData = new HashMap<String, String>();
            postData.put("ct", "tweet");
            postData.put("ts", ts);
            postData.put("p", p);

            String url = buildApiUrl(postData);

            Logger.d("tweet url = " + url);

            InputStream in = httpPostStream(url, null);

            if (in != null) {
                result = readStream(in);

                Logger.d("tweet result = " + result);

                result = parseResponse(result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Same fields as bindPhone but under ac unbind_phone; the raw body is returned.
     */
    public String unbindPhone(String phone, String code,
                              String code_sign, String code_timeout) {
        String result = null;

        JSONObject json = new JSONObject();
        try {
            json.put("user_id", userId);
            json.put("phone", phone);
            json.put("code", code);
            json.put("code_sign", code_sign);
            json.put("code_timeout", code_timeout);

            this.addCommonParams(json);

            String ts = System.currentTimeMillis() / 1000 + "";
            String tempB = EncoderUtil.encodeByMD5(ts);
            String p = tempB;
            tempB = StrUtil.getEvenStr(tempB + p);
            p = Encryption.encrypt(json.toString(), tempB);

            Map<String, String> postData = new HashMap<String, String>();
            postData.put("ct", "user");
            postData.put("ac", "unbind_phone");
            postData.put("ts", ts);
            postData.put("p", p);

            String url = buildApiUrl(postData);

            Logger.d("unbindPhone url = " + url);

            InputStream in = httpPostStream(url, null);

            if (in != null) {
                result = readStream(in);

                Logger.d("unbindPhone result = " + result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Despite its name, posts the email with userId under ct user, ac bind_mail and returns the
     * raw response.
     */
    public String getDeviceValue(String email) {
        String result = null;

        JSONObject json = new JSONObject();
        try {
            json.put("user_id", userId);
            json.put("email", email);

            this.addCommonParams(json);

            String ts = System.currentTimeMillis() / 1000 + "";
            String tempB = EncoderUtil.encodeByMD5(ts);
            String p = tempB;
            tempB = StrUtil.getEvenStr(tempB + p);
            p = Encryption.encrypt(json.toString(), tempB);

            Map<String, String> postData = new HashMap<String, String>();
            postData.put("ct", "user");
            postData.put("ac", "bind_mail");
            postData.put("ts", ts);
            postData.put("p", p);

            String url = buildApiUrl(postData);

            Logger.d("bind_mail url = " + url);

            InputStream in = httpPostStream(url, null);

            if (in != null) {
                result = readStream(in);

                Logger.d("bind_mail result = " + result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Sends only userId under ac unbind_mail; no mail address is part of the request.
     */
    public String unbindMail() {
        String result = null;

        JSONObject json = new JSONObject();
        try {
            json.put("user_id", userId);

            this.addCommonParams(json);

            String ts = System.currentTimeMillis() / 1000 + "";
            String tempB = EncoderUtil.encodeByMD5(ts);
            String p = tempB;
            tempB = StrUtil.getEvenStr(tempB + p);
            p = Encryption.encrypt(json.toString(), tempB);

            Map<String, String> postData = new HashMap<String, String>();
            postData.put("ct", "user");
            postData.put("ac", "unbind_mail");
            postData.put("ts", ts);
            postData.put("p", p);

            String url = buildApiUrl(postData);

            Logger.d("unbind_mail url = " + url);

            InputStream in = httpPostStream(url, null);

            if (in != null) {
                result = readStream(in);

                Logger.d("unbind_mail result = " + result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Claims the package with the given id for userId; the raw response is returned, while the
     * list from getPackages comes back decrypted.
     */
    public String receivePackage(String packageId) {
        String result = null;

        JSONObject json = new JSONObject();
        try {
            json.put("package_id", packageId);
            json.put("user_id", userId);

            this.addCommonParams(json);

            String ts = System.currentTimeMillis() / 1000 + "";
            String tempB = EncoderUtil.encodeByMD5(ts);
            String p = tempB;
            tempB = StrUtil.getEvenStr(tempB + p);
            p = Encryption.encrypt(json.toString(), tempB);

            Map<String, String> postData = new HashMap<String, String>();
            postData.put("ct", "package");
            postData.put("ac", "receive");
            postData.put("ts", ts);
            postData.put("p", p);

            String url = buildApiUrl(postData);

            Logger.d("package receive url = " + url);

            InputStream in = httpPostStream(url, null);

            if (in != null) {
                result = readStream(in);

                Logger.d("package receive result = " + result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sends only userId under ac user_info and returns the body as read, without passing it
     * through parseResponse.
     */
    public String getUserInfo() {

        String result = null;

        JSONObject json = new JSONObject();
        try {
            json.put("user_id", userId);

            this.addCommonParams(json);

            String ts = System.currentTimeMillis() / 1000 + "";
            String tempB = EncoderUtil.encodeByMD5(ts);
            String p = tempB;
            tempB = StrUtil.getEvenStr(tempB + p);
            p = Encryption.encrypt(json.toString(), tempB);

            Map<String, String> postData = new HashMap<String, String>();
            postData.put("ct", "user");
            postData.put("ac", "user_info");
            postData.put("ts", ts);
            postData.put("p", p);

            String url = buildApiUrl(postData);

            Logger.d("user_info url = " + url);

            InputStream in = httpPostStream(url, null);

            if (in != null) {
                result = readStream(in);

                Logger.d("user_info result = " + result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reverses the request encryption: the response must hold a data object with d, the
     * ciphertext, and ts, the seconds string the key is rebuilt from. Returns null when data is
     * absent or the text is not valid JSON.
     */
    public String parseResponse(String jsonStr) {
        String data = null;

        JSONObject json;
        try {
            // A body that is not a JSON object ends in the JSONException branch with data still
            // null.
            json = new JSONObject(jsonStr);

            if (json.has("data")) {
                String p = json.getJSONObject("data").getString("d");

                // The key is the MD5 of the response ts, doubled, then passed to getEvenStr, the
                // same steps as on the request side, so an equal ts always gives an equal key.
                String tempB = EncoderUtil.encodeByMD5(json.getJSONObject("data").getString("ts"));
                tempB = StrUtil.getEvenStr(tempB + tempB);
                data = Encryption.decrypt(p, tempB);

                Logger.d("parseJsonData = " + data);
            }

        } catch (JSONException e) {
            Logger.d("parseJsonData exception ");
            e.printStackTrace();
        } finally {
            // Returning from finally discards any other exception thrown above, such as one from
            // decrypt, and returns whatever data holds at that point, null if decryption did not
            // finish.
            return data;
        }
    }

    /**
     * Config request carrying only the common fields, under ct cfg, ac zone, with no user id; the
     * raw body is returned.
     */
    public String getZone() {

        String result = null;

        JSONObject json = new JSONObject();
        try {

            this.addCommonParams(json);

            String ts = System.currentTimeMillis() / 1000 + "";
            String tempB = EncoderUtil.encodeByMD5(ts);
            String p = tempB;
            tempB = StrUtil.getEvenStr(tempB + p);
            p = Encryption.encrypt(json.toString(), tempB);

            Map<String, String> postData = new HashMap<String, String>();
            postData.put("ct", "cfg");
            postData.put("ac", "zone");
            postData.put("ts", ts);
            postData.put("p", p);

            String url = buildApiUrl(postData);

            Logger.d("zone url = " + url);

            InputStream in = httpPostStream(url, null);

            if (in != null) {
                result = readStream(in);

                Logger.d("zone result = " + result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Same shape as getZone with ac occupation; no user id is sent and the raw body is returned.
     */
    public String getOccupation() {
        String result = null;

        JSONObject json = new JSONObject();
        try {

            this.addCommonParams(json);

            String ts = System.currentTimeMillis() / 1000 + "";
            String tempB = EncoderUtil.encodeByMD5(ts);
            String p = tempB;
            tempB = StrUtil.getEvenStr(tempB + p);
            p = Encryption.encrypt(json.toString(), tempB);

            Map<String, String> postData = new HashMap<String, String>();
            postData.put("ct", "cfg");
            postData.put("ac", "occupation");
            postData.put("ts", ts);
            postData.put("p", p);

            String url = buildApiUrl(postData);

            Logger.d("occupation url = " + url);

            InputStream in = httpPostStream(url, null);

            if (in != null) {
                result = readStream(in);

                Logger.d("occupation result = " + result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reads charge_limit under ct cfg with userId, whereas setChargeLimit writes under ct user;
     * the raw body is returned.
     */
    public String getChargeLimit() {
        String result = null;

        JSONObject json = new JSONObject();
        try {
            json.put("user_id", userId);

            this.addCommonParams(json);

            String ts = System.currentTimeMillis() / 1000 + "";
            String tempB = EncoderUtil.encodeByMD5(ts);
            String p = tempB;
            tempB = StrUtil.getEvenStr(tempB + p);
            p = Encryption.encrypt(json.toString(), tempB);

            Map<String, String> postData = new HashMap<String, String>();
            postData.put("ct", "cfg");
            postData.put("ac", "charge_limit");
            postData.put("ts", ts);
            postData.put("p", p);

            String url = buildApiUrl(postData);

            Logger.d("get_charge_limit url = " + url);

            InputStream in = httpPostStream(url, null);

            if (in != null) {
                result = readStream(in);

                Logger.d("get_charge_limit result = " + result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Lists packages with only the common fields and no ac key; the result is decrypted by
     * parseResponse.
     */
    public String getPackages() {
        String result = null;

        JSONObject json = new JSONObject();
        try {
            this.addCommonParams(json);

            String ts = System.currentTimeMillis() / 1000 + "";
            String tempB = EncoderUtil.encodeByMD5(ts);
            String p = tempB;
            tempB = StrUtil.getEvenStr(tempB + p);
            p = Encryption.encrypt(json.toString(), tempB);

            Map<String, String> postData = new HashMap<String, String>();
            postData.put("ct", "package");
            postData.put("ts", ts);
            postData.put("p", p);

            String url = buildApiUrl(postData);

            Logger.d("package url = " + url);

            InputStream in = httpPostStream(url, null);

            if (in != null) {
                result = readStream(in);

                Logger.d("package result = " + result);
                result = parseResponse(result);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sends userId under ac login_device and returns the decrypted device data, or null when the
     * reply lacks a data object or any step fails.
     */
    public String getLoginDevices() {

        String result = null;

        JSONObject json = new JSONObject();
        try {
            json.put("user_id", userId);

            this.addCommonParams(json);

            String ts = System.currentTimeMillis() / 1000 + "";
            String tempB = EncoderUtil.encodeByMD5(ts);
            String p = tempB;
            tempB = StrUtil.getEvenStr(tempB + p);
            p = Encryption.encrypt(json.toString(), tempB);

            Map<String, String> postData = new HashMap<String, String>();
            postData.put("ct", "user");
            postData.put("ac", "login_device");
            postData.put("ts", ts);
            postData.put("p", p);

            String url = buildApiUrl(postData);

            Logger.d("login_device url = " + url);

            InputStream in = httpPostStream(url, null);

            if (in != null) {
                result = readStream(in);

                Logger.d("login_device result = " + result);
                result = parseResponse(result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
