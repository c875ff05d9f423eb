/*
 * Carries a quote login with its password and an error code and text; only the login number can be
 * read back, while the other three fields are write-only here.
 */
package com.zenbenia.data.common.bean;

public class QuoteLoginInfo {
    private String LoginNo;
    private String PassWord;
    private int ErrorCode;
    private String ErrorText;

    public String getLoginNo() {
        return LoginNo;
    }

    public void setLoginNo(String loginNo) {
        LoginNo = loginNo;
    }

    public void setPassWord(String passWord) {
        PassWord = passWord;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorText(String errorText) {
        ErrorText = errorText;
    }
}
