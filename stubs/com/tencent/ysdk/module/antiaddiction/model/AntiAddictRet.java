// Stand-in for Tencent YSDK, which no registry serves: not the SDK, only what this project calls.
package com.tencent.ysdk.module.antiaddiction.model;

/** An anti-addiction notice: ret 0 carries an instruction of the given type. */
public class AntiAddictRet {
    public static final int TYPE_TIPS = 1;
    public static final int TYPE_LOGOUT = 2;
    public int ret;
    public int type;
    public String title;
    public String content;

    @Override
    public String toString() {
        return "AntiAddictRet{ret=" + ret + ", type=" + type + ", title=" + title + "}";
    }
}
