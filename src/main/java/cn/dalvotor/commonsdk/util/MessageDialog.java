/*
 * Builds a title-less notice dialog from a layout and views found by resource name, with a title,
 * content text and one action button. createDialog chooses what the button does. With a link it
 * reads 查看详情 and, when tapped, dismisses the dialog and opens the link in an external viewer or
 * inside GmPageActivity. Without a link it reads 我知道了 and runs the caller's listener or simply
 * dismisses. The back key is swallowed and outside touches do not cancel, so the action button is
 * the visible way out.
 */
package cn.dalvotor.commonsdk.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.dalvotor.commonsdk.GmPageActivity;

/**
 * 自定义样式对话框
 */
 
public class MessageDialog extends Dialog {
    public static Dialog createDialog(final Context context, String link_url, String title, String content, String alignment, View.OnClickListener listener, String linkType) {
        final Dialog dialog = new MessageDialog(context);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        ((MessageDialog) dialog).setTitleText(title);
        ((MessageDialog) dialog).setContentText(content, alignment);
        // TextUtils.isEmpty treats both null and an empty string as no link, so either gives the
        // 我知道了 button.
        if (!TextUtils.isEmpty(link_url)) {
            ((MessageDialog) dialog).setDetailLink(context, link_url, linkType);
        } else {
            ((MessageDialog) dialog).setActionText("我知道了");
            // The default listener only dismisses; a caller-supplied listener replaces it and must
            // dismiss the dialog itself if that is wanted.
            if (listener == null) {
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                };
            }
            ((MessageDialog) dialog).setActionListener(listener);
        }

        return dialog;
    }

    private ImageView closeView;
    private LinearLayout actionLayout;
    public TextView leftView;
    public TextView rightView;
    public TextView titleView;
    public TextView contentView;
    public TextView actionView;

    public MessageDialog(Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context context) {
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        // requestWindowFeature must be called before setContentView, which Android otherwise
        // rejects.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(context.getResources().getIdentifier("dalvotor_commonsdk_dialog", "layout", context.getPackageName()));
        titleView = (TextView) findViewById(context.getResources().getIdentifier("dalvotor_commonsdk_tv_title", "id", context.getPackageName()));
        contentView = (TextView) findViewById(context.getResources().getIdentifier("dalvotor_commonsdk_tv_content", "id", context.getPackageName()));
        actionView = (TextView) findViewById(context.getResources().getIdentifier("dalvotor_commonsdk_tv_action", "id", context.getPackageName()));
        closeView = (ImageView) findViewById(context.getResources().getIdentifier("dalvotor_commonsdk_iv_close", "id", context.getPackageName()));
        actionLayout = (LinearLayout) findViewById(context.getResources().getIdentifier("dalvotor_commonsdk_ll_action", "id", context.getPackageName()));
        leftView = (TextView) findViewById(context.getResources().getIdentifier("dalvotor_commonsdk_tv_left", "id", context.getPackageName()));
        rightView = (TextView) findViewById(context.getResources().getIdentifier("dalvotor_commonsdk_tv_right", "id", context.getPackageName()));
        // The close icon is hidden here, so its dismiss listener below only matters if the view is
        // made visible again.
        closeView.setVisibility(View.GONE);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so back never dismisses this dialog
                // despite setCancelable(true) in createDialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    /**
     * 设置内容区域文本内容以及对齐方式
     *
     * @param text      文本内容
     * @param alignment 文本对齐方式
     */
    public void setContentText(String text, String alignment) {
        contentView.setText(text);
        // alignment must be non-null. Values other than left, right or center leave the layout's
        // own gravity unchanged.
        if (alignment.equals("left")) {
            contentView.setGravity(Gravity.LEFT);
        } else if (alignment.equals("right")) {
            contentView.setGravity(Gravity.RIGHT);
        } else if (alignment.equals("center")) {
            contentView.setGravity(Gravity.CENTER);
        }
    }

    public void setActionText(String text) {
        actionView.setText(text);
    }

    public void setActionListener(View.OnClickListener listener) {
        actionView.setOnClickListener(listener);
    }


    /**
     * The click handler dismisses first and then opens link_url; when link_url is empty it only
     * dismisses.
     */
    public void setDetailLink(final Context context, final String link_url, final String linkType) {
        setActionText("查看详情");
        setActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MessageDialog.this.isShowing()) {
                    MessageDialog.this.dismiss();
                }
                if (!TextUtils.isEmpty(link_url)) {
                    // Only the exact string 1 opens the URL through ACTION_VIEW; any other
                    // linkType goes to GmPageActivity. linkType must be non-null once a link is
                    // set.
                    if (linkType.equals("1")) {
                        Uri uri = Uri.parse(link_url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, GmPageActivity.class);
                        // queryIntentActivities returns an empty list when GmPageActivity is not
                        // declared in the manifest, so a toast replaces a launch that would
                        // otherwise throw ActivityNotFoundException.
                        List<ResolveInfo> results = context.getPackageManager().queryIntentActivities(intent, 0);
                        if (results.size() == 0) {
                            ToastUtils.showToast(context, "GmPageActivity未配置");
                        } else {
                            // GmPageActivity receives the link under the gm_url extra.
                            intent.putExtra("gm_url", link_url);
                            context.startActivity(intent);
                        }
                    }
                }
            }
        });
    }

}
