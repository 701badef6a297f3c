package cn.dalvotor.sdk.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.dalvotor.sdk.api.ApiCallback2;
import cn.dalvotor.sdk.api.ApiClient;
import cn.dalvotor.sdk.util.DialogHelper;
import cn.dalvotor.sdk.util.ResourceUtil2;

/**
 * Description: 手机注册视图; the real-name phone register page extends it with its own layout and ids
 */
public class PhoneRegisterView extends BaseStackView {

    private EditText phoneInput;
    private EditText codeInput;
    private CheckBox agreementCheck;
    TextView getCodeButton;
    View.OnClickListener clickListener;

    public PhoneRegisterView(Activity activity, View.OnClickListener clickListener) {
        // The plain page uses one name for both its layout and its link prefix.
        this(activity, clickListener, "dalvotor_register_phone", "dalvotor_register_phone", 14);
    }

    /**
     * @param layoutName the layout, also the prefix of its phone/code/get_code/register/login ids
     * @param linkPrefix prefix of the help and agreement ids
     * @param registerTag the register button's action tag
     */
    protected PhoneRegisterView(Activity activity, View.OnClickListener clickListener,
                                String layoutName, String linkPrefix, int registerTag) {
        super(activity, layoutName);
        this.clickListener = clickListener;
        // Ids are the layout name plus a suffix, e.g. "dalvotor_register_phone_number".
        phoneInput = (EditText) findView(activity, layoutName + "_number");
        codeInput = (EditText) findView(activity, layoutName + "_code");
        // The agreement checkbox id is the same for both register layouts.
        agreementCheck = (CheckBox) findView(activity, "dalvotor_register_acceptAgreement");
        getCodeButton = (TextView) findView(activity, layoutName + "_get_code");

        // All these views share one listener, so their Integer tags are what tell the clicks
        // apart.
        bindTag(getCodeButton, 12);
        bindTag(findView(activity, linkPrefix + "_help"), 7);
        bindTag(findView(activity, linkPrefix + "_agreement"), 9);
        bindTag(findView(activity, layoutName + "_register"), registerTag);
        bindTag(findView(activity, layoutName + "_login"), 11);
    }

    protected View findView(Activity activity, String idName) {
        // Looks only inside this page's contentView; the id is resolved by name in the host
        // package.
        return contentView.findViewById(ResourceUtil2.getResourceId(activity, "id", idName));
    }

    private void bindTag(View view, int tag) {
        view.setTag(Integer.valueOf(tag));
        view.setOnClickListener(clickListener);
    }

    /**
     * 获取注册验证码 (pos 2)
     */
    public void waitCode(final Activity activity) {
        String phone = phoneInput.getText().toString();
        if (validatePhoneNumber(activity, phone)) {
            // Not cancelable, so the progress dialog stays until the request's callback dismisses
            // it.
            final Dialog progress = DialogHelper.showProgress(activity, "", false);
            ApiClient.getInstance(activity).sendSmsCode(2, phone, new ApiCallback2() {
                @Override
                public void onFinish(String resultString) {
                    // The progress dialog is dismissed before the result is handled, whatever the
                    // result is.
                    progress.dismiss();
                    handleSendCodeResult(activity, resultString, getCodeButton);
                }
            });
        }
    }

    public void phoneRegister(Activity activity) {
        register(activity, 3, null, null);
    }

    /**
     * Registers by phone and SMS code; with a real name (not null) the name and id number are checked
     * and sent along too. The login response is handled as {@code loginType}.
     */
    protected void register(final Activity activity, final int loginType, String realName, String idNumber) {
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        // Checks run in order and stop at the first failure: phone and code, then the real name
        // when one is given, then the agreement box.
        if (!validatePhoneAndCode(activity, phone, code)
                || (realName != null && !validateRealNameInput(activity, realName, idNumber))
                || !validateAgreementChecked(activity, agreementCheck)) {
            return;
        }
        // Not cancelable; only the callback closes it.
        final Dialog dialog = DialogHelper.showProgress(activity, "手机注册中", false);
        ApiCallback2 callback = new ApiCallback2() {
            @Override
            public void onFinish(String result) {
                dialog.dismiss();
                handleLoginResponse(loginType, activity, result, clickListener);
            }
        };
        ApiClient client = ApiClient.getInstance(activity);
        // A null realName selects the plain request. codeSign and timeout are inherited from
        // BaseStackView.
        if (realName == null) {
            client.loginByPhoneCode(phone, code, codeSign, timeout, callback);
        } else {
            client.loginByPhoneCodeWithRealName(phone, code, codeSign, timeout, realName, idNumber, callback);
        }
    }
}
