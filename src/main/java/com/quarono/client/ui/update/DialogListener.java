/*
 * One-method listener taking an int which, so it can be written as a lambda.
 */
package com.quarono.client.ui.update;

/**
 * 对话框点击事件
 */
public interface DialogListener {
    void onClick(int which);
}
