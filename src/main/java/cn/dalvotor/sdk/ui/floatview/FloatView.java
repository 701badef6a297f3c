/*
 * Builds the expanded panel shown from the floating ball: an optional ad image at the top and up
 * to eight menu entries in two rows of four, all read from DalvotorService.config when the object
 * is constructed. Each entry's icon comes from the SD-card cache or is fetched through ApiClient.
 * A click collapses the ball through FlyingBall, increments a click counter in PrefUtil and opens
 * either an AccountActivity page or WebviewPageActivity. Two entry types carry a red dot whose
 * state lives in a boolean, an ImageView and a "tweet_show" or "package_show" preference, so
 * displayRedDot and item clicks update all three together; the ball's own dot is hidden only once
 * both are cleared.
 */
package cn.dalvotor.sdk.ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalvotor.sdk.AccountActivity;
import cn.dalvotor.sdk.DalvotorService;
import cn.dalvotor.sdk.WebviewPageActivity;
import cn.dalvotor.sdk.api.ApiClient;
import cn.dalvotor.sdk.entry.AdInfo;
import cn.dalvotor.sdk.entry.MenuItem;
import cn.dalvotor.sdk.util.BitmapCache;
import cn.dalvotor.sdk.util.DimensionUtil;
import cn.dalvotor.sdk.util.Logger;
import cn.dalvotor.sdk.util.PrefUtil;
import cn.dalvotor.sdk.util.ResourceUtil2;
import cn.dalvotor.sdk.util.SdCardFiles;
import cn.dalvotor.sdk.util.Utils;

import java.io.File;
import java.util.List;

/**
 * 功能描述：弹出显示的窗体View <br><br>
 */
public class FloatView {

    /**
     * 菜单项加载容器
     */
    private LinearLayout itemContainer;

    /**
     * 布局根视图
     */
    public View contentView;

    /**
     * 消息是否显示红点
     */
    boolean tweetDotShown;

    /**
     * 礼包是否显示红点
     */
    boolean packageDotShown;

    /**
     * 消息红点
     */
    ImageView tweetDot;

    /**
     * 礼包红点
     */
    ImageView packageDot;

    /**
     * 环境对象
     */
    Context context;

    /**
     * 构造函数
     * 初始化布局文件资源
     */
    public FloatView(Context context) {
        this.context = context;
        // The root is cast to LinearLayout, so the dalvotor_float_view layout must have a
        // LinearLayout root; it is inflated without a parent, so the view that later attaches
        // contentView decides its outer layout params.
        contentView = (LinearLayout) LayoutInflater.from(this.context).inflate(
                ResourceUtil2.getResourceId(context, "layout", "dalvotor_float_view"), null);
        // The whole panel, menu rows included, is built here once; later changes to
        // DalvotorService.config are not picked up by this instance.
        initAdView();
    }

