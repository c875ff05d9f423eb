/*
 * Carries a quote login's login number, password and error result, and copies those four fields
 * into a new `QuoteLoginInfo` through `toQuoteLoginInfo`. Nothing is validated, so unset strings
 * travel as null and an unset `ErrorCode` as 0.
 */
package com.star.mobile;

import com.zenbenia.data.common.bean.QuoteLoginInfo;

/**
 * 行情登陆信息
 */
public class SQLoginInfo {

    private String LoginNo;
    private String PassWord;
    private int ErrorCode;              //错误代码
    private String  ErrorText;          //错误信息

    public String getLoginNo() {
        return LoginNo;
    }

    public void setLoginNo(String loginNo) {
        this.LoginNo = loginNo;
    }

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String passWord) {
        this.PassWord = passWord;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        this.ErrorCode = errorCode;
    }

    public String getErrorText() {
        return ErrorText;
    }

    public void setErrorText(String errorText) {
        this.ErrorText = errorText;
    }

    /**
     * Builds a fresh `QuoteLoginInfo` on every call from the current field values, including the
     * password exactly as held here.
     */
    public QuoteLoginInfo toQuoteLoginInfo(){
        QuoteLoginInfo Info = new QuoteLoginInfo();
        Info.setLoginNo(LoginNo);
        Info.setPassWord(PassWord);
        Info.setErrorCode(ErrorCode);
        Info.setErrorText(ErrorText);
        return Info;
    }
}
