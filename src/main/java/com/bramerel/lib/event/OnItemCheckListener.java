/*
 * Callback asked before a photo's selection toggles; returning false blocks it.
 */
package com.bramerel.lib.event;

import com.bramerel.lib.entity.Photo;

public interface OnItemCheckListener {

    /***
     *
     * @return enable check
     */
    boolean onItemCheck(int position, Photo photo, int selectedItemCount);

}
