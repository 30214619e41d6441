/*
 * Sub-menu click callback passing the clicked position and a type string.
 */
package com.evvitix.Interface;

public interface SubMenuClick {

    public void clickSubMenu(int position, String Type);
}
