// Stand-in for the old WeChat SDK's WXMediaMessage (the message a share sends).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    private static final int TYPE_WEBPAGE = 5;

    public WXWebpageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;
    public String mediaTagName;
    public String messageAction;
    public String messageExt;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public int getType() {
        return mediaObject == null ? 0 : TYPE_WEBPAGE;
    }
}
