/*
 * Shows an announcement image in a title-less dialog, choosing a portrait or landscape layout from
 * the current orientation. Tapping the close icon dismisses it. Tapping the image dismisses it
 * and, when a link is given, opens it with an external viewer for linkType 1 or with
 * GmPageActivity otherwise, showing a toast if that activity cannot be resolved. ImageLoader
 * fetches the image during construction. createNoticeAdDialog wraps the constructor so the back
 * key cancels the dialog but outside touches do not.
 */
package cn.dalvotor.commonsdk.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import java.util.List;

import cn.dalvotor.commonsdk.GmPageActivity;
import cn.dalvotor.control.image.ImageLoader;

/**
 * 公告图片弹窗，点击图片打开链接
 */

public class NoticeAdDialog extends Dialog {
    public NoticeAdDialog(final Context context, String imgUrl, final String linkUrl, String msgId, final String linkType) {
        super(context);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view;
        // Orientation is read once at construction; this code does not swap layouts if it changes
        // later.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            view = LayoutInflater.from(context).inflate(getResourceId(context, "layout", "dalvotor_commonsdk_notice_ad"), null);
        } else {
            view = LayoutInflater.from(context).inflate(getResourceId(context, "layout", "dalvotor_commonsdk_notice_ad_land"), null);
        }
        ImageView closeImg = (ImageView) view.findViewById(getResourceId(context, "id", "dalvotor_commonsdk_notice_ad_close"));
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        final ImageView msgImg = (ImageView) view.findViewById(getResourceId(context, "id", "dalvotor_commonsdk_notice_ad_img"));
        msgImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
                if (!TextUtils.isEmpty(linkUrl)) {
                    // linkType must be non-null when linkUrl is non-empty; only the exact string 1
                    // takes the ACTION_VIEW path.
                    if (linkType.equals("1")) {
                        Uri uri = Uri.parse(linkUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, GmPageActivity.class);
                        List<ResolveInfo> results = context.getPackageManager().queryIntentActivities(intent, 0);
                        // An empty result means GmPageActivity is not declared, so a toast is
                        // shown instead of a launch that would throw.
                        if (results.size() == 0) {
                            ToastUtils.showToast(context, "GmPageActivity未配置");
                        } else {
                            intent.putExtra("gm_url", linkUrl);
                            context.startActivity(intent);
                        }
                    }
                }
            }
        });

        // A failure from ImageLoader is printed and ignored, so the dialog is still built and its
        // view set.
        try {
            ImageLoader.loadImage(context, imgUrl, msgImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(view);
    }

    public static Dialog createNoticeAdDialog(Context context, String imgUrl, String linkUrl, String msgId, String linkType) {
        final Dialog dialog = new NoticeAdDialog(context, imgUrl, linkUrl, msgId, linkType);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Looks up a resource id by name at runtime; Resources.getIdentifier returns 0 when no such
     * resource exists.
     */
    private int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
