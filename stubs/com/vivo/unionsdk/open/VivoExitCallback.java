/* Stand-in for the vivo game-centre sign-in SDK, which no registry serves here: not the real SDK. See README. */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
