// Stand-in for the AndBase library (com.ab), written from the app's calls.
package com.ab.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/** Title bar: back logo (finishes the activity unless replaced), title text and right views. */
public class AbTitleBar extends LinearLayout {

    public interface CallBack {
        void setTitleButtonRight(Button titleTextButton, boolean isClick);
    }

    private ImageView logoView;
    private TextView titleTextView;
    private LinearLayout rightLayout;

    public AbTitleBar(Context context) {
        this(context, null);
    }

    public AbTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        setBackgroundColor(Color.parseColor("#3F51B5"));
        logoView = new ImageView(context);
        logoView.setVisibility(GONE);
        logoView.setPadding(dp(10), 0, dp(10), 0);
        logoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        addView(logoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextView.setSingleLine(true);
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitleText(String text) {
        titleTextView.setText(text);
    }

    public void setTitleText(int resId) {
        titleTextView.setText(resId);
    }

    public void setTitleBarBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setLogo(int resId) {
        logoView.setImageResource(resId);
        logoView.setVisibility(VISIBLE);
    }

    public void setLogoOnClickListener(OnClickListener listener) {
        logoView.setOnClickListener(listener);
    }

    public void setTitleTextMargin(int left, int top, int right, int bottom) {
        LayoutParams lp = (LayoutParams) titleTextView.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        titleTextView.setLayoutParams(lp);
    }

    /** Gravity of the title text and of the right views. */
    public void setTitleBarGravity(int titleGravity, int rightGravity) {
        titleTextView.setGravity(titleGravity | Gravity.CENTER_VERTICAL);
        rightLayout.setGravity(rightGravity | Gravity.CENTER_VERTICAL);
    }

    public void clearRightView() {
        rightLayout.removeAllViews();
    }

    public void addRightView(View view) {
        rightLayout.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void addMarginRightView(View view) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, dp(10), 0);
        rightLayout.addView(view, lp);
    }

    /** Shows popView in a drop-down under the anchor. */
    public void showWindowRightNew(View anchor, View popView, boolean focusable, CallBack callBack, Activity activity) {
        if (popView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) popView.getParent()).removeView(popView);
        }
        PopupWindow popupWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, focusable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }
}
