/*
 * Picks the single coupon that best fits an amount to pay. getMatchestCoupon returns a lone type A
 * coupon directly. Otherwise parseCategloryTickets splits usable coupons by type, keeping D only
 * when its threshold is met. The candidates (every A, the first B and the first D after sorting)
 * are then compared pairwise by getBestTicket2. That comparison turns each quota into a money
 * discount, percentage-based for B, and ranks by discount minus pay, breaking ties on expiry days
 * and then id.
 */
package com.quarono.client.util.coupon;

import com.quarono.client.inter.coupon.CouponInterface;
import com.quarono.client.ui.usercenter.coupon.bean.Coupon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 计算优惠券
 */
public class CouponImpl implements CouponInterface{

    @Override
    public Coupon getMatchestCoupon(float pay, List<Coupon> listCoupons) {
        // Returns null for a null or empty list, and also when no coupon survives categorisation.
        if (listCoupons != null && listCoupons.size() > 0) {
            Coupon tempCoupon = null;
            // A single type A coupon is returned as is, without the availability check applied
            // during categorisation.
            if (listCoupons.size() == 1 && listCoupons.get(0).getType().equals("A")) {
                tempCoupon = listCoupons.get(0);
            } else {
                List<List<Coupon>> categoryCoupons = parseCategloryTickets(pay, listCoupons);
                List<Coupon> A_Tickets = categoryCoupons.get(0);
                List<Coupon> B_Tickets = categoryCoupons.get(1);
                List<Coupon> D_Tickets = categoryCoupons.get(2);

                List<Coupon> theLastCoupon = new ArrayList();
                if (!A_Tickets.isEmpty()) {
                    // Sorting uses Coupon's natural ordering; all A coupons stay candidates, while
                    // B and D each contribute only their first after sorting.
                    Collections.sort(A_Tickets);
                    theLastCoupon.addAll(A_Tickets);
                }
                if (!B_Tickets.isEmpty()) {
                    Collections.sort(B_Tickets);
                    theLastCoupon.add(B_Tickets.get(0));
                }

                if (!D_Tickets.isEmpty()) {
                    Collections.sort(D_Tickets);
                    theLastCoupon.add(D_Tickets.get(0));
                }
                if (theLastCoupon.size() > 0) {
                    tempCoupon = getBestTicket2(pay, theLastCoupon);
                }
            }
            return tempCoupon;
        }
        return null;
    }

