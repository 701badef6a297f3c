/*
 * Holds only a reference to the web page activity and defines no behaviour.
 */
package cn.dalvotor.sdk;

public class WebviewPageHolder {
    final WebviewPageActivity activity;

    public WebviewPageHolder(WebviewPageActivity webviewPageActivity) {
        this.activity = webviewPageActivity;
    }
}
