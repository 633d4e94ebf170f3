/*
 * Models the home page's waybill-list response. On top of what ResponseDto carries, it adds
 * list-level totals and flags, a LateTips lateness note, and a list of ResponseBodyDto entries,
 * one per waybill. Each ResponseBodyDto nests OilCard entries for its fuel cards and Info entries
 * for its route positions, so data reads top-down as response, waybill, then card or position. The
 * classes only store values through plain getters and setters; nothing here parses, validates or
 * derives a field. Totals, mileage, amounts, times and status codes all travel as strings that
 * callers must parse or compare themselves.
 */
package com.module.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @类名: HomePageOrderResponseDto
 * @包名: com.module.common.bean
 * @描述: 首页 运单列表的response body类
 */

public class HomePageOrderResponseDto extends ResponseDto {

    /**
     * Held as a String rather than a number, so a total must be parsed before any arithmetic. It
     * is set independently of list, and nothing here keeps it equal to list.size().
     */
    private String count; //运单总数
    /**
     * Kept as text, so amount arithmetic needs parsing first, e.g. new BigDecimal(getOilAmout()),
     * which throws if the value is null or not numeric.
     */
    private String oilAmout; //出车所需油费
    /**
     * These two are boxed Integers, unlike the String totals around them. They stay null when
     * unset, and unboxing a null into an int throws NullPointerException.
     */
    private Integer hasOrderUploadF;
    private Integer noOrderUploadF;
    /**
     * A String flag rather than a boolean, so tests must compare text values; null means it was
     * never set.
     */
    private String isTransport; // 送油提示信息的控制标签
    /**
     * Despite the name, this holds a single LateTips object with separate hour and minute strings,
     * not a Map. It stays null until setDeductionMap is called.
     */
    private LateTips deductionMap; // 运单迟到时长提示

    /**
     * One entry per waybill shown. It is null until setList is called, so callers iterating it
     * should handle both null and an empty list.
     */
    private List<ResponseBodyDto> list;

    public List<ResponseBodyDto> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference itself, with no copy, so later changes to that list show
     * through getList.
     */
    public void setList(List<ResponseBodyDto> list) {
        this.list = list;
    }


    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getOilAmout() {
        return oilAmout;
    }

    public void setOilAmout(String oilAmout) {
        this.oilAmout = oilAmout;
    }

    public Integer getHasOrderUploadF() {
        return hasOrderUploadF;
    }

    public void setHasOrderUploadF(Integer hasOrderUploadF) {
        this.hasOrderUploadF = hasOrderUploadF;
    }

    public Integer getNoOrderUploadF() {
        return noOrderUploadF;
    }

    public void setNoOrderUploadF(Integer noOrderUploadF) {
        this.noOrderUploadF = noOrderUploadF;
    }

    public String getIsTransport() {
        return isTransport;
    }

    public void setIsTransport(String isTransport) {
        this.isTransport = isTransport;
    }

    public LateTips getDeductionMap() {
        return deductionMap;
    }

    public void setDeductionMap(LateTips deductionMap) {
        this.deductionMap = deductionMap;
    }


    /**
     * Per-waybill entry of list. As a non-static inner class, each instance needs an enclosing
     * HomePageOrderResponseDto to be created, e.g. outer.new ResponseBodyDto(). Java serialization
     * of an instance also writes that enclosing object through its hidden reference.
     */
    public class ResponseBodyDto implements Serializable {

        private String transportOrderNumber;
        private String transportOrderId;

        public String getTransportOrderId() {
            return transportOrderId;
        }

        public void setTransportOrderId(String transportOrderId) {
            this.transportOrderId = transportOrderId;
        }

        public String getTransportOrderNumber() {
            return transportOrderNumber;
        }

        public void setTransportOrderNumber(String transportOrderNumber) {
            this.transportOrderNumber = transportOrderNumber;
        }

        private String agentCustName;//委托人 agentName
        private String carNumber;// 主挂车车辆车牌 车牌号
        private String carTrailerNumber;// 挂车的车牌号
        /**
         * These times are plain strings with no format enforced here. Sorting or comparing them
         * needs parsing with whatever format the sender uses.
         */
        private String sendTime;// 送货要求时间
        private String createDate;// 下单时间
        private String belongTime;//接单时间
        private String driverId; // 司机的id
        private String driverName; //司机名

