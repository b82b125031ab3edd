package com.quarono.client.ui.busline;

import java.io.Serializable;

/**
 * A package sold on a line. No screen reads it yet.
 */
public class LinePackagesBean implements Serializable {
}
