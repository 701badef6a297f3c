/*
 * Provides the shared base for the SDK's stacked login screens. It inflates a named layout into
 * contentView, validates form input with toasts, decrypts server replies and turns their results
 * into the next UI step. Subclasses validate input, send a request, then pass the raw reply to
 * handleSendCodeResult or handleLoginResponse. handleLoginResponse decrypts the reply and stores
 * the session through ApiClient, then routes to a real-name, register or notice step or reports
 * success. Routing never opens screens directly: it clicks a throwaway View tagged with an action
 * number, so the caller's shared OnClickListener dispatches by tag. codeSign and timeout come from
 * a code-send reply and are read by a later code login, and the countdown is static, shared by all
 * instances.
 */
package cn.dalvotor.sdk.ui.stackview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.dalvotor.sdk.DalvotorService;
import cn.dalvotor.sdk.api.ApiClient;
import cn.dalvotor.sdk.entry.TipsInfo;
import cn.dalvotor.sdk.ui.TipsDialog;
import cn.dalvotor.sdk.util.DialogHelper;
import cn.dalvotor.sdk.util.Logger;
import cn.dalvotor.sdk.util.PrefUtil;
import cn.dalvotor.sdk.util.ResourceUtil2;
import cn.dalvotor.sdk.util.ToastUitl;
import cn.dalvotor.sdk.util.Utils;
import cn.kkk.sdk.util.EncoderUtil;
import cn.kkk.sdk.util.Encryption;
import cn.kkk.sdk.util.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseStackView {

    /**
     * Filled from "code_sign" in a successful send-code reply; stays null until a code has been
     * sent.
     */
    protected String codeSign;
    protected String timeout;
    public View contentView;
    /**
     * Static, so every instance and every button shares one counter; it counts down during a wait
     * and is set back to 60 when it reaches zero.
     */
    static int countdown = 60;

    /**
     * Leaves contentView as a bare View with no layout behind it.
     */
    public BaseStackView(Context context) {
        this.contentView = new View(context);
    }

    public BaseStackView(Activity activity, String layoutName) {
        inflateLayout(activity, layoutName);
    }

    private void inflateLayout(Activity activity, String layoutName) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Resolves the layout by name at run time; getIdentifier returns 0 when the package has no
        // layout of that name.
        int layoutId = activity.getResources().getIdentifier(layoutName, "layout", activity.getPackageName());
        // Inflated with no parent, so whoever shows the view decides where contentView is
        // attached.
        this.contentView = inflater.inflate(layoutId, null);
    }

    // Hands an action to the listener through a throwaway view that carries the action tag
    protected void triggerTypedTagClick(int type, Activity activity, View.OnClickListener clickListener) {
        // Type 1 maps to tag 19 and any other type to tag 20; handleLoginResponse passes 1 after a
        // register, and showLoginRealName passes 2 to reach the real-name form.
        View tempView = new View(activity);
        if (type == 1)
            tempView.setTag(19);
        else
            tempView.setTag(20);
        tempView.setOnClickListener(clickListener);
        tempView.performClick();
    }

    /**
     * Dispatches tag 23, used when the session's loginRealNameCfg is non-zero after login or
     * register.
     */
    protected void triggerRealNameTagClick(Activity activity, View.OnClickListener clickListener) {
        View tempView = new View(activity);
        tempView.setTag(23);
        tempView.setOnClickListener(clickListener);
        tempView.performClick();
    }

    /**
     * Dispatches tag 22, used by notifyLoginSuccess when a tips notice is configured.
     */
    private void triggerNotifyTagClick(Activity activity, View.OnClickListener clickListener) {
        View tempView = new View(activity);
        tempView.setTag(22);
        tempView.setOnClickListener(clickListener);
        tempView.performClick();
    }

    /**
     * type picks the failure label with the same 0–6 codes as showSuccessAndNotify; any other type
     * adds no label, leaving only the prefix and server message.
     */
    private void showRequestError(int type, Activity activity, String resultString) {
        StringBuilder msg = new StringBuilder();
        // An empty or null reply counts as a network failure and gets a prefix before the label.
        if (TextUtils.isEmpty(resultString)) {
            msg.append("网络异常, ");
        }
        String error = "";
        try {
            // Appends the server's "msg" when the reply parses; null or malformed text is caught
            // and error stays empty. For example, type 2 with reply {"msg":"x"} toasts "手机登录失败,
            // x".
            error = ", " + new JSONObject(resultString).getString("msg");
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        switch (type) {
            case 0:
                msg.append("账号登录失败");
                break;
            case 1:
                msg.append("账号注册失败");
                break;
            case 2:
                msg.append("手机登录失败");
                break;
            case 3:
                msg.append("手机注册失败");
                break;
            case 4:
                msg.append("账户实名注册失败");
                break;
            case 5:
                msg.append("手机实名注册失败");
                break;
            case 6:
                msg.append("自动登录失败");
                break;
        }
        msg.append(error);
        ToastUitl.ToastMessage(activity, msg.toString());
    }

    private void showSuccessAndNotify(int type, Activity activity, View.OnClickListener clickListener) {
        String msg = "";
        switch (type) {
            case 0:
                msg = "账号登录成功";
                break;
            case 1:
                msg = "账号注册成功";
                break;
            case 2:
                msg = "手机登录成功";
                break;
            case 3:
                msg = "手机注册成功";
                break;
            case 4:
                msg = "账户实名注册成功";
                break;
            case 5:
                msg = "手机实名注册成功";
                break;
            case 6:
                msg = "自动登录成功";
                break;
        }

        // For a type outside 0–6, msg stays empty and an empty toast is shown.
        ToastUitl.ToastMessage(activity, msg);
        // Runs for every type, whatever the message.
        notifyLoginSuccess(activity, clickListener);
    }

    /**
     * On success it keeps code_sign and timeout for the following login and starts the button
     * countdown; bad JSON or a missing field lands in the catch.
     */
    protected void handleSendCodeResult(Activity activity, String resultString, TextView current) {
        JSONObject jsonObject = null;
        try {
            // If decryption throws, resultString still holds the raw reply, and the catch searches
            // that for "msg".
            resultString = decryptResponseResult(resultString);
            jsonObject = new JSONObject(resultString);
            codeSign = jsonObject.getString("code_sign");
            timeout = jsonObject.getString("timeout");
            startCodeCountdown(current);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            String error = "";
            try {
                error = ", " + new JSONObject(resultString).getString("msg");
            } catch (JSONException | NullPointerException e1) {
                e1.printStackTrace();
            }
            // An empty reply is reported as a network failure; otherwise a generic send failure
            // plus any server message is shown.
            if (TextUtils.isEmpty(resultString)) {
                ToastUitl.ToastMessage(activity, "网络异常, 短信发送失败");
            } else {
                ToastUitl.ToastMessage(activity, "发送验证码失败" + error);
            }
        }
    }

    /**
     * Disables the button and reposts a runnable every second. With countdown at 60 the label
     * reads 等待60s, then 等待59s one second later, and on the 60th tick the button is restored.
     */
    protected void startCodeCountdown(TextView current) {
        current.setTextColor(Color.parseColor("#a9aba9"));
        current.setBackgroundResource(ResourceUtil2.getResourceId(current.getContext(), "drawable", "dalvotor_gray_shape"));
        current.setClickable(false);
        current.setText("等待" + countdown + "s");
        current.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The static counter is only touched from this runnable on the view's thread,
                // since postDelayed runs it there.
                countdown--;
                if (countdown <= 0) {
                    // Reset before re-enabling, so the next send starts again from 60.
                    countdown = 60;
                    current.setText("获取验证码");
                    current.setClickable(true);
                    current.setTextColor(current.getResources().getColorStateList(ResourceUtil2.getResourceId(current.getContext(), "drawable", "dalvotor_text_color_5_selector")));
                    current.setBackgroundResource(ResourceUtil2.getResourceId(current.getContext(), "drawable", "dalvotor_org_gray_shape"));
                } else {
                    current.setText("等待" + countdown + "s");
                    current.postDelayed(this, 1000);
                }
            }
        }, 1000);
        // The success toast appears right away, before the first tick.
        ToastUitl.ToastMessage(current.getContext(), "验证码发送成功, 请注意查收");
    }

    /**
     * Returns true when a session was set and a next step was started. It returns false on an
     * empty reply, bad JSON or no session. type uses the same 0–6 codes as showRequestError.
     */
    protected boolean handleLoginResponse(int type, Activity activity, String resultString, View.OnClickListener clickListener) {
        if (!TextUtils.isEmpty(resultString)) {
            try {
                String decrypted = decryptResponseResult(resultString);
                // The next check reads DalvotorService.session after this call; if it is null the
                // method returns false without showing any toast.
                ApiClient.getInstance(activity).handleSessionJson(type, decrypted);
                if (DalvotorService.session == null) {
                    return false;
                }

                // Login types 0, 2 and 6 divert to the real-name step when loginRealNameCfg is
                // non-zero. Register types 1 and 3 first check register mode 2, then fall back to
                // the same real-name check.
                switch (type) {
                    case 0:
                    case 2:
                    case 6:
                        //判断是否开启了实名认证
                        if (DalvotorService.session.loginRealNameCfg != 0) {
                            triggerRealNameTagClick(activity, clickListener);
                            return true;
                        }
                        break;
                    case 1:
                    case 3:
                        if (DalvotorService.config!=null && DalvotorService.config.getRegisterMode() == 2) {
                            // Increments the persisted "log2_8" count each time a register
                            // finishes in register mode 2, before routing with tag 19.
                            int count2_8 = PrefUtil.getInt(activity, "log2_8");
                            PrefUtil.putInt(activity, "log2_8", ++count2_8);
                            triggerTypedTagClick(1, activity, clickListener);
                            return true;
                        } else if (DalvotorService.session.loginRealNameCfg != 0) {
                            triggerRealNameTagClick(activity, clickListener);
                            return true;
                        }
                }
                // Reached by types 4 and 5, and by the other types when no extra step applies.
                showSuccessAndNotify(type, activity, clickListener);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                showRequestError(type, activity, resultString);
                return false;
            }
        }
        showRequestError(type, activity, resultString);
        return false;
    }

    /**
     * The reply's data.d is the ciphertext and data.ts seeds the key. The key is the MD5 of ts
     * joined to itself and passed through StrUtil.getEvenStr. Missing data, d or ts throws
     * JSONException to the caller.
     */
    public String decryptResponseResult(String resultString) throws JSONException {
        JSONObject jsonObject = new JSONObject(resultString);
        JSONObject jdata = jsonObject.getJSONObject("data");
        String d = jdata.getString("d");
        String ts = jdata.getString("ts");
        String md5 = EncoderUtil.encodeByMD5(ts);
        md5 = StrUtil.getEvenStr(md5 + md5); // key

        resultString = Encryption.decrypt(d, md5);
        Logger.d("decrypt result received");
        return resultString;
    }

    /**
     * Reports the session to loginCallBack and sets loggedIn, then either dispatches the notice
     * step or finishes the activity. loginCallBack is called with no null check, so it must be set
     * before any login completes.
     */
    public void notifyLoginSuccess(Activity activity, View.OnClickListener clickListener) {
        if (DalvotorService.session != null) {
            // oldId becomes a string by concatenation; status 0 goes with the success text.
            DalvotorService.loginCallBack.callback(0, DalvotorService.session.oldId + "", DalvotorService.session.timestamp, DalvotorService.session.sign, "登录成功");
            DalvotorService.loggedIn = true;
        }
        // Real-name completion is reported with the session age only when realNameStatus is 1 and
        // a callback is registered.
        if (DalvotorService.session != null && DalvotorService.session.realNameStatus == 1 && DalvotorService.common3KCallBack != null) {
            DalvotorService.common3KCallBack.realNameOnFinish(DalvotorService.session.age);
        }
        // When a tips notice is configured, tag 22 is dispatched and this method does not finish
        // the activity itself.
        if (DalvotorService.config != null && DalvotorService.config.getTipsInfo() != null) {
            triggerNotifyTagClick(activity, clickListener);
        } else {
            activity.finish();
        }
    }

    /**
     * Type 0 applies the login username rules and any other type the register rules. Checks stop
     * at the first failure with a single toast. charAt(0) is reached only for a non-empty name,
     * because the emptiness check comes first.
     */
    protected boolean validateAccountInput(int type, Activity activity, String username, String pwd) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd)) {
            ToastUitl.ToastMessage(activity, "用户名密码不能为空");
            return false;
        } else if ("_".equals(String.valueOf(username.charAt(0)))) {
            ToastUitl.ToastMessage(activity, "用户名不能以_开头");
            return false;
        }

        if (type == 0) {
            if (!Utils.usernameValidationForLogin(username)) {
                ToastUitl.ToastMessage(activity, "用户名需为5-20位字母或数字");
                return false;
            }
        } else {
            if (!Utils.usernameValidationForRegister(username)) {
                ToastUitl.ToastMessage(activity, "用户名需为5-20位字母与数字组合");
                return false;
            }
        }

        if (!Utils.passwordValidation(pwd)) {
            ToastUitl.ToastMessage(activity, "登录密码需为6-20位字母或数字");
            return false;
        }
        return true;
    }

    protected boolean validateAgreementChecked(Activity activity, CheckBox mCheckbox) {
        if (!mCheckbox.isChecked()) {
            ToastUitl.ToastMessage(activity, "请勾选<go玩游戏网络服务协议>");
            return false;
        }
        return true;
    }

    protected boolean validatePhoneNumber(Activity activity, String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUitl.ToastMessage(activity, "手机号不能为空");
            return false;
        } else if (!Utils.phoneValidation(phone)) {
            ToastUitl.ToastMessage(activity, "手机号格式错误");
            return false;
        }
        return true;
    }

    /**
     * Checks run in order: empty phone, empty code, then phone format, so only the first problem
     * is reported.
     */
    protected boolean validatePhoneAndCode(Activity activity, String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            ToastUitl.ToastMessage(activity, "手机号不能为空");
            return false;
        } else if (TextUtils.isEmpty(code)) {
            ToastUitl.ToastMessage(activity, "验证码不能为空");
            return false;
        } else if (!Utils.phoneValidation(phone)) {
            ToastUitl.ToastMessage(activity, "手机号格式错误");
            return false;
        }
        return true;
    }

    protected boolean validateRealNameInput(Activity activity, String truename, String idcard) {
        if (TextUtils.isEmpty(truename)) {
            ToastUitl.ToastMessage(activity, "姓名不能为空");
            return false;
        } else if (TextUtils.isEmpty(idcard)) {
            ToastUitl.ToastMessage(activity, "身份证号不能为空");
            return false;
        } else if (!Utils.idNumberValidation(idcard)) {
            ToastUitl.ToastMessage(activity, "身份证格式错误");
            return false;
        }
        return true;
    }

    /**
     * Does nothing without a configured notice. Otherwise it sends a notice log for the tips id
     * with the session id, or 0 when there is no session. It then shows a confirm-only dialog, and
     * both confirm and close finish the activity.
     */
    public void showLoginNotice(final Activity activity) {
        if (DalvotorService.config != null && DalvotorService.config.getTipsInfo() != null) {
            int sessionId = DalvotorService.session != null ? DalvotorService.session.sessionId : 0;
            ApiClient.getInstance(activity).sendNoticeLog(0, DalvotorService.config.getTipsInfo().getId(), sessionId);

            TipsInfo tipsInfo = DalvotorService.config.getTipsInfo();
            TipsDialog dialog = DialogHelper.showTipsOnlyNoCancel(activity, tipsInfo.getTitle(), tipsInfo.getContent(), "好的, 我知道了");
            dialog.setOnConfirmListener(new TipsDialog.TipsActionListener() {
                @Override
                public void onConfirm() {
                    activity.finish();
                }
            });
            dialog.setOnCloseListener(new TipsDialog.TipsCloseListener() {
                @Override
                public void onClose() {
                    activity.finish();
                }
            });
        }
    }

    /**
     * loginRealNameCfg 1 shows a dialog that can only be confirmed, leading to the real-name form
     * through tag 20. Value 2 also offers 下次再说, which goes straight to notifyLoginSuccess, and any
     * other value shows nothing.
     */
    public void showLoginRealName(final Activity activity, final View.OnClickListener clickListener) {
        if(DalvotorService.session != null) {
            //判断是否开启了实名认证
            int loginRealNameCfg = DalvotorService.session.loginRealNameCfg;
            if (loginRealNameCfg == 1) {
                TipsDialog dialog = DialogHelper.showTipsNoCloseAndNoCancel(activity, "请完善您的个人信息", "根据国家政策要求, 游戏用户需使用", "填写我的实名信息");
                dialog.setContent1Text("有效身份证进行实名制验证");
                dialog.setContent2Text("请补充提交您的个人信息");
                dialog.setOnConfirmListener(new TipsDialog.TipsActionListener() {
                    @Override
                    public void onConfirm() {
                        triggerTypedTagClick(2, activity, clickListener);
                    }
                });
            } else if (loginRealNameCfg == 2) {
                TipsDialog dialog = DialogHelper.showTipsOnlyNoClose(activity, "请完善您的个人信息", "根据国家政策要求, 游戏用户需使用", "填写信息", "下次再说");
                dialog.setContent1Text("有效身份证进行实名制验证");
                dialog.setContent2Text("请补充提交您的个人信息");
                dialog.setOnConfirmListener(new TipsDialog.TipsActionListener() {
                    @Override
                    public void onConfirm() {
                        triggerTypedTagClick(2, activity, clickListener);
                    }
                });
                dialog.setOnCancelListener(new TipsDialog.TipsCancelListener() {
                    @Override
                    public void onCancel() {
                        //跳转登录成功
                        notifyLoginSuccess(activity, clickListener);
                    }
                });
            }
        }
    }
}
