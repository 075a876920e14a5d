/*
 * Contract for a component that tracks a set of selected photos.
 */
package com.bramerel.lib.event;

import com.bramerel.lib.entity.Photo;

public interface Selectable {

    void toggleSelection(Photo photo);

    void clearSelection();

    int getSelectedItemCount();

    boolean isSelected(Photo photo);

}
