package cn.dalvotor.sdk.ui;

import android.view.View;
import android.widget.AdapterView;

class UserInfoUpdateView$5 implements AdapterView.OnItemSelectedListener {
    private final String[] options;
    final UserInfoUpdateView view;

    UserInfoUpdateView$5(UserInfoUpdateView userInfoUpdateView, String[] strArr) {
        this.view = userInfoUpdateView;
        this.options = strArr;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View itemView, int position, long arg3) {
        // Uses the array captured at construction, not view.jobOptions, so it stays in step with
        // its adapter.
        this.view.job = this.options[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
