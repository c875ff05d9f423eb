/*
 * Answer to a fund password change, with the same two fields as the trading password answer: an
 * int error code and its message text.
 */
package com.star.mobile;

/**
 * 修改资金密码应答
 */
public class SChgFundPwdRsp {

    private int ErrorCode; // 错误码
    private String ErrorText; // 错误信息

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public String getErrorText() {
        return ErrorText;
    }

    public void setErrorText(String errorText) {
        ErrorText = errorText;
    }
}
