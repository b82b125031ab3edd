package com.quarono.client.enums;

/**
 * Order statuses the client acts on. The server sends a status as the constant's name.
 */
public enum OrderStatusEnum {
    /** 待支付 */
    WAITING_FOR_PAYMENT,
    /** 待确认 */
    CONFIRMING,
    /** 待使用 */
    WAITING_FOR_USE,
    /** 待绑定简途通 */
    TO_BIND_STPASS,
    /** 待评价 */
    WAITING_FOR_SURVEY,
    /** 已完成 */
    FINISHED;

    /**
     * True when the status string is exactly the constant's name. A null status matches nothing.
     */
    public static boolean statusEquals(String status, OrderStatusEnum statusEnum) {
        return statusEnum != null && statusEnum.name().equals(status);
    }
}
