/*
 * Empty serializable base type with no fields; LineGuideBean extends it.
 */
package com.quarono.client.bean.bus;

import java.io.Serializable;

public class LineListBean implements Serializable {
}
