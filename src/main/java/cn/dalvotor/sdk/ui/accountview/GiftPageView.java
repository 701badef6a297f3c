/*
 * Renders the account screen's gift page, fetches the gift list in the background, and runs the
 * flow for claiming a gift code. Inflating the view starts LoadGiftData. Its result on the UI
 * thread inflates one of two ViewStubs: the list of game gifts and other gifts, or the empty
 * state. Tapping a row makes GiftClick build the shared detail view with initGiftDetailView and
 * push it onto the activity's view stack. The detail button either opens a web page or starts
 * ReceiveGiftData, and the reply is shown through showGiftDialog. The isReceiving flag ensures
 * only one claim request runs at a time.
 */
package cn.dalvotor.sdk.ui.accountview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalvotor.sdk.AccountActivity;
import cn.dalvotor.sdk.entry.GiftEntry;
import cn.dalvotor.sdk.ui.BaseAccountView;
import cn.dalvotor.sdk.ui.GiftDialog;
import cn.dalvotor.sdk.util.ToastUitl;
import android.content.Intent;
import cn.dalvotor.sdk.WebviewPageActivity;
import cn.dalvotor.sdk.util.Logger;
import android.os.AsyncTask;
import cn.dalvotor.sdk.api.DalvotorApi;
import org.json.JSONObject;

public class GiftPageView extends BaseAccountView {

    /**
     * Kept so the load started from the constructor is reachable; only one load is started per
     * view instance.
     */
    private LoadGiftData loadGiftTask;

    /**
     * Detail-screen widgets, looked up once when the detail view is first inflated and rebound on
     * every later call.
     */
    private TextView numberView, contentView, moneyView, exchangeContentView, exchangeTimeView,
            stateView, timeView;
    /**
     * Background drawables for the available and ended states of the status badge and the claim
     * button, loaded once with the detail view.
     */
    private Drawable stateBgOn, stateBgOff, buttonBg, buttonBgOff;
    private int stateColor, stateColorOff;
    /**
     * Created lazily by the first showGiftDialog call and reused by both overloads, so the copy
     * listener is installed only once.
     */
    GiftDialog giftDialog;

    /**
     * Supplied through setActivity; the click listeners dereference it, so it must be set before
     * any row or button can be tapped.
     */
    AccountActivity activity;
    /**
     * 礼包主界面布局
     */
    public View giftsView;

    /**
     * 礼包详情布局
     */
    public View giftsDetailView;

    private TextView nameView;

    /**
     * 界面加载渲染器
     */
    LayoutInflater inflater;

    /**
     * 游戏礼包内容
     */
    public LinearLayout gameGiftContainer;

    /**
     * 其他礼包显示模块
     */
    public LinearLayout otherGift, otherGiftContent;


    /**
     * Holds whichever stub was inflated last; each stub id is looked up in this view's own
     * hierarchy.
     */
    ViewStub viewStub;

    /**
     * The last successful list response, kept so showGifts can walk both its lists.
     */
    GiftEntry giftData = null;

    public GiftPageView(Context context) {
        super(context);
        initView(context);
    }

    public GiftPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GiftPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 加载网络数据
     */
    private void initAccountActivity() {
        // The task keeps a reference to this page and calls back into showGifts or showNoGifts on
        // the UI thread once the request finishes.
        loadGiftTask = new LoadGiftData(this);
        loadGiftTask.execute(new Void[0]);
    }

