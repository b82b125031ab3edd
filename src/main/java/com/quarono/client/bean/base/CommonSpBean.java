package com.quarono.client.bean.base;

import java.io.Serializable;

/**
 * 本地信息bean
 *
 */
public class CommonSpBean extends BaseDataBean implements Serializable{
}
