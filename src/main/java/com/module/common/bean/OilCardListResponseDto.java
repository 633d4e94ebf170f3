/*
 * Wraps one OilDriverCardRes that groups a driver's oil cards: a single driver card, three lists
 * of OilDriverCard and two summary strings. Values are only stored and returned; nothing here
 * links the summaries to the lists.
 */
package com.module.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @类名: OilCardListResponseDto
 * @包名: com.module.common.bean
 */

public class OilCardListResponseDto extends ResponseDto {
    private OilDriverCardRes data;

    public OilDriverCardRes getData() {
        return data;
    }

    public void setData(OilDriverCardRes data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so an instance needs an enclosing OilCardListResponseDto, e.g.
     * outer.new OilDriverCardRes().
     */
    public class OilDriverCardRes implements Serializable{
        /**
         * cardCount and sumBalance are text and are set separately from the lists below. For
         * example, cardCount may read "3" while the lists hold a different number of cards, since
         * nothing here recounts them.
         */
        private String cardCount; // 累计油卡数量
        private String sumBalance; // 累计油卡余额
        /**
         * oilDriverRes is a single card and may be null, while the other three fields are lists of
         * the same OilDriverCard type.
         */
        private OilDriverCard oilDriverRes; // 司机油卡
        private List<OilDriverCard> oilAgentDefaultRes; // 累计油卡默认
        private List<OilDriverCard> oilAgentRes; // 累计油卡
        private List<OilDriverCard> oilTruckResList; // 车辆油卡

        public String getCardCount() {
            return cardCount;
        }

        public void setCardCount(String cardCount) {
            this.cardCount = cardCount;
        }

        public String getSumBalance() {
            return sumBalance;
        }

        public void setSumBalance(String sumBalance) {
            this.sumBalance = sumBalance;
        }

        public OilDriverCard getOilDriverRes() {
            return oilDriverRes;
        }

        public void setOilDriverRes(OilDriverCard oilDriverRes) {
            this.oilDriverRes = oilDriverRes;
        }

        public List<OilDriverCard> getOilAgentDefaultRes() {
            return oilAgentDefaultRes;
        }

        public void setOilAgentDefaultRes(List<OilDriverCard> oilAgentDefaultRes) {
            this.oilAgentDefaultRes = oilAgentDefaultRes;
        }

        public List<OilDriverCard> getOilAgentRes() {
            return oilAgentRes;
        }

        public void setOilAgentRes(List<OilDriverCard> oilAgentRes) {
            this.oilAgentRes = oilAgentRes;
        }

        public List<OilDriverCard> getOilTruckResList() {
            return oilTruckResList;
        }

        public void setOilTruckResList(List<OilDriverCard> oilTruckResList) {
            this.oilTruckResList = oilTruckResList;
        }
    }
}