        /**
         * Integer, so it can be null; unboxing it into an int sequence number throws
         * NullPointerException when unset.
         */
        private Integer addressSeq;// 地址序列号
        /**
         * Mileage, time-limit, oil-consumption and freight values are text. For example, comparing
         * "9" and "10" as strings puts "10" first, so numeric order needs parsing.
         */
        private String mileage;// 公里数
        private String lineName;// 线路名称
        private String totleTimeLimit;// 时效对比
        private String oilWearStandard; // 油耗标准
        private String actualFreight; // 实际运费
        /**
         * Inside this class the simple name OilCard resolves to the class nested below, not to the
         * package-level type that OilDriverCard uses under the same name.
         */
        private List<OilCard> oilCardList;//加油卡列表
        /**
         * Values are text, so a check reads "1".equals(item.getIsArrival()), which also tolerates
         * a null field. Written as item.getIsArrival().equals("1"), it throws on null.
         */
        private String isArrival;                // 到达标示（0，创建订单，未到货    ，1，到货）
        private String requirementRemark;//特殊要求
        private String isAllowUpdate; //是否允许修改特殊要求/查询定位位置信息
        private String agentId; // 委托人id
        private String agentCustId; // 委托客户id
        /**
         * outstandingAmount here and balance further down are separate text amounts; nothing in
         * this class derives one from the other.
         */
        private String outstandingAmount; //未偿还款
        /**
         * The codes are two-digit strings, so "10".equals(value) matches, while equals against the
         * Integer 10 never does.
         */
        private String carrierBalanceStatus; // 10:到账  20：未到情况 30：到账失败
        private String receiTimeLimit; // 回收时限
        private String accountPeriod; // 账期（0 为现金支付, 1 为账期支付）

        private String createUserName; //下单人
        private String deliverAddress; // 配送地址

        /**
         * circulationState and circulationStateSequenceCode share the same note but are separate
         * fields. Nothing here links them or next, so each must be set on its own.
         */
        private String circulationState; //当前的状态
        private String circulationStateSequenceCode; //当前的状态
        private String next; //下一个状态
        private String returnFlag; // 是否有回单
        private String billIsno; //  回单编号

        /**
         * The fee status and the unpaid balance are set independently; nothing ties a status of
         * "1" to a zero balance.
         */
        private String transportFeeStatus; // 转账状态   0 未支付 1成功 2失败
        private String balance; // 未付金额

        /**
         * Positions keep whatever order the sender supplied, since nothing here sorts them; the
         * list is null until set.
         */
        private List<Info> infos;//下单到入场扫描时状态
        /**
         * Coordinates are boxed Doubles, so a missing point stays null. A helper taking a
         * primitive double throws NullPointerException when one is unboxed.
         */
        private Double fromRegionLongitude; //开始经度
        private Double fromRegionLatitude; //开始纬度
        private Double toRegionLongitude; //结束经度
        private Double toRegionLatitude; //结束纬度
        /**
         * A boxed Double with no unit or meaning fixed in this class; it is independent of elecAct
         * below.
         */
        private Double elecFence;

        private String driverisSign; //司机端是否签到 1:签到可操作

        private String elecAct;      //是否显示电子围栏 true 显示

        private String isSettle; // 是否已结算 1未结算 2已结算
        private String right; // 汇款账号
        private String startCountrySubdivisionCode; // 开始的城市
        private String endCountrySubdivisionCode; // 结束的城市

        // 是否到达 上报给后台：  ‘2’： 有到达上报的标签 ，‘1’：有离开上报的标签， ‘0’：什么也不显示
        private String isArrivalReport;//是否到达
        /**
         * Like isArrivalReport, each of these flags is an independent String. Nothing here
         * enforces a value set or keeps the flags consistent with one another.
         */
        private String isDepartureReport;//是否离开
        private String isStopReport;//到达修理和离开修理
        private String isSignOrder;//是否签收运单
        private String isShowDashboard;//ETC监控
        private String isVoucherNo;//凭证单号
        private String isVoucherNoPic;//提货单
        private String isTimeShow;//船单号是否显示
        private String isThirdNoShow;//是否显示第三方监控
        private String apprealFlag;//申诉中标题
        private String balancePaymentStatus;//尾款支付状态
        private String evaluationSts;// 0：未评价 1：已评价

