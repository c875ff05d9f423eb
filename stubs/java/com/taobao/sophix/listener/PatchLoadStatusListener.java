// Stand-in for the Sophix hot-fix SDK (not served): told of a patch load; the stand-in loads none.
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
