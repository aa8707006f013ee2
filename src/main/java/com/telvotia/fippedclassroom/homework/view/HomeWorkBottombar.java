/*
 * A LinearLayout that inflates a bottom bar layout into itself and binds its send button, which
 * shows a toast with the button's id when clicked.
 */
package com.telvotia.fippedclassroom.homework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvotia.fippedclassroom.R;

public class HomeWorkBottombar extends LinearLayout {


    @Bind(R.id.sendMsg)
    public Button sendMsg;


    /**
     * This constructor skips initView, so no layout is inflated and sendMsg stays null.
     */
    public HomeWorkBottombar(Context context) {
        super(context);
    }


    public HomeWorkBottombar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public void initView() {
        // Attaching to this makes the layout's views children of the bar itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.homework_bottom_bar,this);
        ButterKnife.bind(this,view);
    }


    @OnClick(R.id.sendMsg)
    public void OnclickSendMsg(){
        Toast.makeText(getContext(), "!!!"+sendMsg.getId(), Toast.LENGTH_SHORT).show();
    }


}
