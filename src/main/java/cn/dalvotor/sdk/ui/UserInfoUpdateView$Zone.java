package cn.dalvotor.sdk.ui;

/**
 * Entry in the province/city picker; its text is the name alone.
 */
class UserInfoUpdateView$Zone {
    String name;
    final UserInfoUpdateView view;

    UserInfoUpdateView$Zone(UserInfoUpdateView userInfoUpdateView) {
        this.view = userInfoUpdateView;
    }

    public String getPickerViewText() {
        return this.name;
    }
}
