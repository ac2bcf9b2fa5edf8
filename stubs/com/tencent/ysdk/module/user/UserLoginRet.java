// Stand-in for Tencent YSDK, which no registry serves: not the SDK, only what this project calls.
package com.tencent.ysdk.module.user;

import com.tencent.ysdk.framework.common.ePlatform;

public class UserLoginRet {
    public static final int SUCC = 0;
    public int flag;
    public ePlatform platform = ePlatform.None;

    @Override
    public String toString() {
        return "UserLoginRet{flag=" + flag + ", platform=" + platform + "}";
    }
}
