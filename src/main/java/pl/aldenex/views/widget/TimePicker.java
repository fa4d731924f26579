/*
 * Recolors the selection dividers of the platform time picker's hour, minute and AM/PM wheels by
 * reflection. It looks up the internal view ids by field name and finds each wheel as a
 * NumberPicker. It then writes a drawable loaded from R.color.primary into NumberPicker's private
 * selection-divider field. Each failed lookup is logged and skipped, so a wheel or field that
 * cannot be found keeps its default look.
 */
package pl.aldenex.views.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

import pl.aldenex.R;

public class TimePicker extends android.widget.TimePicker {

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Runs after the super constructor has built the picker's child views, which the
        // findViewById calls need.
        setDividerColor();
    }

    private void setDividerColor() {
        // Null when the class cannot be loaded; getField then returns null, and every wheel lookup
        // is skipped.
        final Class<?> classForid = getClassForName("com.android.internal.R$id");

        Field timePickerField = getField(classForid, "hour");
        NumberPicker hourPicker = null;
        try {
            // The id field is a static int, read with a null receiver, and gives the view id to
            // search for.
            if (timePickerField != null) hourPicker = (NumberPicker) findViewById(timePickerField.getInt(null));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        timePickerField = getField(classForid, "minute");
        NumberPicker minutePicker = null;
        try {
            if (timePickerField != null) minutePicker = (NumberPicker) findViewById(timePickerField.getInt(null));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        timePickerField = getField(classForid, "amPm");
        NumberPicker amPmPicker = null;
        try {
            if (timePickerField != null) amPmPicker = (NumberPicker) findViewById(timePickerField.getInt(null));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        final Class<?> pickerClass = getClassForName("android.widget.NumberPicker");
        Field selectionDivider = null;
        try {
            selectionDivider = pickerClass.getDeclaredField("mSelectionDivider");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        // Without the divider field there is nothing to change, so the method stops here.
        if (selectionDivider == null) return;
        try {
            selectionDivider.setAccessible(true);
            // Only the wheels that were found are changed.
            if (hourPicker != null) selectionDivider.set(hourPicker, getResources().getDrawable(R.color.primary));
            if (minutePicker != null) selectionDivider.set(minutePicker, getResources().getDrawable(R.color.primary));
            if (amPmPicker != null) selectionDivider.set(amPmPicker, getResources().getDrawable(R.color.primary));
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null instead of throwing when the class cannot be loaded.
     */
    private Class<?> getClassForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * getField finds public fields only; returns null for a null class or a missing field.
     */
    private Field getField(Class<?> classFor, java.lang.String name) {
        if (classFor == null) return null;
        try {
            return classFor.getField(name);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return null;
    }
}
