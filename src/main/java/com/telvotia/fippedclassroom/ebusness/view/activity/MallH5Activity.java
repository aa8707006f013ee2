/*
 * Shows a server-hosted discount page in a web view with JavaScript on, and treats each console
 * message the page logs as a goods id, opening the goods detail screen for it. The chrome client
 * is installed before loadUrl, so messages logged during the first load are caught.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.os.Bundle;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.utils.WindowsUtil;

public class MallH5Activity extends AbActivity {
    private static final String TAG = "MallH5Activity";
    
    @Bind(R.id.webview)
    WebView webview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.webview_acty);
        ButterKnife.bind(this);
        WindowsUtil.initDisplayDefaultTitle(this, R.string.mall_discount);
       
        webview.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				//跳转到此商品
				Bundle pBundle = new Bundle();
				// The whole console text is used as the id with no filtering, so any console
				// output from the page opens a detail screen.
				pBundle.putString("goodsid", consoleMessage.message());
				openActivity(EBusniessDetailAct.class, pBundle);
				return super.onConsoleMessage(consoleMessage);
			}

		});
        

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);

       
        webview.loadUrl(Constant.SERVER_ADDRESS + "mall/discount_h5.do");
    }

}
