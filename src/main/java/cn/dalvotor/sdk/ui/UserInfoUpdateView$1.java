package cn.dalvotor.sdk.ui;

import android.os.Handler;
import android.os.Message;

class UserInfoUpdateView$1 extends Handler {
    final UserInfoUpdateView view;

    UserInfoUpdateView$1(UserInfoUpdateView userInfoUpdateView) {
        this.view = userInfoUpdateView;
    }

    @Override
    public void handleMessage(Message message) {
        this.view.pvOptions.setPicker(cn.dalvotor.sdk.ui.UserInfoUpdateView.provinces, cn.dalvotor.sdk.ui.UserInfoUpdateView.cities, true);
        this.view.pvOptions.setCyclic(true, true, true);
        // Resets the selection to the first province and its first city.
        this.view.pvOptions.setSelectOptions(0, 0, 0);
        this.view.dataLoaded = true;
    }
}
