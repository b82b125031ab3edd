/*
 * Reports the fixed type code 1 from getType for this bean.
 */
package com.quarono.client.ui.simpletourpass.bean;

public class SMTPBean extends BaseSMTPBean {

    @Override
    public int getType() {
        return 1;
    }
}
