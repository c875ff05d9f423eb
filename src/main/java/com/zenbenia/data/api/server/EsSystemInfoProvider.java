package com.zenbenia.data.api.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.star.mobile.AndroidSysInfoUtils;
import com.zenbenia.data.api.RoutingTable;
import com.zenbenia.data.util.EsNetHelper;

/**
 * 终端信息采集服务: gathers host, system, version, device id, IP and MAC, joined by '@'. The
 * integrity lists the numbers of the items that could not be read; the flag is the terminal type
 * 'A' (Android). The result reaches the callback on the main thread.
 */
@Route(path = RoutingTable.ES_INFO_API)
public class EsSystemInfoProvider implements EsSystemInfo {

    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public int getSystemInfo(String account, final SystemInfoCallback callback) {
        String[] items = {AndroidSysInfoUtils.getHost(), AndroidSysInfoUtils.getOsName(),
                AndroidSysInfoUtils.getOsVersion(), AndroidSysInfoUtils.getDeviceId(mContext),
                EsNetHelper.getIpAddress(mContext), EsNetHelper.getMac(mContext)};
        StringBuilder info = new StringBuilder();
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            info.append(i == 0 ? "" : "@").append(items[i] == null ? "" : items[i]);
            if (items[i] == null || items[i].isEmpty()) {
                missing.append(missing.length() == 0 ? "" : ",").append(i + 1);
            }
        }
        final SystemInfo systemInfo = new SystemInfo(info.toString(), missing.toString(), 'A');
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onGetSystemInfo(systemInfo);
            }
        });
        return 0;
    }
}
