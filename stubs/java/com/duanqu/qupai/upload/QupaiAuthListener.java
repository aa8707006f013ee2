// Stand-in for the Qupai video SDK's QupaiAuthListener (result of the SDK's licence check).
package com.duanqu.qupai.upload;

public interface QupaiAuthListener {
    void onAuthError(int errorCode, String message);

    void onAuthComplte(int responseCode, String responseMessage);
}
