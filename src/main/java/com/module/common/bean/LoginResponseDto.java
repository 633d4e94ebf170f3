package com.module.common.bean;

/** Reply of login, registration, company choice and user info. */
public class LoginResponseDto extends ResponseDto {
    /**
     * May be null when the reply carries no user info.
     */
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
