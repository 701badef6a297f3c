/*
 * Builds the account-and-password login screen on top of BaseStackView. The superclass constructor
 * inflates the layout, then the fields and buttons are wired up, and both fields are prefilled
 * from DalvotorService.session when one exists. Every button carries an Integer tag and shares the
 * one click listener passed in, so the caller tells actions apart by tag. A popup lists accounts
 * read from a properties file on external storage, and picking one fills both fields. accountLogin
 * validates the input, calls the API and hands the reply to handleLoginResponse with mode 0.
 */
package cn.dalvotor.sdk.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotor.sdk.DalvotorService;
import cn.dalvotor.sdk.adapter.AccountListAdapter;
import cn.dalvotor.sdk.api.ApiCallback2;
import cn.dalvotor.sdk.api.ApiClient;
import cn.dalvotor.sdk.entry.AccountEntry;
import cn.dalvotor.sdk.util.DialogHelper;
import cn.dalvotor.sdk.util.PasswordMaskTransformation;
import cn.dalvotor.sdk.util.PropertiesReader;
import cn.dalvotor.sdk.util.ResourceUtil2;

import java.io.File;
import java.util.ArrayList;

/**
 * Description: 账号登陆视图
 */
public class AccountLoginView extends BaseStackView {

    /**
     * Shared by the popup's item handler and accountLogin. They are assigned in
     * triggerNotifyTagClick, so they stay null until the constructor has run it.
     */
    EditText usernameField;
    EditText passwordField;

    /**
     * Arrow icon that selectAccount flips between up and down; it is reset to down whenever the
     * popup closes.
     */
    ImageView selectArrow;
    private RelativeLayout usernameLayout;
    /**
     * 账号历史选项
     */
    PopupWindow accountPopup;

    /**
     * Kept so the asynchronous login callback can pass it on to handleLoginResponse long after the
     * constructor has returned.
     */
    View.OnClickListener clickListener;

    public AccountLoginView(Activity activity, View.OnClickListener clickListener) {
        super(activity, "dalvotor_login_account");
        this.clickListener = clickListener;
        // Must run after super(...) because it looks up views in the inherited contentView.
        triggerNotifyTagClick(activity, clickListener);
    }

