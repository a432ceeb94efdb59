// Plain stand-in for the vivo union SDK (a sign-in service, not rebuilt): the account callback
// that com.orange.vivo.OrangeChannel registers.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String openid, String token, String vivotoken);
    void onVivoAccountLogout(int result);
    void onVivoAccountLoginCancel();
}