    private List<List<Coupon>> parseCategloryTickets(float pay,
                                                     List<Coupon> listCoupons) {
        // Result order is fixed as A, B, D, which getMatchestCoupon relies on when reading indices
        // 0, 1 and 2.
        List<List<Coupon>> categoryCoupons = new ArrayList();
        List<Coupon> A_Tickets = new ArrayList();
        List<Coupon> B_Tickets = new ArrayList();
        List<Coupon> D_Tickets = new ArrayList();
        for (int i = 0; i < listCoupons.size(); i++) {
            Coupon c = listCoupons.get(i);
            // 跳过不可用或者作废的优惠券
            if (c.isAvailable() && !c.getType().equals("C")) {
                if (c.getType().equals("A")) {
                    A_Tickets.add(c);
                } else if (c.getType().equals("B")) {
                    B_Tickets.add(c);
                } else if (c.getType().equals("D")) {
                    // A D coupon is kept only when its threshold parses and is at most pay, e.g.
                    // threshold 50 with pay 100 qualifies; an unparsable threshold drops the
                    // coupon silently.
                    try {
                        float moneyNeed = Float.parseFloat(c.getThreshold());
                        if (moneyNeed <= pay) {
                            D_Tickets.add(c);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        categoryCoupons.add(A_Tickets);
        categoryCoupons.add(B_Tickets);
        categoryCoupons.add(D_Tickets);
        return categoryCoupons;
    }

    /**
     * Same pairwise ranking as getBestTicket2, except when both differences are positive, where
     * the smaller difference wins with no expiry check.
     */
    private Coupon getBestTicket(float pay,
                                 List<Coupon> ListCoupons) {
        Coupon bestCounpon = ListCoupons.get(0);
        if (ListCoupons.size() > 1)
            for (int i = 1; i < ListCoupons.size(); i++) {
                Coupon temp = ListCoupons.get(i);
                float dischargeBestMoney = Float.parseFloat(bestCounpon.getQuota());
                if (bestCounpon.getType().equals("B")) {
                    dischargeBestMoney = (pay * dischargeBestMoney) / 100;
                    dischargeBestMoney = pay - dischargeBestMoney;
                }
                float dischargeTempMoney = Float.parseFloat(temp.getQuota());
                if (temp.getType().equals("B")) {
                    dischargeTempMoney = (pay * dischargeTempMoney) / 100;
                    dischargeTempMoney = pay - dischargeTempMoney;
                }

                float leftBestMoney = dischargeBestMoney - pay;
                float leftTempMoney = dischargeTempMoney - pay;
                if (leftBestMoney == leftTempMoney) {
                    if (bestCounpon.getExpireDays() > temp.getExpireDays()) {
                        bestCounpon = temp;
                    } else if (bestCounpon.getExpireDays() == temp.getExpireDays()) {
                        if (bestCounpon.getId() < temp.getId()) {
                            bestCounpon = temp;
                        }
                    }

                } else if (leftBestMoney > 0 && leftTempMoney > 0) {
                    if (leftBestMoney > leftTempMoney) {
                        bestCounpon = temp;
                    }
                } else if (leftBestMoney < 0 && leftTempMoney < 0) {
                    if (leftTempMoney > leftBestMoney) {
                        bestCounpon = temp;
                    }
                } else {
                    if (leftTempMoney > leftBestMoney) {
                        bestCounpon = temp;
                    }
                }
            }
        return bestCounpon;
    }

    /**
     * Linear scan that keeps a running best; a quota that fails to parse throws
     * NumberFormatException out of the method.
     */
    private Coupon getBestTicket2(float pay,
                                  List<Coupon> ListCoupons) {
        Coupon bestCounpon = ListCoupons.get(0);
        if (ListCoupons.size() > 1)
            for (int i = 1; i < ListCoupons.size(); i++) {
                Coupon temp = ListCoupons.get(i);
                float dischargeBestMoney = Float.parseFloat(bestCounpon
                        .getQuota());
                if (bestCounpon.getType().equals("B")) {
                    // For B the quota is a percentage of pay to charge, so the discount is pay
                    // minus that share: pay 100 with quota 90 gives 100 − 90 = 10.
                    dischargeBestMoney = (pay * dischargeBestMoney) / 100;
                    dischargeBestMoney = pay - dischargeBestMoney;
                }
                float dischargeTempMoney = Float.parseFloat(temp.getQuota());
                if (temp.getType().equals("B")) {
                    dischargeTempMoney = (pay * dischargeTempMoney) / 100;
                    dischargeTempMoney = pay - dischargeTempMoney;
                }

                // Discount minus pay, negative when the discount is below pay. E.g. with pay 100,
                // an A with quota 20 gives −80 and the B above gives −90, so the A coupon, closer
                // to zero, wins.
                float leftBestMoney = dischargeBestMoney - pay;
                float leftTempMoney = dischargeTempMoney - pay;
                if (leftBestMoney == leftTempMoney) {
                    //试算价格一样，则比较有效期
                    if (bestCounpon.getExpireDays() > temp.getExpireDays()) {
                        bestCounpon = temp;
                    } else if (bestCounpon.getExpireDays() == temp.getExpireDays()) {
                        if (bestCounpon.getId() < temp.getId()) {
                            bestCounpon = temp;
                        }
                    }
                } else if(leftBestMoney<0&&leftTempMoney<0) {
                    //试算价格不一样，则比较试算价格差额
                    //如果相差价格均为负数，以尽可能逼向合同总价为优先使用
                    if (leftTempMoney > leftBestMoney) {
                        bestCounpon = temp;
                    }
                }else if (leftBestMoney > 0 && leftTempMoney > 0) {
                    //如果相差价格为正，则比较有效期，有效期越短则优先使用。若有效期一样，则相差价格越小优先使用
                    if (bestCounpon.getExpireDays() > temp.getExpireDays()) {
                        bestCounpon = temp;
                    } else if (bestCounpon.getExpireDays() == temp.getExpireDays()) {
                        if (leftBestMoney > leftTempMoney) {
                            bestCounpon = temp;
                        }
                    }
                } else {
                    //相差价格一正一负时，取差额较大者
                    if (leftTempMoney > leftBestMoney) {
                        bestCounpon = temp;
                    }
                }
            }
        return bestCounpon;
    }
}
