/*
 * Declares the terminal-info service: a caller passes an account and a callback, gets back a
 * status code, and later receives one SystemInfo on the callback. SystemInfo is immutable once
 * built.
 */
package com.zenbenia.data.api.server;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 终端信息采集服务 (route RoutingTable.ES_INFO_API)
 */
public interface EsSystemInfo extends IProvider {

    /**
     * @param account  登录账户
     * @param callback 采集完成回调
     * @return 0 采集已开始, 1 缺少权限, 负数失败
     */
    int getSystemInfo(String account, SystemInfoCallback callback);

    interface SystemInfoCallback {
        void onGetSystemInfo(SystemInfo systemInfo);
    }

    /**
     * Holds the gathered info string with its length, the integrity text and a one-character flag.
     * All four fields are final and have only getters.
     */
    class SystemInfo {
        private final String SystemInfo;
        private final int SystemInfoLen;
        private final String SystemInfoIntegrity;
        private final char SystemInfoFlag;

        public SystemInfo(String systemInfo, String systemInfoIntegrity, char systemInfoFlag) {
            SystemInfo = systemInfo;
            // The length is taken once here, so a null info string throws at construction.
            SystemInfoLen = systemInfo.length();
            SystemInfoIntegrity = systemInfoIntegrity;
            SystemInfoFlag = systemInfoFlag;
        }

        public String getSystemInfo() {
            return SystemInfo;
        }

        public int getSystemInfoLen() {
            return SystemInfoLen;
        }

        public String getSystemInfoIntegrity() {
            return SystemInfoIntegrity;
        }

        public char getSystemInfoFlag() {
            return SystemInfoFlag;
        }
    }
}
