/* Stand-in for the vivo game-centre sign-in SDK, which no registry serves here: not the real SDK. See README. */
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String uID, String authToken);

    void onVivoAccountLogout(int result);

    void onVivoAccountLoginCancel();
}
