package cn.dalvotor.sdk.ui;

import cn.dalvotor.sdk.ui.picker.OptionsPickerView$OnOptionsSelectListener;

import java.util.ArrayList;

class UserInfoUpdateView$2 implements OptionsPickerView$OnOptionsSelectListener {
    final UserInfoUpdateView view;

    UserInfoUpdateView$2(UserInfoUpdateView userInfoUpdateView) {
        this.view = userInfoUpdateView;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        this.view.province = "";
        this.view.city = "";
        this.view.province = ((UserInfoUpdateView$Zone) UserInfoUpdateView.provinces.get(options1)).getPickerViewText();
        // An empty list is checked first; otherwise get(option2) would throw.
        if (!((ArrayList) UserInfoUpdateView.cities.get(options1)).isEmpty() && ((ArrayList) UserInfoUpdateView.cities.get(options1)).get(option2) != null) {
            this.view.city = ((UserInfoUpdateView$Zone) ((ArrayList) UserInfoUpdateView.cities.get(options1)).get(option2)).getPickerViewText();
        }
        this.view.zoneText.setText(new StringBuilder(String.valueOf(this.view.province)).append(this.view.city).toString());
    }
}
