/*
 * The logged-in driver as the server returns it: identity, contact details, the session token,
 * company and top company, statistics, vehicle, audit status and payment password flags. The
 * driver's companies come in two forms, a flat list in agents and a tree in treeAgents. Only
 * userId, driverId, phone, carNumber, auditStatus and the two payment flags have setters, so code
 * can update those without a new reply.
 */
package com.module.common.bean;

import java.io.Serializable;
import java.util.List;

/** The logged-in driver. */
public class UserInfo implements Serializable {
    private String userId;
    private String driverId;
    private String name;
    private String phone;
    private String photo;
    /**
     * The token can only be read here. RetrofitServiceManager sends the one saved under the
     * "token" preference, not this field.
     */
    private String token;
    private String agentId;
    private String agentName;
    private String topAgentId;
    private String inviteCode;
    /**
     * creditScore, orderNum, oilNum and oilAmount are text, so any sum or comparison needs parsing
     * first.
     */
    private String creditScore;
    private String orderNum;
    private String oilNum;
    private String oilAmount;
    private String carNumber;
    private String carLengthName;
    private String carContainerName;
    /**
     * auditStatus, hasSetPayPassWord and openNoPayPassword are boxed integers, so each may be
     * null. Compare them with equals, or check for null before unboxing.
     */
    private Integer auditStatus;
    private Integer hasSetPayPassWord;
    private Integer openNoPayPassword;
    /**
     * agents and treeAgents hold the companies in two forms. Company.select and TreeAgents.select
     * are separate flags, so a choice marked in one list is not seen in the other.
     */
    private List<Company> agents;
    private List<TreeAgents> treeAgents;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public String getToken() {
        return token;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getTopAgentId() {
        return topAgentId;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getCreditScore() {
        return creditScore;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOilNum() {
        return oilNum;
    }

    public String getOilAmount() {
        return oilAmount;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarLengthName() {
        return carLengthName;
    }

    public String getCarContainerName() {
        return carContainerName;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public Integer getHasSetPayPassWord() {
        return hasSetPayPassWord;
    }

    public void setHasSetPayPassWord(Integer hasSetPayPassWord) {
        this.hasSetPayPassWord = hasSetPayPassWord;
    }

    public Integer getOpenNoPayPassword() {
        return openNoPayPassword;
    }

    public void setOpenNoPayPassword(Integer openNoPayPassword) {
        this.openNoPayPassword = openNoPayPassword;
    }

    public List<Company> getAgents() {
        return agents;
    }

    public List<TreeAgents> getTreeAgents() {
        return treeAgents;
    }

    /**
     * Company is a non-static inner class, so each instance holds a reference to a UserInfo.
     */
    public class Company implements Serializable {
        private String agentId;
        private String agentName;
        private boolean select;

        public String getAgentId() {
            return agentId;
        }

        public String getAgentName() {
            return agentName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
