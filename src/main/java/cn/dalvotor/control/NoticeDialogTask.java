/*
 * Shows the init notice on initHandler's thread, a text dialog when no image is given and an image
 * dialog otherwise, and stores it in the outer dialog field so login can see whether it is
 * showing.
 */
package cn.dalvotor.control;

import android.text.TextUtils;

import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.NoticeAdDialog;
import cn.dalvotor.commonsdk.util.MessageDialog;

class NoticeDialogTask implements Runnable {
    final CommonSdkImpl outer;

    private final String image;
    private final String url;
    private final String title;
    private final String content;
    private final String align;

    private final String urlType;
    private final String imageLand;

    NoticeDialogTask(CommonSdkImpl outer, String image, String url,
                     String title, String content, String align, String urlType, String imageLand) {
        this.outer = outer;
        this.image = image;
        this.url = url;
        this.title = title;
        this.content = content;
        this.align = align;
        this.urlType = urlType;
        this.imageLand = imageLand;
    }

    public void run() {
        // An empty image selects the text-only layout, whose button handler is null.
        if (TextUtils.isEmpty(this.image)) {
            Logger.d("newNoticeDialog");
            outer.dialog = MessageDialog.createDialog(CommonSdkImpl.mActivity, url, title, content, align, null, urlType);
            outer.dialog.show();
        } else {
            Logger.d("newNoticeAdDialog");
            int mOrientation = CommonSdkImpl.mActivity.getResources().getConfiguration().orientation;
            // Orientation 1 is Configuration.ORIENTATION_PORTRAIT, so portrait uses image and
            // every other orientation uses imageLand.
            if (mOrientation == 1) {
                outer.dialog = NoticeAdDialog.createNoticeAdDialog(CommonSdkImpl.mActivity,
                        image, url, title, urlType);
            } else {
                outer.dialog = NoticeAdDialog.createNoticeAdDialog(CommonSdkImpl.mActivity,
                        imageLand, url, title, urlType);
            }
            outer.dialog.show();
        }
    }
}
