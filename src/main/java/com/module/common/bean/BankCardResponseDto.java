/*
 * Returns bank card details wrapped in a ResponseDto. getData gives one ResponseBodyDto whose
 * eleven String fields cover the account, the card and its owner, plus a code and message of the
 * body's own. The body is a non-static inner class, so it can only be created through an existing
 * BankCardResponseDto and keeps a reference to it. No accessor validates or converts anything, and
 * each setter stores its argument as given, null included.
 */
package com.module.common.bean;

import java.io.Serializable;

public class BankCardResponseDto extends ResponseDto {

    /**
     * Null until setData runs, so getCode and getMsg on the body can only be reached after a null
     * check here.
     */
    private ResponseBodyDto data;

    public ResponseBodyDto getData() {
        return data;
    }

    public void setData(ResponseBodyDto responseBodyDto) {
        this.data = responseBodyDto;
    }

    public class ResponseBodyDto implements Serializable {

        private String accountId;
        private String bankCardPic;
        private String bankCardPicUrl;
        /**
         * Card and ID numbers are held as text, which keeps leading zeros and long digit runs that
         * a numeric type would drop or overflow.
         */
        private String idCardNo;
        private String cardNo;
        private String depositBank;
        private String branchBank;
        private String cardOwerName;
        private String cardMobile;
        /**
         * Read as getData().getCode() and getData().getMsg(); they are fields of the body object,
         * not of the enclosing response.
         */
        private String code;
        private String msg;

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getBankCardPic() {
            return bankCardPic;
        }

        public void setBankCardPic(String bankCardPic) {
            this.bankCardPic = bankCardPic;
        }

        public String getBankCardPicUrl() {
            return bankCardPicUrl;
        }

        public void setBankCardPicUrl(String bankCardPicUrl) {
            this.bankCardPicUrl = bankCardPicUrl;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getDepositBank() {
            return depositBank;
        }

        public void setDepositBank(String depositBank) {
            this.depositBank = depositBank;
        }

        public String getBranchBank() {
            return branchBank;
        }

        public void setBranchBank(String branchBank) {
            this.branchBank = branchBank;
        }

        public String getCardOwerName() {
            return cardOwerName;
        }

        public void setCardOwerName(String cardOwerName) {
            this.cardOwerName = cardOwerName;
        }

        public String getCardMobile() {
            return cardMobile;
        }

        public void setCardMobile(String cardMobile) {
            this.cardMobile = cardMobile;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

    }

}
