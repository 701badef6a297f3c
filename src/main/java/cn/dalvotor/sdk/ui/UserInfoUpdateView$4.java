package cn.dalvotor.sdk.ui;

import android.view.View;
import android.widget.AdapterView;

class UserInfoUpdateView$4 implements AdapterView.OnItemSelectedListener {
    final UserInfoUpdateView view;

    UserInfoUpdateView$4(UserInfoUpdateView userInfoUpdateView) {
        this.view = userInfoUpdateView;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View itemView, int position, long arg3) {
        // The position indexes genderOptions, so that array must match the adapter this listener
        // was attached with.
        this.view.gender = this.view.genderOptions[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
