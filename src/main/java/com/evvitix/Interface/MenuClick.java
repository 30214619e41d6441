/*
 * Single-method click callback that reports only the clicked position.
 */
package com.evvitix.Interface;

public interface MenuClick {
    void onClick(int pos);
}
