/*
 * Declares an empty class with no fields or methods.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.doorAccess;

public class DoorAccessPassListAdapterGroupBak {
}
