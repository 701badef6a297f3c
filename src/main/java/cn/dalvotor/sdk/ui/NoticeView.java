/*
 * A sound-notice toggle. initView inflates the layout, sends clicks from the button and from its
 * surrounding layout to the same handler, loads both icons and reads the saved state from
 * PhoneInfoUtil. Every change goes through updateState, which swaps the button icon and passes the
 * new value to PhoneInfoUtil.setNoticeState, so the icon and the stored flag change together.
 */
package cn.dalvotor.sdk.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cn.kkk.sdk.util.PhoneInfoUtil;

public class NoticeView extends RelativeLayout implements View.OnClickListener {

    ImageButton noticeButton;

    boolean noticeEnabled = false;

    private RelativeLayout noticeLayout;

    private Drawable onIcon;
    private Drawable offIcon;


    public NoticeView(Context context) {
        super(context);
        initView(context);
    }

    public NoticeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(getContext()).inflate(getResources().getIdentifier("dalvotor_hint_notify", "layout", getContext().getPackageName()), this);
        noticeButton = (ImageButton) findViewById(getResources().getIdentifier("ib_notice", "id", getContext().getPackageName()));
        noticeLayout = (RelativeLayout) findViewById(getResources().getIdentifier("rl_notice", "id", getContext().getPackageName()));

        noticeButton.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);

        onIcon = context.getResources().getDrawable(getResources().getIdentifier("dalvotor_voice_on", "drawable",
                context.getPackageName()));

        offIcon = context.getResources().getDrawable(getResources().getIdentifier("dalvotor_voice_off", "drawable",
                context.getPackageName()));

        // The icons must already be loaded here, because updateState puts one of them on the
        // button. It also writes the value just read back through setNoticeState.
        noticeEnabled = PhoneInfoUtil.getNoticeState(context);
        updateState(noticeEnabled);
    }


    /**
     * A click on the button or on the whole layout flips noticeEnabled. Any other view passed in
     * is ignored.
     */
    public void onClick(View v) {
        if ((v == noticeButton) || (noticeLayout == v)) {
            if (noticeEnabled) {
                noticeEnabled = false;
                updateState(noticeEnabled);
            } else {
                noticeEnabled = true;
                updateState(noticeEnabled);
            }
        }
    }

    /**
     * Callers set noticeEnabled before calling this. The method only shows the given value in the
     * icon and hands it to PhoneInfoUtil.
     */
    private void updateState(boolean currentState) {
        if (currentState) {
            noticeButton.setImageDrawable(onIcon);
            PhoneInfoUtil.setNoticeState(getContext(), true);
        } else {
            noticeButton.setImageDrawable(offIcon);
            PhoneInfoUtil.setNoticeState(getContext(), false);
        }
    }

}
