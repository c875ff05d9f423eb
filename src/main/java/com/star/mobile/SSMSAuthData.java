/*
 * Holds a single SMS verification code string behind a getter and setter.
 */
package com.star.mobile;

/**
 * 手机验证信息
 */
public class SSMSAuthData {

    private String SMSAuthCode; //短信验证码

    public String getSMSAuthCode() {
        return SMSAuthCode;
    }

    public void setSMSAuthCode(String SMSAuthCode) {
        this.SMSAuthCode = SMSAuthCode;
    }
}
