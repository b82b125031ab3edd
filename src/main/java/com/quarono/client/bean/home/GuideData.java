/*
 * Plain holder with public fields: a picture resource id, a title and body text.
 */
package com.quarono.client.bean.home;

import java.io.Serializable;

/**
 *
 * 引导页数据结构
 *
 */
public class GuideData implements Serializable {

    public int picRes;
    public String title;
    public String content;
}
