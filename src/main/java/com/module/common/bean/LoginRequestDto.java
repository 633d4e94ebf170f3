/*
 * One body for several account calls: phone, password, a type string, a registration id, a
 * captcha, a name and idCardNo. All fields are set-only, so a caller fills just those its call
 * needs and the rest stay null.
 */
package com.module.common.bean;

/** Login and registration request. */
public class LoginRequestDto extends RequestDto {
    private String phone;
    private String password;
    private String type;
    private String registrationId;
    private String captcha;
    private String name;
    private String idCardNo;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }
}
