package cn.dalvotor.sdk.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.dalvotor.sdk.api.ApiCallback2;
import cn.dalvotor.sdk.api.ApiClient;
import cn.dalvotor.sdk.util.DialogHelper;
import cn.dalvotor.sdk.util.ResourceUtil2;

/**
 * Description: 手机注册视图
 */
public class PhoneRegisterView extends BaseStackView {

    private EditText phoneInput;
    private EditText codeInput;
    private CheckBox agreementCheck;
    TextView getCodeButton;
    View.OnClickListener clickListener;

    public PhoneRegisterView(Activity activity, View.OnClickListener clickListener) {
        super(activity, "dalvotor_register_phone");
        this.clickListener = clickListener;
        initViews(activity);
    }

    private void initViews(Context context) {
        phoneInput = (EditText) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_register_phone_number"));
        codeInput = (EditText) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_register_phone_code"));
        agreementCheck = (CheckBox) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_register_acceptAgreement"));
        getCodeButton = (TextView) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_register_phone_get_code"));
        TextView helpTv = (TextView) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_register_phone_help"));
        TextView agreement = (TextView) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_register_phone_agreement"));
        Button registerBtn = (Button) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_register_phone_register"));
        Button loginBtn = (Button) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_register_phone_login"));

        getCodeButton.setTag(Integer.valueOf(12));
        getCodeButton.setOnClickListener(clickListener);
        helpTv.setTag(Integer.valueOf(7));
        helpTv.setOnClickListener(clickListener);
        agreement.setTag(Integer.valueOf(9));
        agreement.setOnClickListener(clickListener);
        registerBtn.setTag(Integer.valueOf(14));
        registerBtn.setOnClickListener(clickListener);
        loginBtn.setTag(Integer.valueOf(11));
        loginBtn.setOnClickListener(clickListener);
    }

    /**
     * 获取注册验证码 (pos 2)
     */
    public void waitCode(final Activity activity) {
        String phone = phoneInput.getText().toString();
        if (validatePhoneNumber(activity, phone)) {
            final Dialog progress = DialogHelper.showProgress(activity, "", false);
            ApiClient.getInstance(activity).sendSmsCode(2, phone, new ApiCallback2() {
                @Override
                public void onFinish(String resultString) {
                    progress.dismiss();
                    handleSendCodeResult(activity, resultString, getCodeButton);
                }
            });
        }
    }

    public void phoneRegister(final Activity activity) {
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        if (validatePhoneAndCode(activity, phone, code) && validateAgreementChecked(activity, agreementCheck)) {
            final Dialog dialog = DialogHelper.showProgress(activity, "手机注册中", false);
            ApiClient.getInstance(activity).loginByPhoneCode(phone, code, codeSign, timeout, new ApiCallback2() {
                @Override
                public void onFinish(String result) {
                    dialog.dismiss();
                    handleLoginResponse(3, activity, result, clickListener);
                }
            });
        }
    }
}
