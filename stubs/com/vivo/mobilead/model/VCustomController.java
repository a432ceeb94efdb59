// Plain stand-in for the vivo ad SDK (an ad service, not rebuilt): what the app lets the SDK read;
// each default allows nothing.
package com.vivo.mobilead.model;

public abstract class VCustomController {
    public boolean isCanUseLocation() { return false; }
    public VLocation getLocation() { return null; }
    public boolean isCanUsePhoneState() { return false; }
    public String getImei() { return null; }
    public boolean isCanUseWriteExternal() { return false; }
    public boolean isCanPersonalRecommend() { return false; }
    public boolean isCanUseImsi() { return false; }
    public boolean isCanUseApplist() { return false; }
    public boolean isCanUseAndroidId() { return false; }
    public boolean isCanUseMac() { return false; }
    public boolean isCanUseIp() { return false; }
}
