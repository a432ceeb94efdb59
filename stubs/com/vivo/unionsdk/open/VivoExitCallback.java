// Plain stand-in for the vivo union SDK (a sign-in service, not rebuilt): the answer of the exit
// dialog.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();
    void onExitCancel();
}
