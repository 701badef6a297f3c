package cn.dalvotor.sdk.ui;

import cn.dalvotor.sdk.ui.picker.TimePickerView$OnTimeSelectListener;
import cn.dalvotor.sdk.util.ToastUitl;

import java.util.Date;

class UserInfoUpdateView$3 implements TimePickerView$OnTimeSelectListener {
    final UserInfoUpdateView view;

    UserInfoUpdateView$3(UserInfoUpdateView userInfoUpdateView) {
        this.view = userInfoUpdateView;
    }

    /**
     * A future date is rejected with a toast, leaving the birthday as it was.
     */
    @Override
    public void onTimeSelect(Date date) {
        if (this.view.isBeforeToday(date)) {
            this.view.birthday = this.view.getTime(date);
            this.view.birthdayText.setText(this.view.birthday);
            return;
        }
        ToastUitl.ToastMessage(this.view.getContext(), "\u751f\u65e5\u4e0d\u80fd\u662f\u672a\u6765\u54e6");
    }
}
