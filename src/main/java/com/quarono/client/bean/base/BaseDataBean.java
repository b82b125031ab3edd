package com.quarono.client.bean.base;

/**
 * 基础类
 */
public class BaseDataBean {
}
