// Stand-in for the Qupai video SDK's AuthService: there is no Qupai service, so nothing is checked
// and no listener is called.
package com.duanqu.qupai.upload;

import android.content.Context;

public class AuthService {
    private static final AuthService INSTANCE = new AuthService();
    private QupaiAuthListener listener;

    public static AuthService getInstance() {
        return INSTANCE;
    }

    public void setQupaiAuthListener(QupaiAuthListener listener) {
        this.listener = listener;
    }

    public void startAuth(Context context, String appKey, String appSecret, String space) {
    }
}
