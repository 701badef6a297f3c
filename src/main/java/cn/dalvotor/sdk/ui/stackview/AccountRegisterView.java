/*
 * Builds the plain account registration screen. It fills in a random username, plus a random
 * password when config's auto-password flag is 1, and shows the phone-register link only when the
 * phone-register flag is 1. The tagged views are bound to the shared click listener: 8 phone
 * register, 7 help, 9 agreement, 10 register and 11 login. A clear icon empties the username
 * locally without going through that listener. accountRegister checks the fields with mode 1 and
 * the agreement box, then calls registerSync and passes the reply to handleLoginResponse with mode
 * 1.
 */
package cn.dalvotor.sdk.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalvotor.sdk.DalvotorService;
import cn.dalvotor.sdk.api.ApiCallback2;
import cn.dalvotor.sdk.api.ApiClient;
import cn.dalvotor.sdk.util.DialogHelper;
import cn.dalvotor.sdk.util.PasswordMaskTransformation;
import cn.dalvotor.sdk.util.ResourceUtil2;
import cn.dalvotor.sdk.util.Utils;

/**
 * Description: 账号注册视图
 */
public class AccountRegisterView extends BaseStackView {

    EditText usernameField;
    private EditText passwordField;
    private CheckBox agreementCheck;

    View.OnClickListener clickListener;

    public AccountRegisterView(Activity activity, View.OnClickListener clickListener) {
        super(activity, "dalvotor_register_account");
        this.clickListener = clickListener;
        // Runs after super(...) because it looks up views in the inherited contentView.
        initViews(activity);
    }

    private void initViews(Context context) {
        usernameField = (EditText) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_register_account_username"));
        usernameField.setTransformationMethod(new PasswordMaskTransformation());
        passwordField = (EditText) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_register_account_password"));
        agreementCheck = (CheckBox) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_register_acceptAgreement"));

        //设置随机用户名及密码
        String random = Utils.getRandomUserNameOrPassword();
        usernameField.setText(random);
        if (DalvotorService.config != null && DalvotorService.config.getAutoPasswordFlag() == 1) {
            String str = Utils.getRandomUserNameOrPassword();
            passwordField.setText(str);
        }

        // Looked up whatever the flag says, because it is tagged and given the listener below even
        // while hidden.
        TextView phoneRegisterView = (TextView) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_register_account_phone_register"));

        if (DalvotorService.config != null && DalvotorService.config.getPhoneRegisterFlag() == 1) {
            phoneRegisterView.setVisibility(View.VISIBLE);
        }

        TextView helpTv = (TextView) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_register_account_help"));
        TextView agreement = (TextView) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_register_account_agreement"));
        Button registerBtn = (Button) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_register_account_register"));
        Button loginBtn = (Button) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_register_account_login"));

        ImageView clear = (ImageView) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_register_account_clear"));
        // Handled here rather than through the tagged listener, so the caller never sees this
        // click.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                usernameField.setText("");
            }
        });

        phoneRegisterView.setTag(Integer.valueOf(8));
        phoneRegisterView.setOnClickListener(clickListener);
        helpTv.setTag(Integer.valueOf(7));
        helpTv.setOnClickListener(clickListener);
        agreement.setTag(Integer.valueOf(9));
        agreement.setOnClickListener(clickListener);
        registerBtn.setTag(Integer.valueOf(10));
        registerBtn.setOnClickListener(clickListener);
        loginBtn.setTag(Integer.valueOf(11));
        loginBtn.setOnClickListener(clickListener);
    }

    /**
     * 注册
     *
     * @param activity
     */
    public void accountRegister(final Activity activity) {
        // Nothing is sent unless both the mode-1 field check and the agreement check pass.
        if (validateAccountInput(1, activity, usernameField.getText().toString(), passwordField.getText().toString())) {
            if (validateAgreementChecked(activity, agreementCheck)) {
                final Dialog dialog = DialogHelper.showProgress(activity, "账号注册中", false);

                // The callback dismisses the dialog before handling the reply, so the dialog
                // closes whether registration succeeded or failed.
                ApiClient.getInstance(activity).registerSync(usernameField.getText().toString(), passwordField.getText().toString(), new ApiCallback2() {
                    @Override
                    public void onFinish(String result) {
                        dialog.dismiss();
                        handleLoginResponse(1, activity, result, clickListener);
                    }
                });
            }
        }
    }
}
