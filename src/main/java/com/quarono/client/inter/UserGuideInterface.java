/*
 * Contract for deciding whether the user guide is needed and for saving state through
 * doSaveSthToSp.
 */
package com.quarono.client.inter;

public interface UserGuideInterface {
    boolean isNeedGoUserGuide();

    void doSaveSthToSp();
}
