/*
 * Builds the real-name registration screen. A random username is filled in, plus a random password
 * when config's auto-password flag is 1. The buttons are tagged and bound to the shared click
 * listener: 7 help, 9 agreement, 17 register, 11 login and 16 phone register. realNameRegister
 * runs three checks in turn: the account fields with mode 4, the real name and ID number, and the
 * agreement box. Only when all three pass does it send the four values to the API and pass the
 * reply to handleLoginResponse with mode 4.
 */
package cn.dalvotor.sdk.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.dalvotor.sdk.DalvotorService;
import cn.dalvotor.sdk.api.ApiCallback2;
import cn.dalvotor.sdk.api.ApiClient;
import cn.dalvotor.sdk.util.DialogHelper;
import cn.dalvotor.sdk.util.PasswordMaskTransformation;
import cn.dalvotor.sdk.util.ResourceUtil2;
import cn.dalvotor.sdk.util.Utils;

/**
 * Description:账号实名注册视图
 */
public class AccountRealNameRegisterView extends BaseStackView {

    private EditText usernameField;
    private EditText passwordField;
    private EditText realNameField;
    private EditText idNumberField;
    
    private CheckBox agreementCheck;
    /**
     * Stored so the asynchronous callback in realNameRegister can forward it.
     */
    View.OnClickListener clickListener;

    public AccountRealNameRegisterView(Activity activity, View.OnClickListener clickListener) {
        super(activity, "dalvotor_register_real_name_account");
        this.clickListener = clickListener;
        // Runs after super(...) because every lookup goes through the inherited contentView.
        triggerNotifyTagClick(activity, clickListener);
    }

    private void triggerNotifyTagClick(Activity context, View.OnClickListener listener) {
        usernameField = (EditText) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_register_real_account_name_username"));
        usernameField.setTransformationMethod(new PasswordMaskTransformation());
        passwordField = (EditText) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_register_real_name_account_password"));
        realNameField = (EditText) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_register_real_name"));
        idNumberField = (EditText) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_register_real_name_id_number"));
        agreementCheck = (CheckBox) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_register_acceptAgreement"));
        // The username is always generated. The password is generated only when the auto-password
        // flag is 1, so otherwise the user must type one.
        String random = Utils.getRandomUserNameOrPassword();
        usernameField.setText(random);
        
        if (DalvotorService.config != null && DalvotorService.config.getAutoPasswordFlag() == 1) {
            String str = Utils.getRandomUserNameOrPassword();
            passwordField.setText(str);
        }
        // The phone-register entry is made visible and bound only when config exists and this flag
        // is 1.
        if (DalvotorService.config != null && DalvotorService.config.getPhoneRegisterFlag() == 1) {
            Configuration cfg = context.getResources().getConfiguration();
            // 区分横竖屏
            if (cfg.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Both branches use the same resource id. Portrait reads it as a TextView, while
                // landscape casts it to Button, so the landscape layout must hold a Button under
                // this id or the cast fails.
                TextView phoneTv = (TextView) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_register_real_name_account_phone_register"));
                phoneTv.setVisibility(View.VISIBLE);
                phoneTv.setTag(Integer.valueOf(16));
                phoneTv.setOnClickListener(listener);
            } else {
                Button phoneButton = (Button) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_register_real_name_account_phone_register"));
                phoneButton.setVisibility(View.VISIBLE);
                phoneButton.setTag(Integer.valueOf(16));
                phoneButton.setOnClickListener(listener);
            }
        }
        TextView helpTv = (TextView) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_register_real_name_help"));
        TextView agreement = (TextView) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_register_real_name_agreement"));
        Button registerBtn = (Button) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_register_real_name_account_register"));
        Button loginBtn = (Button) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_register_real_name_account_login"));

        helpTv.setTag(Integer.valueOf(7));
        helpTv.setOnClickListener(listener);
        agreement.setTag(Integer.valueOf(9));
        agreement.setOnClickListener(listener);
        registerBtn.setTag(Integer.valueOf(17));
        registerBtn.setOnClickListener(listener);
        loginBtn.setTag(Integer.valueOf(11));
        loginBtn.setOnClickListener(listener);
    }

    public void realNameRegister(final Activity activity) {
        // The nested checks stop at the first failure, so no progress dialog or request happens
        // unless all three pass.
        if (validateAccountInput(4, activity, usernameField.getText().toString(), passwordField.getText().toString())) {
            if (validateRealNameInput(activity, realNameField.getText().toString(), idNumberField.getText().toString())) {
                if (validateAgreementChecked(activity, agreementCheck)) {
                    final Dialog dialog = DialogHelper.showProgress(activity, "账号注册中", false);
                    // The field text is read again at send time. In the callback, the dialog is
                    // dismissed first and the raw reply then goes to handleLoginResponse with mode
                    // 4 and the stored listener.
                    ApiClient.getInstance(activity).registerWithRealName(usernameField.getText().toString(),passwordField.getText().toString(),realNameField.getText().toString(),idNumberField.getText().toString(),new ApiCallback2() {
                        @Override
                        public void onFinish(String result) {
                            dialog.dismiss();
                            handleLoginResponse(4, activity, result, clickListener);
                        }
                    });
                }
            }
        }
    }
}
