/*
 * Base contract that supplies a CommonSubscriber and, through getSmsCallback, an RCallback typed
 * to CommonBean.
 */
package com.quarono.client.model;

import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.point.RCallback;

public interface IAModel {

    CommonSubscriber getSubscriber();

    RCallback<CommonBean> getSmsCallback();
}
