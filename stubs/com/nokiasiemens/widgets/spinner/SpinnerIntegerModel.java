// Stand-in for the widget library's SpinnerIntegerModel (not available from any registry): an integer that may be empty.
package com.nokiasiemens.widgets.spinner;

import java.util.Objects;

import javax.swing.AbstractSpinnerModel;

/**
 * A spinner model holding an Integer or nothing (null). Next and previous stay within min..max.
 */
public class SpinnerIntegerModel extends AbstractSpinnerModel {
    private Integer myValue;
    private final int myMin;
    private final int myMax;
    private final int myStep;

    public SpinnerIntegerModel(int value, int min, int max, int step) {
        myValue = value;
        myMin = min;
        myMax = max;
        myStep = step;
    }

    int getMinimum() {
        return myMin;
    }

    int getMaximum() {
        return myMax;
    }

    @Override
    public Object getValue() {
        return myValue;
    }

    /** Takes null or "" (empty), a Number or a number's String; IllegalArgumentException for others. */
    @Override
    public void setValue(Object value) {
        Integer newValue;
        if (value == null || value.toString().trim().isEmpty()) {
            newValue = null;
        } else if (value instanceof Number) {
            newValue = ((Number) value).intValue();
        } else {
            try {
                newValue = Integer.valueOf(value.toString().trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Not a number: " + value, e);
            }
        }
        if (!Objects.equals(myValue, newValue)) {
            myValue = newValue;
            fireStateChanged();
        }
    }

    /** @return the value plus step, at most max; min when empty */
    @Override
    public Object getNextValue() {
        return myValue == null ? myMin : Math.max(myMin, Math.min(myMax, myValue + myStep));
    }

    /** @return the value minus step, at least min; max when empty */
    @Override
    public Object getPreviousValue() {
        return myValue == null ? myMax : Math.min(myMax, Math.max(myMin, myValue - myStep));
    }
}
