/*
 * Item-click callback passing the clicked position and a type string.
 */
package com.evvitix.Interface;

public interface RecyclerInterface {

    public void itemClick(int position, String type);
}