    /**
     * 初始化弹出框的广告界面
     */
    private void initAdView() {
        //隐藏关闭按钮
        contentView.findViewById(
                ResourceUtil2.getResourceId(context, "id", "dalvotor_float_view_close")).setVisibility(View.GONE);
        // The hide button only collapses the ball to its small form; the panel view itself stays
        // built and can be shown again.
        contentView.findViewById(
                ResourceUtil2.getResourceId(context, "id", "dalvotor_float_view_hide"))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        FlyingBall.getInstance().displaySmall();
                    }
                });

        //初始化广告位
        if (DalvotorService.config != null) {

            //广告内容
            final AdInfo adInfo = DalvotorService.config.getAdInfo();
            // With no ad, the ad ImageView keeps the visibility the layout gives it and gets no
            // click handler.
            if (adInfo != null) {
                ImageView imageView = ((ImageView) contentView.findViewById(
                        ResourceUtil2.getResourceId(context, "id", "dalvotor_float_view_ad")));
                imageView.setVisibility(View.VISIBLE);
                // The ad image is cached under slot 0, while the menu icons below use slots 1 and
                // up, their 1-based position.
                File imageFile = SdCardFiles.getCacheFile(0, adInfo.getImageUrl());
                // A null bitmap is taken as not cached and sends the image to the network load
                // below.
                Bitmap bitmap = Utils.decodeBitmapFromSDCard(context, imageFile);
                //判断缓存中是否存在图片
                if (bitmap != null) {
                    imageView.setImageDrawable(BitmapCache.toDrawable(context, bitmap));
                } else {
                    try {
                        // Exceptions from the remote load are only printed, so the ad can stay
                        // without an image yet still keeps its click handler.
                        ApiClient.getInstance(context).loadImage(adInfo.getImageUrl(), imageView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //广告点击事件
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Ad clicks are counted under the fixed key log_9_0 by reading the stored
                        // count and writing it back plus one.
                        PrefUtil.putInt(context, "log_9_0", PrefUtil.getInt(context, "log_9_0") + 1);
                        FlyingBall.getInstance().displaySmall();
                        Intent adIntent = new Intent(context, WebviewPageActivity.class);
                        adIntent.putExtra("flag", 1);
                        adIntent.putExtra("webview_url", adInfo.getLinkUrl());
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                        // Activity.
                        adIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(adIntent);
                    }
                });
            }

            //初始化菜单列表，并加载图片资源
            addItems();
        }
    }

    /**
     * 添加平台菜单栏目项
     */
    private void addItem(List<MenuItem> items, final LinearLayout itemLinearLayout, final int index, LinearLayout v) {
        LinearLayout itemLayout = (LinearLayout) v.findViewById(
                ResourceUtil2.getResourceId(context, "id", "dalvotor_float_view_item_layout"));
        ImageView itemImageView = (ImageView) v.findViewById(
                ResourceUtil2.getResourceId(context, "id", "dalvotor_float_view_item_img"));
        TextView itemTextView = (TextView) v.findViewById(
                ResourceUtil2.getResourceId(context, "id", "dalvotor_float_view_item_title"));

        // index is 1-based, so the caller's row loops over 1 to 4 and 5 to 8 map directly to list
        // positions 0 to 7.
        final MenuItem item = items.get(index - 1);
        final String action = item.getType();
        // Types 1 and 4 each bind one red dot; if several items share a type, the field keeps the
        // last one added.
        if ("1".equals(action)) {
            tweetDot = (ImageView) v.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_float_view_item_dot"));
            // The dot is restored from the persisted flag, so a dot turned on by displayRedDot for
            // an earlier panel is shown again when the panel is rebuilt.
            if (PrefUtil.getBoolean(context, "tweet_show")) {
                tweetDot.setVisibility(View.VISIBLE);
                tweetDotShown = true;
            }
        } else if ("4".equals(action)) {
            packageDot = (ImageView) v.findViewById(ResourceUtil2.getResourceId(context, "id", "dalvotor_float_view_item_dot"));
            if (PrefUtil.getBoolean(context, "package_show")) {
                packageDot.setVisibility(View.VISIBLE);
                packageDotShown = true;
            }
        }

        // The normal and pressed icons are both looked up in the cache slot for this item's index.
        File iconFile = SdCardFiles.getCacheFile(index, item.getIconUrl());
        File iconPressedFile = SdCardFiles.getCacheFile(index, item.getIconPressedUrl());

        Bitmap iconBitmap = Utils.decodeBitmapFromSDCard(context, iconFile);
        Bitmap iconPressedBitmap = Utils.decodeBitmapFromSDCard(context, iconPressedFile);
        //判断缓存中是否存在图片
        if (iconBitmap != null && iconPressedBitmap != null) {
            itemImageView.setImageDrawable(Utils.getStateListDrawable(context, iconBitmap, iconPressedBitmap));
        } else {
            //加载图片资源
            ApiClient.getInstance(context).loadImagePair(item.getIconUrl(), item.getIconPressedUrl(), itemImageView);
        }
        itemTextView.setText(item.getTitle());

        itemLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FlyingBall.getInstance().displaySmall();
                if ("1".equals(action)) {
                    // The counter key carries the dot state at click time: item 1 clicked while
                    // its dot shows increments log_1_1, otherwise log_1_0.
                    PrefUtil.putInt(context, "log_" + index + "_" + (tweetDotShown ? 1 : 0),
                            PrefUtil.getInt(context, "log_" + index + "_" + (tweetDotShown ? 1 : 0)) + 1);
                    // Clearing the dot updates the field, the view and the preference together,
                    // and the ball's dot is hidden only when the package dot is not also showing.
                    if(tweetDotShown){
                        tweetDotShown = false;
                        tweetDot.setVisibility(View.INVISIBLE);
                        PrefUtil.putValue(FloatView.this.context, "tweet_show", false);
                        if(!packageDotShown){
                            FlyingBall.getInstance().hideRedDot();
                        }
                    }
                    // The AccountActivity branches cast context to Activity, so items of types 1
                    // to 4 need the panel to have been built with an Activity context.
                    AccountActivity.startWithPage((Activity) context, 0);
                    // Returning here skips the shared log_<index>_0 increment at the end, since
                    // this branch has already counted the click.
                    return;
                } else if ("2".equals(action)) {
                    // Types 2 and 3 open AccountActivity pages 3 and 2 and fall through to the
                    // shared counter below.
                    AccountActivity.startWithPage((Activity) context, 3);
                } else if ("3".equals(action)) {
                    AccountActivity.startWithPage((Activity) context, 2);
                } else if ("4".equals(action)) {
                    PrefUtil.putInt(context, "log_" + index + "_" + (packageDotShown ? 1 : 0),
                            PrefUtil.getInt(context, "log_" + index + "_" + (packageDotShown ? 1 : 0)) + 1);
                    if(packageDotShown){
                        packageDotShown = false;
                        packageDot.setVisibility(View.INVISIBLE);
                        PrefUtil.putValue(FloatView.this.context, "package_show", false);
                        if(!tweetDotShown){
                            FlyingBall.getInstance().hideRedDot();
                        }
                    }
                    // Type 4 opens page 1 and, like type 1, returns early so its click is counted
                    // only once.
                    AccountActivity.startWithPage((Activity) context, 1);
                    return;
                } else {
                    //其他类型打开菜单项的h5界面
                    FlyingBall.getInstance().displaySmall();
                    // Any other type, including a null type, opens the item's own URL in
                    // WebviewPageActivity.
                    Intent intent = new Intent(context, WebviewPageActivity.class);
                    intent.putExtra("flag", 1);
                    intent.putExtra("webview_url", item.getUrl());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                // Reached by types 2, 3 and any other type; for item 6 this increments log_6_0.
                PrefUtil.putInt(context, "log_" + index + "_0", PrefUtil.getInt(context, "log_" + index + "_0") + 1);
            }
        });
        // The item view is appended to its row only after its dot, icon, title and click handler
        // are set up.
        itemLinearLayout.addView(v);
    }

    /**
     * 根据平台返回结果初始化菜单栏目
     */
    private void addItems() {
        //初始化菜单列表，并加载图片资源
        if (DalvotorService.config != null) {
            // Entries past the eighth are never shown; a null or empty list leaves the container
            // untouched.
            List<MenuItem> items = DalvotorService.config.getMenuItems();
            if (items != null && items.size() != 0) {
                int itemCount;
                LinearLayout firstItemLinearLayout;
                LinearLayout secondItemLinearLayout;
                itemContainer = (LinearLayout) contentView.findViewById(
                        ResourceUtil2.getResourceId(context, "id", "dalvotor_float_view_container"));

                //第一排菜单项
                itemCount = items.size() > 4 ? 4 : items.size();
                // The first row takes items 1 to min(size, 4); for example, 6 items put 4 here and
                // items 5 and 6 in the second row.
                firstItemLinearLayout = new LinearLayout(context);
                for (int i = 1; i <= itemCount; i++) {
                    LinearLayout v = (LinearLayout) LayoutInflater.from(
                            contentView.getContext()).inflate(
                            ResourceUtil2.getResourceId(context, "layout", "dalvotor_float_view_item"), null);
                    //设置margin值 除去每排第4个其他按钮都有 rightMargin 21dp
                    if (i != 4) {
                        // Only position 4 skips the 21dp right margin so the row ends flush; in a
                        // short row of 3 items every item keeps the margin.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.rightMargin = DimensionUtil.dp2px(context, 21);
                        v.setLayoutParams(params);
                    }
                    addItem(items, firstItemLinearLayout, i, v);
                }
                itemContainer.addView(firstItemLinearLayout);

                // A single row gets a 10dp bottom margin and the method returns; with more items,
                // the second row supplies the top and bottom spacing instead.
                if (items.size() <= 4) {
                    //设置第一排linearlayout的底部边缘距离 10dp
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.bottomMargin = DimensionUtil.dp2px(context, 10);
                    firstItemLinearLayout.setLayoutParams(params);
                    return;
                }

                //第二排菜单项
                itemCount = items.size() > 8 ? 8 : items.size();
                // The second row runs from index 5 to min(size, 8), so a list of 10 items still
                // shows only items 5 to 8 here.
                secondItemLinearLayout = new LinearLayout(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = DimensionUtil.dp2px(context, 10);
                params.bottomMargin = DimensionUtil.dp2px(context, 10);
                secondItemLinearLayout.setLayoutParams(params);
                for (int i = 5; i <= itemCount; i++) {
                    LinearLayout v = (LinearLayout) LayoutInflater.from(contentView.getContext()).inflate(
                            ResourceUtil2.getResourceId(context, "layout", "dalvotor_float_view_item"), null);
                    //设置margin值 除去每排第4个其他按钮都有 rightMargin 21dp
                    if (i != 8) {
                        // Position 8 is last in the second row and so gets no right margin.
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params1.rightMargin = DimensionUtil.dp2px(context, 21);
                        v.setLayoutParams(params1);
                    }
                    addItem(items, secondItemLinearLayout, i, v);
                }
                itemContainer.addView(secondItemLinearLayout);
            }
        }
    }

    public void displayRedDot(boolean showTweetDot, boolean showPackageDot){
        // Only turns dots on: a false argument leaves that dot as it is, and a dot whose type had
        // no menu item is skipped, preference write included.
        Logger.d("display red dot , showTweetDot:" + showTweetDot + ",showPackageDot:" + showPackageDot);
        if(showTweetDot && tweetDot != null){
            tweetDotShown = true;
            tweetDot.setVisibility(View.VISIBLE);
            PrefUtil.putValue(context, "tweet_show", true);
        }
        if(showPackageDot && packageDot != null){
            packageDotShown = true;
            packageDot.setVisibility(View.VISIBLE);
            PrefUtil.putValue(context, "package_show", true);
        }
    }
}
