package cn.dalvotor.sdk.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.dalvotor.sdk.DalvotorService;
import cn.dalvotor.sdk.api.ApiCallback2;
import cn.dalvotor.sdk.api.ApiClient;
import cn.dalvotor.sdk.util.DialogHelper;
import cn.dalvotor.sdk.util.ResourceUtil2;
import cn.dalvotor.sdk.util.ToastUitl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 注册后的实名视图
 */
public class RealNameView extends BaseStackView {

    /** 提交时作为pos */
    public int realNameType;
    private EditText realNameField;
    private EditText idNumberField;
    View.OnClickListener clickListener;

    public RealNameView(Activity activity, View.OnClickListener clickListener) {
        super(activity, "dalvotor_login_real_name");
        this.clickListener = clickListener;
        initViews(activity);
    }

    private void initViews(Context context) {
        realNameField = (EditText) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_login_real_name_name"));
        idNumberField = (EditText) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_login_real_name_id_number"));
        Button submitBtn = (Button) contentView.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_login_real_name_submit"));
        // Tag 21 marks the submit button for the shared click listener.
        submitBtn.setTag(Integer.valueOf(21));
        submitBtn.setOnClickListener(clickListener);
    }

    public void addRealName(final Activity activity) {
        String realName = realNameField.getText().toString();
        String idNumber = idNumberField.getText().toString();
        // Without a session nothing is sent and no message is shown.
        if (DalvotorService.session == null || !validateRealNameInput(activity, realName, idNumber)) {
            return;
        }
        final Dialog dialog = DialogHelper.showProgress(activity, "实名认证中", false);
        // realNameType goes out as the first argument. It defaults to 0 unless a caller sets it
        // before submitting.
        ApiClient.getInstance(activity).addRealName(realNameType, DalvotorService.session.sessionId, realName, idNumber, new ApiCallback2() {
            @Override
            public void onFinish(String result) {
                dialog.dismiss();
                // A null or empty result is treated as a network failure.
                if (TextUtils.isEmpty(result)) {
                    ToastUitl.ToastMessage(activity, "网络异常, 实名认证失败");
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    // A non-zero code shows the server's msg (optString gives "" when it is
                    // missing) and leaves the status unchanged.
                    if (json.getInt("code") != 0) {
                        ToastUitl.ToastMessage(activity, "实名认证失败, " + json.optString("msg"));
                        return;
                    }
                    // The status is set before data is parsed, so a missing or unreadable data
                    // part still counts as success in the catch below.
                    DalvotorService.session.realNameStatus = 1;
                    JSONObject data = new JSONObject(decryptResponseResult(result));
                    if (data.has("age")) {
                        DalvotorService.session.age = data.getInt("age");
                    }
                } catch (JSONException e) {
                    // 没有data时只更新实名状态
                    e.printStackTrace();
                    // Only reached with status not 1 when parsing failed before it was set, e.g.
                    // no "code" field or a body that is not JSON.
                    if (DalvotorService.session.realNameStatus != 1) {
                        ToastUitl.ToastMessage(activity, "实名认证失败");
                        return;
                    }
                }
                // Reached on success even when no age came back.
                notifyLoginSuccess(activity, clickListener);
            }
        });
    }
}
