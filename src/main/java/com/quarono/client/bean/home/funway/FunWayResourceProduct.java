package com.quarono.client.bean.home.funway;

import java.io.Serializable;

/**
 * 美景数据中心 资源的商品
 */
public class FunWayResourceProduct implements Serializable{
}
