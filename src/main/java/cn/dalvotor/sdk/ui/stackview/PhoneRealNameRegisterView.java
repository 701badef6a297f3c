package cn.dalvotor.sdk.ui.stackview;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

/**
 * Description: 手机实名注册视图: the phone register page with a real name and id number
 */
public class PhoneRealNameRegisterView extends PhoneRegisterView {

    private EditText realNameField;
    private EditText idNumberField;

    public PhoneRealNameRegisterView(Activity activity, View.OnClickListener clickListener) {
        // Uses its own layout and link ids; the register button carries tag 18 instead of the
        // plain page's 14.
        super(activity, clickListener, "dalvotor_register_real_name_phone", "dalvotor_register_real_name", 18);
        realNameField = (EditText) findView(activity, "dalvotor_register_real_name");
        idNumberField = (EditText) findView(activity, "dalvotor_register_real_name_id_number");
    }

    public void realNameRegister(Activity activity) {
        // getText never yields null here, so the real-name path with its checks is always taken,
        // even for empty fields.
        register(activity, 5, realNameField.getText().toString(), idNumberField.getText().toString());
    }
}
