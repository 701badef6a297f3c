/*
 * Implements the phone-number login screen on top of BaseStackView. It inflates the phone layout,
 * tags each control and sends every click to one shared listener that dispatches by tag. waitCode
 * validates the number and requests an SMS code, and the base class then stores codeSign and
 * timeout and starts the button countdown. phoneLogin validates number and code, sends them with
 * that codeSign and timeout, and passes the reply to handleLoginResponse as type 2. A code must
 * therefore be sent successfully before phoneLogin has a signature to send.
 */
package cn.dalvotor.sdk.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.dalvotor.sdk.DalvotorService;
import cn.dalvotor.sdk.api.ApiCallback2;
import cn.dalvotor.sdk.api.ApiClient;
import cn.dalvotor.sdk.util.DialogHelper;
import cn.dalvotor.sdk.util.ResourceUtil2;

public class PhoneLoginView extends BaseStackView {

    private EditText phoneInput;
    private EditText codeInput;
    TextView getCodeButton;
    /**
     * Kept so the asynchronous login reply can route follow-up steps through the same listener.
     */
    View.OnClickListener clickListener;

    public PhoneLoginView(Activity activity, View.OnClickListener clickListener) {
        super(activity, "dalvotor_login_phone");
        this.clickListener = clickListener;
        bindViews(activity, clickListener);
    }

    private void bindViews(Context context, View.OnClickListener clickListener) {
        this.phoneInput = (EditText) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_login_phone_number"));
        this.codeInput = (EditText) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_login_phone_code"));
        TextView phoneRegisterTextView = (TextView) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_login_phone_phone_register"));
        // The register link is made visible only when the switch is 1; otherwise it keeps the
        // visibility set in the layout.
        if(DalvotorService.config != null){
            if(DalvotorService.config.getPhoneRegisterSwitch() == 1) {
                phoneRegisterTextView.setVisibility(View.VISIBLE);
            }
        }

        TextView helpTextView = (TextView) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_login_phone_help"));
        this.getCodeButton = (TextView) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_login_phone_get_code"));
        Button gameLoginButton = (Button) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_login_phone_game_login"));
        Button accountLoginButton = (Button) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_login_phone_account_login"));

        // Register mode 1 tags the link 16; any other mode, or no config, tags it 8.
        if(DalvotorService.config != null && DalvotorService.config.getRegisterMode() == 1) {
            phoneRegisterTextView.setTag(16);
        } else {
            phoneRegisterTextView.setTag(8);
        }
        phoneRegisterTextView.setOnClickListener(clickListener);

        // Each tag is the action number the shared listener switches on: help 7, get code 12, game
        // login 13, account login 11.
        helpTextView.setTag(7);
        helpTextView.setOnClickListener(clickListener);
        this.getCodeButton.setTag(12);
        this.getCodeButton.setOnClickListener(clickListener);
        gameLoginButton.setTag(13);
        gameLoginButton.setOnClickListener(clickListener);
        accountLoginButton.setTag(11);
        accountLoginButton.setOnClickListener(clickListener);
    }


    public void phoneLogin(Activity activity) {
        String phone = this.phoneInput.getText().toString();
        String code = this.codeInput.getText().toString();
        if (validatePhoneAndCode(activity, phone, code)) {
            Dialog progress = DialogHelper.showProgress(activity, "账号登录中", false);
            // codeSign and timeout are still null here if no code was sent on this view.
            ApiClient.getInstance(activity).loginWithPhoneCode(phone, code, codeSign, timeout, new ApiCallback2() {
                @Override
                public void onFinish(String resultString) {
                    // Dismissed before handling, so the progress dialog closes on both success and
                    // failure.
                    progress.dismiss();
                    // Type 2 selects the phone-login messages and the login-type real-name
                    // routing.
                    handleLoginResponse(2, activity, resultString, clickListener);
                }
            });
        }
    }

    public void waitCode(Activity activity) {
        String phone = this.phoneInput.getText().toString();
        if (validatePhoneNumber(activity, phone)) {
            Dialog progress = DialogHelper.showProgress(activity, "", false);
            ApiClient.getInstance(activity).sendSmsCode(1, phone, new ApiCallback2() {
                @Override
                public void onFinish(String resultString) {
                    progress.dismiss();
                    // Passes getCodeButton so the countdown disables and relabels that button.
                    handleSendCodeResult(activity, resultString, getCodeButton);
                }
            });
        }
    }
}
