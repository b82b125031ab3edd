/*
 * Serializable bean that carries the inputs for a passenger-information step: the tourism id, the
 * card string and passenger list wrapper, the linked card, a deduction tip, a check flag, the play
 * date and the age rules. Getters and setters only store and return fields, with no validation.
 */
package com.quarono.client.bean.smtp.card;

import com.quarono.client.bean.CustomerAge;

import java.io.Serializable;
import java.util.List;

/**
 * @Description : 乘客信息参数包装类
 */
public class PassangerInfoType implements Serializable {
    private long tourismId;// 旅游ID

    /**
     * The wrapper holds both the cards string and the passenger element list.
     */
    private CardTourismExchangeListType passangerList;// 出行人列表

    private CardTourismType cardTourism;// 关联的互联网优惠卡

    private String tip;// 后台抵扣提示信息

    /**
     * A boolean field, so it stays false unless a caller sets it.
     */
    private boolean doCheckInfo;// 是否需要校验乘客信息是否充满

    /**
     * The date is kept as a raw String, and no format is checked here.
     */
    private String date;// 旅游下单游玩日期

    /**
     * The list is stored and returned by reference.
     */
    private List<CustomerAge> ageRules; //获取每个用户所对应的年龄段

    public long getTourismId() {
        return tourismId;
    }

    public void setTourismId(long tourismId) {
        this.tourismId = tourismId;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public CardTourismExchangeListType getPassangerList() {
        return passangerList;
    }

    public void setPassangerList(
            CardTourismExchangeListType passangerList) {
        this.passangerList = passangerList;
    }

    public CardTourismType getCardTourism() {
        return cardTourism;
    }

    public void setCardTourism(CardTourismType cardTourism) {
        this.cardTourism = cardTourism;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isDoCheckInfo() {
        return doCheckInfo;
    }

    public void setDoCheckInfo(boolean doCheckInfo) {
        this.doCheckInfo = doCheckInfo;
    }

    public List<CustomerAge> getAgeRules() {
        return ageRules;
    }

    public void setAgeRules(List<CustomerAge> ageRules) {
        this.ageRules = ageRules;
    }

}