        /**
         * Returns the stored list itself, so callers can change this waybill's own cards through
         * it.
         */
        public List<OilCard> getOilCardList() {
            return oilCardList;
        }

        public void setOilCardList(List<OilCard> oilCardList) {
            this.oilCardList = oilCardList;
        }

        public String getCarTrailerNumber() {
            return carTrailerNumber;
        }

        public void setCarTrailerNumber(String carTrailerNumber) {
            this.carTrailerNumber = carTrailerNumber;
        }

        public String getAgentCustName() {
            return agentCustName;
        }

        public void setAgentCustName(String agentCustName) {
            this.agentCustName = agentCustName;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getBelongTime() {
            return belongTime;
        }

        public void setBelongTime(String belongTime) {
            this.belongTime = belongTime;
        }

        public Integer getAddressSeq() {
            return addressSeq;
        }

        public void setAddressSeq(Integer addressSeq) {
            this.addressSeq = addressSeq;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public String getTotleTimeLimit() {
            return totleTimeLimit;
        }

        public void setTotleTimeLimit(String totleTimeLimit) {
            this.totleTimeLimit = totleTimeLimit;
        }

        public String getOilWearStandard() {
            return oilWearStandard;
        }

        public void setOilWearStandard(String oilWearStandard) {
            this.oilWearStandard = oilWearStandard;
        }

        public String getActualFreight() {
            return actualFreight;
        }

        public void setActualFreight(String actualFreight) {
            this.actualFreight = actualFreight;
        }

        public String getIsArrival() {
            return isArrival;
        }

        public void setIsArrival(String isArrival) {
            this.isArrival = isArrival;
        }

        public String getRequirementRemark() {
            return requirementRemark;
        }

        public void setRequirementRemark(String requirementRemark) {
            this.requirementRemark = requirementRemark;
        }

        public String getAgentId() {
            return agentId;
        }

        public void setAgentId(String agentId) {
            this.agentId = agentId;
        }

        public String getAgentCustId() {
            return agentCustId;
        }

        public void setAgentCustId(String agentCustId) {
            this.agentCustId = agentCustId;
        }

        public String getOutstandingAmount() {
            return outstandingAmount;
        }

        public void setOutstandingAmount(String outstandingAmount) {
            this.outstandingAmount = outstandingAmount;
        }

        public String getCarrierBalanceStatus() {
            return carrierBalanceStatus;
        }

        public void setCarrierBalanceStatus(String carrierBalanceStatus) {
            this.carrierBalanceStatus = carrierBalanceStatus;
        }

        public String getReceiTimeLimit() {
            return receiTimeLimit;
        }

        public void setReceiTimeLimit(String receiTimeLimit) {
            this.receiTimeLimit = receiTimeLimit;
        }

        public String getAccountPeriod() {
            return accountPeriod;
        }

        public void setAccountPeriod(String accountPeriod) {
            this.accountPeriod = accountPeriod;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getDriverId() {
            return driverId;
        }

        public void setDriverId(String driverId) {
            this.driverId = driverId;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getDeliverAddress() {
            return deliverAddress;
        }

        public void setDeliverAddress(String deliverAddress) {
            this.deliverAddress = deliverAddress;
        }

        public String getCirculationState() {
            return circulationState;
        }

        public void setCirculationState(String circulationState) {
            this.circulationState = circulationState;
        }

        public String getNext() {
            return next;
        }

        public void setNext(String next) {
            this.next = next;
        }

        public String getCirculationStateSequenceCode() {
            return circulationStateSequenceCode;
        }

        public void setCirculationStateSequenceCode(String circulationStateSequenceCode) {
            this.circulationStateSequenceCode = circulationStateSequenceCode;
        }

        public String getReturnFlag() {
            return returnFlag;
        }

        public void setReturnFlag(String returnFlag) {
            this.returnFlag = returnFlag;
        }

        public String getBillIsno() {
            return billIsno;
        }

        public void setBillIsno(String billIsno) {
            this.billIsno = billIsno;
        }

        public String getTransportFeeStatus() {
            return transportFeeStatus;
        }

        public void setTransportFeeStatus(String transportFeeStatus) {
            this.transportFeeStatus = transportFeeStatus;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getIsArrivalReport() {
            return isArrivalReport;
        }

        public void setIsArrivalReport(String isArrivalReport) {
            this.isArrivalReport = isArrivalReport;
        }

        public String getIsDepartureReport() {
            return isDepartureReport;
        }

        public void setIsDepartureReport(String isDepartureReport) {
            this.isDepartureReport = isDepartureReport;
        }

        public String getIsStopReport() {
            return isStopReport;
        }

        public void setIsStopReport(String isStopReport) {
            this.isStopReport = isStopReport;
        }

        public String getIsSignOrder() {
            return isSignOrder;
        }

        public void setIsSignOrder(String isSignOrder) {
            this.isSignOrder = isSignOrder;
        }

        public String getIsAllowUpdate() {
            return isAllowUpdate;
        }

        public void setIsAllowUpdate(String isAllowUpdate) {
            this.isAllowUpdate = isAllowUpdate;
        }

        public String getIsShowDashboard() {
            return isShowDashboard;
        }

        public void setIsShowDashboard(String isShowDashboard) {
            this.isShowDashboard = isShowDashboard;
        }

        public String getIsVoucherNo() {
            return isVoucherNo;
        }

        public void setIsVoucherNo(String isVoucherNo) {
            this.isVoucherNo = isVoucherNo;
        }

        public String getIsVoucherNoPic() {
            return isVoucherNoPic;
        }

        public void setIsVoucherNoPic(String isVoucherNoPic) {
            this.isVoucherNoPic = isVoucherNoPic;
        }

        public String getIsTimeShow() {
            return isTimeShow;
        }

        public void setIsTimeShow(String isTimeShow) {
            this.isTimeShow = isTimeShow;
        }

        public String getIsThirdNoShow() {
            return isThirdNoShow;
        }

        public void setIsThirdNoShow(String isThirdNoShow) {
            this.isThirdNoShow = isThirdNoShow;
        }

        public String getIsSettle() {
            return isSettle;
        }

        public void setIsSettle(String isSettle) {
            this.isSettle = isSettle;
        }

        public String getRight() {
            return right;
        }

        public void setRight(String right) {
            this.right = right;
        }

        public String getStartCountrySubdivisionCode() {
            return startCountrySubdivisionCode;
        }

        public void setStartCountrySubdivisionCode(String startCountrySubdivisionCode) {
            this.startCountrySubdivisionCode = startCountrySubdivisionCode;
        }

        public String getEndCountrySubdivisionCode() {
            return endCountrySubdivisionCode;
        }

        public void setEndCountrySubdivisionCode(String endCountrySubdivisionCode) {
            this.endCountrySubdivisionCode = endCountrySubdivisionCode;
        }

        public Double getFromRegionLongitude() {
            return fromRegionLongitude;
        }

        public void setFromRegionLongitude(Double fromRegionLongitude) {
            this.fromRegionLongitude = fromRegionLongitude;
        }

        public Double getFromRegionLatitude() {
            return fromRegionLatitude;
        }

        public void setFromRegionLatitude(Double fromRegionLatitude) {
            this.fromRegionLatitude = fromRegionLatitude;
        }

        public Double getToRegionLongitude() {
            return toRegionLongitude;
        }

        public void setToRegionLongitude(Double toRegionLongitude) {
            this.toRegionLongitude = toRegionLongitude;
        }

        public Double getToRegionLatitude() {
            return toRegionLatitude;
        }

        public void setToRegionLatitude(Double toRegionLatitude) {
            this.toRegionLatitude = toRegionLatitude;
        }

        public Double getElecFence() {
            return elecFence;
        }

        public void setElecFence(Double elecFence) {
            this.elecFence = elecFence;
        }

        public String getElecAct() {
            return elecAct;
        }

        public void setElecAct(String elecAct) {
            this.elecAct = elecAct;
        }

        public String getDriverisSign() {
            return driverisSign;
        }

        public void setDriverisSign(String driverisSign) {
            this.driverisSign = driverisSign;
        }

        public List<Info> getInfos() {
            return infos;
        }

        public void setInfos(List<Info> infos) {
            this.infos = infos;
        }

        public String getApprealFlag() {
            return apprealFlag;
        }

        public void setApprealFlag(String apprealFlag) {
            this.apprealFlag = apprealFlag;
        }

        public String getBalancePaymentStatus() {
            return balancePaymentStatus;
        }

        public void setBalancePaymentStatus(String balancePaymentStatus) {
            this.balancePaymentStatus = balancePaymentStatus;
        }

        public String getEvaluationSts() {
            return evaluationSts;
        }

        public void setEvaluationSts(String evaluationSts) {
            this.evaluationSts = evaluationSts;
        }

        /**
         * A non-static class nested in ResponseBodyDto, so creating one needs a ResponseBodyDto
         * instance, e.g. body.new OilCard(). That body in turn needs a HomePageOrderResponseDto.
         */
        public class OilCard implements Serializable {

            private String orderOilCardType;
            /**
             * The amount is text under the spelling oilcardMoeny, which the getter and setter
             * share.
             */
            private String oilcardMoeny;
            private String rechargeSts;//充值状态 （0. 未充值  1.充值中   2.充值成功 ）

            public String getOrderOilCardType() {
                return orderOilCardType;
            }

            public void setOrderOilCardType(String orderOilCardType) {
                this.orderOilCardType = orderOilCardType;
            }

            public String getOilcardMoeny() {
                return oilcardMoeny;
            }

            public void setOilcardMoeny(String oilcardMoeny) {
                this.oilcardMoeny = oilcardMoeny;
            }

            public String getRechargeSts() {
                return rechargeSts;
            }

            public void setRechargeSts(String rechargeSts) {
                this.rechargeSts = rechargeSts;
            }
        }

        /**
         * One position on the waybill's route. Like OilCard, it is a non-static inner class of
         * ResponseBodyDto. Its cityName field is declared ahead of the others along with its
         * accessors, which does not affect behavior.
         */
        public class Info implements Serializable {
            //显示城市
            private String cityName;

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            private String positionAddress; //运单任务设置的地址
            /**
             * The position times and the taskPosition times are separate fields with no link in
             * this class, so a caller must pick which pair it reads.
             */
            private String positionArrivalTime;
            private String positionDepartureTime;
            private String taskPositionArrivalTime; //任务地址到达时间
            private String taskPositionDepartureTime; //任务地址离开时间
            /**
             * Both are text, and nothing computes them from the times above, so they may disagree
             * with any difference a caller derives.
             */
            private String actualTimeLimit;
            private String distance;

            public String getPositionAddress() {
                return positionAddress;
            }

            public void setPositionAddress(String positionAddress) {
                this.positionAddress = positionAddress;
            }

            public String getPositionArrivalTime() {
                return positionArrivalTime;
            }

            public void setPositionArrivalTime(String positionArrivalTime) {
                this.positionArrivalTime = positionArrivalTime;
            }

            public String getPositionDepartureTime() {
                return positionDepartureTime;
            }

            public void setPositionDepartureTime(String positionDepartureTime) {
                this.positionDepartureTime = positionDepartureTime;
            }

            public String getTaskPositionArrivalTime() {
                return taskPositionArrivalTime;
            }

            public void setTaskPositionArrivalTime(String taskPositionArrivalTime) {
                this.taskPositionArrivalTime = taskPositionArrivalTime;
            }

            public String getTaskPositionDepartureTime() {
                return taskPositionDepartureTime;
            }

            public void setTaskPositionDepartureTime(String taskPositionDepartureTime) {
                this.taskPositionDepartureTime = taskPositionDepartureTime;
            }

            public String getActualTimeLimit() {
                return actualTimeLimit;
            }

            public void setActualTimeLimit(String actualTimeLimit) {
                this.actualTimeLimit = actualTimeLimit;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }
        }
    }

}
