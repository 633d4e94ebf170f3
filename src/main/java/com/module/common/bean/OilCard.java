/*
 * Read-only oil card from a server reply, with its account balance id, card code and blocked
 * balance all kept as text, so nothing is parsed here.
 */
package com.module.common.bean;

import java.io.Serializable;

public class OilCard implements Serializable {
    private String acctBalanceId;
    private String cardCode;
    private String blockedBalance;

    public String getAcctBalanceId() {
        return acctBalanceId;
    }

    public String getCardCode() {
        return cardCode;
    }

    public String getBlockedBalance() {
        return blockedBalance;
    }
}
