// Replacement for Android-PickerView 3.x (not served by any registry here): own code, only the members the app calls.
package com.bigkoo.pickerview.model;

/** An item that gives the text the picker shows for it (other items show toString()). */
public interface IPickerViewData {
    String getPickerViewText();
}
