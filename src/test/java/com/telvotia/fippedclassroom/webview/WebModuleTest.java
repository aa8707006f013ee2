package com.telvotia.fippedclassroom.webview;

import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.CoreTestSupport;
import com.telvotia.fippedclassroom.activity.MainActivity;
import com.telvotia.fippedclassroom.view.UploadPicGridVIew;

import org.junit.Test;
import org.xwalk.core.XWalkCookieManager;
import org.xwalk.core.XWalkView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A web module from the home grid: the page loads with the session, uploads a picture for the page, and goes back. */
public class WebModuleTest extends CoreTestSupport {

    @Test
    public void aWebTileOpensItsPageSignedInAndThePageUploadsAPictureAndGoesBack() throws Exception {
        MainActivity home = signIn("teacher", "123456", MainActivity.class);
        openModule(home, "http://mobile.example/webApp/questionnaire/index.do");
        AppWebActivity web = next(AppWebActivity.class);
        XWalkView page = (XWalkView) web.findViewById(R.id.xWalkView);
        // The tile's host is replaced and its path kept, with a double slash left between them.
        assertEquals("http://mobapp.flipclass.example//webApp/questionnaire/index.do", page.getUrl());
        String cookies = new XWalkCookieManager().getCookie("http://mobapp.flipclass.example/");
        // The cookie string for the web host must carry a JSESSIONID and a path attribute naming
        // the page's path.
        assertTrue(cookies, cookies.contains("JSESSIONID=") && cookies.contains("path=/webApp/questionnaire/index"));
        page.followLink("upload://mobileUploadFileAction");
        ((UploadPicGridVIew) web.findViewById(R.id.uploadGridView)).getActionView().findViewById(R.id.choose_album).performClick();
        pickFromGallery(web, picture(0xFFCC00));
        waitFor("the page told of the upload", () -> page.getScripts().size() == 1);
        JSONObject stored = (JSONObject) server.store.list("commonUploads").get(0);
        // The page's single script calls mobileUploadFileCallBack with JSON whose url is the path
        // stored for the first common upload.
        assertTrue(page.getScripts().get(0), page.getScripts().get(0).startsWith("javascript:mobileUploadFileCallBack('{\"url\":\"" + stored.getString("path") + "\""));
        page.followLink("back://mobileBackAction");
        assertTrue(web.isFinishing());
    }
}