    /**
     * 账号历史选项弹窗
     */
    private void initAccountPopup(final Activity activity) {
        // The path is the external storage root, then the package name, then
        // dalvotor_user_info.properties. The list is read once here, so accounts saved later do
        // not show until the view is built again.
        String filepath = Environment.getExternalStorageDirectory() + File.separator + activity.getPackageName()
                + File.separator + "dalvotor_user_info.properties";

        PropertiesReader pr = PropertiesReader.getInstance(filepath);

        final ArrayList<AccountEntry> list = pr.readAccounts();
        View v = LayoutInflater.from(activity).inflate(ResourceUtil2.getResourceId(activity, "layout", "dalvotor_login_select"), null);
        
        ListView accountListView = (ListView) v.findViewById(ResourceUtil2.getResourceId(activity, "id", "dalvotor_login_select_list_view"));

        AccountListAdapter adapter = new AccountListAdapter(activity, list);

        accountListView.setAdapter(adapter);

        accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the same list given to the adapter, so the tapped row maps
                // straight to its entry.
                AccountEntry accountEntry = list.get(i);
                String username = accountEntry.getUserName();
                String password = accountEntry.getPassword();
                usernameField.setText(username);
                passwordField.setText(password);
                accountPopup.dismiss();
            }
        });

        // -2 is WRAP_CONTENT for both width and height. Because the popup is focusable and gets a
        // background below, a touch outside it dismisses it.
        accountPopup = new PopupWindow(v, -2, -2, true);

        accountPopup.setBackgroundDrawable(activity.getResources().getDrawable(ResourceUtil2.getResourceId(activity, "drawable", "dalvotor_login_select_bg")));

        // Covers closes that do not go through selectAccount, such as an outside tap or picking an
        // item, so the arrow never stays pointing up.
        accountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                selectArrow.setImageResource(ResourceUtil2.getResourceId(activity, "drawable", "dalvotor_login_register_arrow_down"));

            }
        });
    }

    private void triggerNotifyTagClick(Activity activity, View.OnClickListener listener) {
        usernameField = (EditText) contentView.findViewById(ResourceUtil2.getResourceId(activity, "id", "dalvotor_login_account_username"));
        usernameField.setTransformationMethod(new PasswordMaskTransformation());
        passwordField = (EditText) contentView.findViewById(ResourceUtil2.getResourceId(activity, "id", "dalvotor_login_account_password"));
        usernameLayout = (RelativeLayout) contentView.findViewById(ResourceUtil2.getResourceId(activity, "id", "dalvotor_login_account_username_layout"));

        // With no stored session, both fields keep whatever the layout gives them.
        if (DalvotorService.session != null) {
            usernameField.setText(DalvotorService.session.userName);
            passwordField.setText(DalvotorService.session.password);
        }

        TextView toPhone = (TextView) contentView.findViewById(ResourceUtil2.getResourceId(activity, "id", "dalvotor_login_account_phone_login"));
        TextView forgotPassword = (TextView) contentView.findViewById(ResourceUtil2.getResourceId(activity, "id", "dalvotor_login_account_forget_password"));
        Button loginBtn = (Button) contentView.findViewById(ResourceUtil2.getResourceId(activity, "id", "dalvotor_login_account_login"));
        Button registerBtn = (Button) contentView.findViewById(ResourceUtil2.getResourceId(activity, "id", "dalvotor_login_account_fast_register"));
        TextView helpTv = (TextView) contentView.findViewById(ResourceUtil2.getResourceId(activity, "id", "dalvotor_login_account_help"));
        
        selectArrow = (ImageView) contentView.findViewById(ResourceUtil2.getResourceId(activity, "id", "dalvotor_login_account_select"));

        // Tags used here: 2 phone login, 4 forgot password, 5 login, 6 or 15 register, 7 help and
        // 3 history arrow. The listener switches on these values, so changing one means changing
        // it there too.
        toPhone.setTag(Integer.valueOf(2));
        toPhone.setOnClickListener(listener);
        forgotPassword.setTag(Integer.valueOf(4));
        forgotPassword.setOnClickListener(listener);
        loginBtn.setTag(Integer.valueOf(5));
        loginBtn.setOnClickListener(listener);

        // Tag 15 is used only when config exists and its real-name flag is 1. Otherwise, including
        // when config is null, the tag is 6, so the listener can open the matching register
        // screen.
        if(DalvotorService.config != null && DalvotorService.config.getRealNameRegisterFlag() == 1) {
            registerBtn.setTag(Integer.valueOf(15));
        } else {
            registerBtn.setTag(Integer.valueOf(6));
        }
        registerBtn.setOnClickListener(listener);

        helpTv.setTag(Integer.valueOf(7));
        helpTv.setOnClickListener(listener);
        
        selectArrow.setTag(Integer.valueOf(3));
        selectArrow.setOnClickListener(listener);
        
        // Called after selectArrow is found, because the popup's dismiss handler sets that view's
        // image.
        initAccountPopup(activity);
    }

    public void accountLogin(final Activity activity) {
        // Mode 0 marks this as a password login for the shared helpers. Nothing is sent if
        // validation fails.
        if (validateAccountInput(0, activity, usernameField.getText().toString(), passwordField.getText().toString())) {
            // The progress dialog stays up until the API callback dismisses it, just before the
            // reply is handled.
            final Dialog dialog = DialogHelper.showProgress(activity, "账号登录中", false);
            ApiClient.getInstance(activity).loginWithPassword(usernameField.getText().toString(),passwordField.getText().toString(),new ApiCallback2() {
                @Override
                public void onFinish(String result) {
                    dialog.dismiss();
                    handleLoginResponse(0, activity, result, clickListener);
                }
            });
        }
    }

    public void selectAccount(Context context) {
        // Does nothing if the popup was never built. Otherwise it toggles the popup, dropping it
        // below the username row and pointing the arrow up while it is open.
        if(accountPopup != null){
            if(accountPopup.isShowing()) {
                selectArrow.setImageResource(ResourceUtil2.getResourceId(context, "drawable", "dalvotor_login_register_arrow_down"));
                accountPopup.dismiss();
            } else {
                selectArrow.setImageResource(ResourceUtil2.getResourceId(context, "drawable", "dalvotor_login_register_arrow_up"));
                accountPopup.showAsDropDown(usernameLayout);
            }
        }
    }
}