    /**
     * 初始化布局。加载网络数据。
     */
    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the layout directly under the view, so the ViewStubs
        // it contains can later be found with this view's findViewById.
        giftsView = inflater.inflate(getResources().getIdentifier("dalvotor_gifts", "layout",
                        context.getPackageName()), this);
        // Runs last, so the stubs are already in the hierarchy when the result arrives.
        initAccountActivity();
    }

    /**
     * True from the moment a claim request starts until its result has been handled; GiftGetClick
     * reads it to drop repeated taps.
     */
    boolean isReceiving;

    /**
     * 显示礼包
     */
    final void showGifts(Context context ,GiftEntry result) {
        giftData = result;
        // A ViewStub is replaced in the hierarchy once it is inflated, so this path depends on
        // running once per view; the constructor starts exactly one load.
        viewStub = (ViewStub) findViewById(getResources().getIdentifier("viewstub_data", "id", context.getPackageName()));
        viewStub.inflate();
        // These containers only exist after the stub is inflated, which is why they are looked up
        // here rather than in initView.
        gameGiftContainer = (LinearLayout) giftsView.findViewById(getResources().getIdentifier("dalvotor_ll_game_gift", "id", context.getPackageName()));
        otherGift = (LinearLayout) giftsView.findViewById(getResources().getIdentifier("dalvotor_ll_other_gift", "id", context.getPackageName()));
        otherGiftContent = (LinearLayout) giftsView.findViewById(getResources().getIdentifier("dalvotor_ll_other_gift_content", "id", context.getPackageName()));
        // gameGifts may be null here. The loader sends a result with null gameGifts and
        // non-empty otherGifts through this path too.
        for (int i = 0; giftData.gameGifts != null && i < giftData.gameGifts.size(); i++) {
            View tmpView;
            TextView tmpName, tmpDes, tmpNext;
            // The entry is final so each row's listener is bound to its own gift rather than to
            // the loop variable.
            final GiftEntry entry = giftData.gameGifts.get(i);
            tmpView = inflater.inflate(getResources().getIdentifier("dalvotor_gifts_game_item", "layout", context.getPackageName()), null);
            tmpView.setOnClickListener(new GiftClick(this, entry));
            tmpName = (TextView) (tmpView.findViewById(getResources().getIdentifier("dalvotor_gift_name", "id", context.getPackageName())));
            tmpDes = (TextView) (tmpView.findViewById(getResources().getIdentifier("dalvotor_gift_detail", "id", context.getPackageName())));
            tmpNext = (TextView) (tmpView.findViewById(getResources().getIdentifier("dalvotor_tv_next", "id", context.getPackageName())));
            tmpName.setText(entry.name);
            StringBuilder sb = new StringBuilder();
            // Truncation rule: text longer than 12 characters keeps its first 11 and gains "...".
            // A 20-character description shows 11 characters plus "...", while a 12-character one
            // is shown in full.
            String s = new String(entry.content);
            if (s.length() > 12) {
                String tmp = s.substring(0, 11);
                sb.append(tmp).append("...");
            } else {
                sb.append(s);
            }
            tmpDes.setText(sb.toString());
            // Game-gift rows show the remaining count in the label that other-gift rows leave
            // unused.
            tmpNext.setText("剩余" + entry.remainCount + "个");
            gameGiftContainer.addView(tmpView);
            // Clears the divider background on the final game-gift row, so no separator is drawn
            // under the last item.
            if (i == giftData.gameGifts.size() - 1) {
                tmpView.findViewById(getResources().getIdentifier("dalvotor_line", "id", context.getPackageName())).setBackgroundColor(0);
            }
        }

        // When there are no other gifts, the whole section, including its header, is hidden
        // instead of being left empty.
        if (giftData.otherGifts != null && !giftData.otherGifts.isEmpty()) {
            for (int i = 0; i < giftData.otherGifts.size(); i++) {
                View tmpView;
                TextView tmpName, tmpDes;
                ImageView tmpNext;
                final GiftEntry entry = giftData.otherGifts.get(i);
                tmpView = inflater.inflate(getResources().getIdentifier("dalvotor_gifts_game_item", "layout", context.getPackageName()), null);
                // The same GiftClick is used as for game gifts, so other gifts open the same
                // detail screen.
                tmpView.setOnClickListener(new GiftClick(this, entry));
                tmpName = (TextView) (tmpView.findViewById(getResources().getIdentifier("dalvotor_gift_name", "id", context.getPackageName())));
                tmpDes = (TextView) (tmpView.findViewById(getResources().getIdentifier("dalvotor_gift_detail", "id", context.getPackageName())));
                tmpNext = (ImageView) (tmpView.findViewById(getResources().getIdentifier("dalvotor_iv_next", "id", context.getPackageName())));
                // Other-gift rows show an arrow image instead of the remaining-count text.
                tmpNext.setVisibility(View.VISIBLE);
                tmpName.setText(entry.name);
                StringBuilder sb = new StringBuilder();
                String s = new String(entry.content);
                if (s.length() > 12) {
                    String tmp = s.substring(0, 11);
                    sb.append(tmp).append("...");
                } else {
                    sb.append(s);
                }
                tmpDes.setText(sb.toString());
                otherGiftContent.addView(tmpView);
                // Clears the divider only on the row at index 5, the sixth row; rows at other
                // positions keep their separator.
                if (i == 5) {
                    tmpView.findViewById(getResources().getIdentifier("dalvotor_line", "id", context.getPackageName())).setBackgroundColor(0);
                }
            }
        }else {
            otherGift.setVisibility(View.GONE);
        }
    }

    /**
     * 设置没有礼包界面。使用viewStub显示界面
     */
    final void showNoGifts(Context context) {
        // The empty-state stub; it is inflated for a null response or when both lists are empty.
        viewStub = (ViewStub) findViewById(getResources().getIdentifier("viewstub_no_data", "id", context.getPackageName()));
        viewStub.inflate();
    }

    /**
     * 初始化礼包详情界面。web礼包或者给固定按钮添加对应的监听。
     */
    public View initGiftDetailView(final GiftEntry entry) {
        // The detail view and its widget references are built on the first call only. Later calls
        // reuse the same view and just rebind the fields for the new entry.
        if (giftsDetailView == null) {
            giftsDetailView = LayoutInflater.from(getContext()).inflate(getResources().getIdentifier("dalvotor_gifts_detail", "layout", getContext().getPackageName()), null);
            btnGetGift = (Button) giftsDetailView.findViewById(getResources().getIdentifier("dalvotor_btn_get_gift", "id", getContext().getPackageName()));
            nameView = (TextView) giftsDetailView.findViewById(getResources().getIdentifier("dalvotor_gift_name", "id", getContext().getPackageName()));
            timeView = (TextView) giftsDetailView.findViewById(getResources().getIdentifier("dalvotor_beleft_time", "id", getContext().getPackageName()));
            numberView = (TextView) giftsDetailView.findViewById(getResources().getIdentifier("dalvotor_gift_number", "id", getContext().getPackageName()));
            contentView = (TextView) giftsDetailView.findViewById(getResources().getIdentifier("dalvotor_hint_gift_content", "id", getContext().getPackageName()));
            moneyView = (TextView) giftsDetailView.findViewById(getResources().getIdentifier("dalvotor_hint_gift_content_money", "id", getContext().getPackageName()));
            exchangeContentView = (TextView) giftsDetailView.findViewById(getResources().getIdentifier("dalvotor_hint_gift_duihuan_content", "id", getContext().getPackageName()));
            exchangeTimeView = (TextView) giftsDetailView.findViewById(getResources().getIdentifier("dalvotor_hint_gift_duihuan_time", "id", getContext().getPackageName()));
            stateView = (TextView) giftsDetailView.findViewById(getResources().getIdentifier("dalvotor_gift_state", "id", getContext().getPackageName()));
            // Drawables and colors are cached alongside the view so each state switch below only
            // swaps references.
            stateBgOn = getContext().getResources().getDrawable(getResources().getIdentifier("dalvotor_gift_game_detail_state", "drawable", getContext().getPackageName()));
            stateBgOff = getContext().getResources().getDrawable(getResources().getIdentifier("dalvotor_gift_game_detail_state_off", "drawable", getContext().getPackageName()));
            buttonBg = getContext().getResources().getDrawable(getResources().getIdentifier("dalvotor_base_btn_selector", "drawable", getContext().getPackageName()));
            buttonBgOff = getContext().getResources().getDrawable(getResources().getIdentifier("dalvotor_gift_game_detail_button_off", "drawable", getContext().getPackageName()));
            stateColor = getContext().getResources().getColor(getResources().getIdentifier("dalvotor_gonelue_nav", "color", getContext().getPackageName()));
            stateColorOff = getContext().getResources().getColor(getResources().getIdentifier("dalvotor_gift_state_off", "color", getContext().getPackageName()));

        }
        nameView.setText(entry.name);
        // Shown as start time, the separator character, then end time; the end time is also
        // repeated in the exchange-time row below.
        timeView.setText(String.valueOf(entry.startTime) + "至" + entry.endTime);
        numberView.setText("剩余数量：" + entry.remainCount);
        contentView.setText(entry.content);
        moneyView.setText(String.valueOf(entry.money) + "元");
        exchangeContentView.setText(entry.exchangeContent);
        exchangeTimeView.setText(entry.endTime);
        // A non-empty webUrl marks a web gift. Web gifts have no claim state or exchange section,
        // so the badge, that row and its two dividers are hidden. Otherwise they are made visible
        // again, because the cached view may still show a web gift's hidden layout.
        if (!TextUtils.isEmpty(entry.webUrl)) {
            stateView.setVisibility(View.GONE);

            giftsDetailView.findViewById(getResources().getIdentifier("dalvotor_rl_gift_duihuan", "id", getContext().getPackageName())).setVisibility(View.GONE);
            giftsDetailView.findViewById(getResources().getIdentifier("dalvotor_line6", "id", getContext().getPackageName())).setVisibility(View.GONE);
            giftsDetailView.findViewById(getResources().getIdentifier("dalvotor_line5", "id", getContext().getPackageName())).setVisibility(View.GONE);
        } else {
            stateView.setVisibility(View.VISIBLE);
            giftsDetailView.findViewById(getResources().getIdentifier("dalvotor_rl_gift_duihuan", "id", getContext().getPackageName())).setVisibility(View.VISIBLE);
            giftsDetailView.findViewById(getResources().getIdentifier("dalvotor_line6", "id", getContext().getPackageName())).setVisibility(View.VISIBLE);
            giftsDetailView.findViewById(getResources().getIdentifier("dalvotor_line5", "id", getContext().getPackageName())).setVisibility(View.VISIBLE);
        }
        // Web gifts always get an enabled button pointing to the tutorial page, whatever their
        // count or state.
        if (!TextUtils.isEmpty(entry.webUrl)) {
            btnGetGift.setText("领取社区礼包教程");
            btnGetGift.setBackgroundDrawable(buttonBg);
            btnGetGift.setTextColor(Color.WHITE);
            btnGetGift.setEnabled(true);
        } else {
            // Claimable only when both hold: remainCount is positive and state is non-zero. For
            // example, remainCount 3 with state 0 still shows the ended badge and a disabled
            // button.
            if (entry.remainCount > 0 && entry.state != 0) {//目前可领取
                stateView.setText("目前可领取");
                stateView.setTextColor(stateColor);
                stateView.setBackgroundDrawable(stateBgOn);
                btnGetGift.setText("一键领取礼包");
                btnGetGift.setBackgroundDrawable(buttonBg);
                btnGetGift.setTextColor(Color.WHITE);
                btnGetGift.setEnabled(true);
            } else {
                stateView.setText("礼包发放结束");
                stateView.setTextColor(stateColorOff);
                stateView.setBackgroundDrawable(stateBgOff);
                btnGetGift.setText("抱歉，您来晚了，礼包已发完");
                btnGetGift.setBackgroundDrawable(buttonBgOff);
                btnGetGift.setTextColor(Color.WHITE);
                btnGetGift.setEnabled(false);
            }
        }
        /**
         * 绑定礼包领取按钮的点击方法
         */
        btnGetGift.setOnClickListener(new GiftGetClick(this, entry));
        // The same view instance is returned on every call, so callers push the shared view rather
        // than a fresh copy.
        return giftsDetailView;
    }

    /**
     * 显示礼包拿到礼包码的对话框
     */
    public void showGiftDialog(String code) {
        // Created on first use. The copy listener below reads the code from the dialog's own text
        // view at click time, so it always copies the latest code set here.
        if (giftDialog == null) {
            giftDialog = new GiftDialog(getContext());
            giftDialog.setCopyCodeClick(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    String code = giftDialog.giftCodeView.getText()
                            .toString();
                    // An empty code, as passed for a failed claim, makes the button just close the
                    // dialog without touching the clipboard.
                    if (TextUtils.isEmpty(code)) {
                        giftDialog.dismiss();
                    } else {
                        ClipboardManager c = (ClipboardManager) getContext()
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        c.setText(code);
                        ToastUitl.ToastMessage(getContext(), "复制内容：" + code);
                        giftDialog.dismiss();
                    }
                }
            });
        }
        // Only the code is updated here, so any title and body text set by the four-argument
        // overload stay on the reused dialog.
        giftDialog.setCode(code);
        giftDialog.show();
    }

    /**
     * 显示礼包拿到礼包码的对话框
     */
    public void showGiftDialog(String code, String title, String content,
                               String p) {
        // Shares the same lazily created dialog and copy listener as the one-argument overload.
        if (giftDialog == null) {
            giftDialog = new GiftDialog(getContext());
            giftDialog.setCopyCodeClick(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    String code = giftDialog.giftCodeView.getText()
                            .toString();
                    if (TextUtils.isEmpty(code)) {
                        giftDialog.dismiss();
                    } else {
                        ClipboardManager c = (ClipboardManager) getContext()
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        c.setText(code);
                        ToastUitl.ToastMessage(getContext(), "复制内容：" + code);
                        giftDialog.dismiss();
                    }
                }
            });
        }
        giftDialog.setCode(code);
        giftDialog.setTitle(title);
        giftDialog.setContent(content);
        // A null close text leaves the dialog's current close-button label in place.
        if (p != null) {
            giftDialog.setCloseText(p);
        }
        giftDialog.show();
    }

    /**
     * Assigned when the detail view is first inflated; its click listener is replaced on each
     * initGiftDetailView call.
     */
    public Button btnGetGift;


    @Override
    public void setActivity(AccountActivity activity) {
        this.activity = activity;
    }

    /**
     * 礼包的点击监听者。初始化礼包详情界面并压入界面栈。
     */
    static class GiftClick implements View.OnClickListener {

        GiftEntry gift = null;

        final GiftPageView page;

        public GiftClick(GiftPageView pageView, GiftEntry gift) {
            this.page = pageView;
            this.gift = gift;
        }

        @Override
        public void onClick(View arg0) {
            // Builds or rebinds the detail view for this row's gift, then hands it to the
            // activity's view stack and hides the bottom bar while the detail is shown.
            page.activity.pushView2Stack(page.initGiftDetailView(gift));
            page.activity.hideBottomBar();
        }

    }

    static class GiftGetClick implements View.OnClickListener {

        GiftEntry gift = null;

        final GiftPageView page;

        public GiftGetClick(GiftPageView pageView, GiftEntry gift) {
            this.page = pageView;
            this.gift = gift;
        }

        @Override
        public void onClick(View arg0) {
            // Web gifts open the URL in WebviewPageActivity. FLAG_ACTIVITY_NEW_TASK lets the
            // intent be started through this activity reference. The flag extra is the same value
            // HotPageView sends.
            if (!TextUtils.isEmpty(gift.webUrl)) {
                Intent intent = new Intent(page.activity, WebviewPageActivity.class);
                intent.putExtra("webview_url", gift.webUrl);
                intent.putExtra("flag", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                page.activity.startActivity(intent);
            } else {
                // A tap while a claim is in flight only shows a toast, so one gift cannot trigger
                // overlapping requests.
                if (page.isReceiving) {
                    ToastUitl.ToastMessage(page.activity, "礼包在领取中...");
                    Logger.d("礼包在领取中。。。");
                } else {
                    // Set before the task starts; ReceiveGiftData clears it in a finally block
                    // once the response has been handled.
                    page.isReceiving = true;
                    new ReceiveGiftData(page).execute(new GiftEntry[]{gift});
                }
            }
        }

    }

    /**
     * 网络异步请求礼包列表的task封装。
     */
    static class LoadGiftData extends AsyncTask {

        /**
         * Strong reference back to the page; both callbacks read the page's context and call its
         * show methods.
         */
        final GiftPageView page;

        LoadGiftData(GiftPageView giftPageView) {
            page = giftPageView;
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Runs on a worker thread; the Object-typed AsyncTask signature is narrowed by casting
            // to the typed helper.
            return fetchGifts((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the UI thread, where it is safe to inflate the stubs and add views.
            onGiftsLoaded((GiftEntry) result);
        }

        protected GiftEntry fetchGifts(Void... params) {
            // Performs the request for the gift list and parses it into one GiftEntry whose
            // gameGifts and otherGifts lists carry the items.
            return GiftEntry.parse(DalvotorApi.createHttpClient(page.getContext())
                    .getPackages());
        }

        protected void onGiftsLoaded(GiftEntry result) {
            // A null parse result is treated the same as an empty list: the empty-state stub is
            // shown.
            if (result == null) {
                page.showNoGifts(page.getContext());
                return;
            }
            // Each list counts as empty when it is null or has size 0; the list view is shown if
            // either one has items.
            boolean gif = (result.gameGifts == null || result.gameGifts.size() == 0);
            boolean ogf = (result.otherGifts == null || result.otherGifts.size() == 0);
            if (gif && ogf) {
                page.showNoGifts(page.getContext());
            } else {
                page.showGifts(page.getContext(),result);
            }
        }

    }

    /**
     * 领取礼包请求的网络异步类。
     */
    static class ReceiveGiftData extends AsyncTask {

        /**
         * Reference to the page whose isReceiving flag and dialogs this task drives.
         */
        final GiftPageView page;

        ReceiveGiftData(GiftPageView giftPageView) {
            page = giftPageView;
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Only the first element of the array is used by requestReceive.
            return requestReceive((GiftEntry[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleReceiveResult((String) result);
        }

        protected String requestReceive(GiftEntry... params) {
            // Sends the claim request for the gift's id and returns the raw response text, which
            // is parsed on the UI thread.
            return DalvotorApi.createHttpClient(page.getContext())
                    .receivePackage(params[0].id);

        }

        protected void handleReceiveResult(String s) {
            try {
                // The outer JSON is read first for its code field; a response that is not JSON, or
                // is null, throws and falls through to the finally block.
                JSONObject obj = new JSONObject(s);
                if (obj.getInt("code") == 0) {
                    // On outer code 0, parseResponse turns the raw reply into a second JSON string
                    // whose status and code fields carry the claim result.
                    String json = DalvotorApi.createHttpClient(page.getContext())
                            .parseResponse(s);
                    JSONObject aJson = new JSONObject(json);
                    // Status 0 means a fresh claim and shows the plain code dialog. Any other
                    // status shows the already-claimed wording while still displaying and allowing
                    // copy of the returned code.
                    if (aJson.getInt("status") == 0) {
                        page.showGiftDialog(aJson.getString("code"));
                    } else {
                        page.showGiftDialog(aJson.getString("code"), "您已经领取过该礼包", "礼包每人只能领取一个哦\n以下是您的礼包码", "复制礼包码");
                    }
                } else {
                    // A non-zero outer code shows the busy message with an empty code, so the copy
                    // button only dismisses the dialog.
                    page.showGiftDialog("", "礼包领取失败", "当前领取礼包人数比较多\n建议您稍后再试一次", "我知道了");
                }
            } catch (Exception e) {
            } finally {
                // Runs on success, on the error dialog and after any exception, so the claim
                // button always becomes usable again.
                page.isReceiving = false;
            }
        }
    }
}
