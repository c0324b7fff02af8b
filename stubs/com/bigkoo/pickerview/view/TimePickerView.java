// Stand-in for Android-PickerView's TimePickerView (com.contrarywind:Android-PickerView, not served): wheels
// for year, month, day, hour, minute and second (those the builder's type asks for), kept within the range
// date, handing the chosen Date to OnTimeSelectListener. With setMinutes(true) the minute wheel is the
// NewWheelAdapter's (the full and the half hour), reported as minute 0 or 1 as its callers expect.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.adapter.NewWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final WheelColumn[] columns = new WheelColumn[6];
    /** The first value of each column, for year, month and day (they depend on the range). */
    private final int[] firstValue = new int[6];
    private final Calendar start;
    private final Calendar end;
    private final WheelAdapter minuteAdapter;
    private boolean updating;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = Calendar.getInstance();
        end = Calendar.getInstance();
        if (options.startDate != null) {
            start.setTimeInMillis(options.startDate.getTimeInMillis());
        } else {
            start.set(1900, 0, 1, 0, 0, 0);
        }
        if (options.endDate != null) {
            end.setTimeInMillis(options.endDate.getTimeInMillis());
        } else {
            end.set(2100, 11, 31, 23, 59, 59);
        }
        minuteAdapter = options.halfHourMinutes ? new NewWheelAdapter(0, 59) : null;
        Runnable changed = new Runnable() {
            @Override
            public void run() {
                if (updating) {
                    return;
                }
                refreshColumns(readWheels());
                if (mPickerOptions.timeSelectChangeListener != null) {
                    mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(getTime());
                }
            }
        };
        for (int i = 0; i < 6; i++) {
            columns[i] = new WheelColumn(options.context, wheelsRow, options.textSizeContent, changed);
            columns[i].setCyclic(options.cyclic);
            columns[i].setVisible(options.type.length > i && options.type[i]);
        }
        Calendar initial = Calendar.getInstance();
        if (options.date != null) {
            initial.setTimeInMillis(options.date.getTimeInMillis());
        }
        setDate(initial);
    }

    /** Puts the wheels on this date (within the range). */
    public void setDate(Calendar date) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(clamp(date.getTimeInMillis()));
        refreshColumns(c);
    }

    private long clamp(long millis) {
        return Math.max(start.getTimeInMillis(), Math.min(end.getTimeInMillis(), millis));
    }

    /** The date the wheels show now (the minute wheel of setMinutes gives its index). */
    private Calendar readWheels() {
        Calendar c = Calendar.getInstance();
        c.clear();
        int year = firstValue[0] + columns[0].getCurrentItem();
        int month = firstValue[1] + columns[1].getCurrentItem();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(firstValue[2] + columns[2].getCurrentItem(), maxDay));
        c.set(Calendar.HOUR_OF_DAY, columns[3].getCurrentItem());
        c.set(Calendar.MINUTE, columns[4].getCurrentItem());
        c.set(Calendar.SECOND, columns[5].getCurrentItem());
        return c;
    }

    /** Rebuilds the year, month and day lists for this date and sets every wheel on it. */
    private void refreshColumns(Calendar c) {
        updating = true;
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        fill(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR), year, 0);
        boolean startYear = year == start.get(Calendar.YEAR);
        boolean endYear = year == end.get(Calendar.YEAR);
        fill(1, startYear ? start.get(Calendar.MONTH) : 0, endYear ? end.get(Calendar.MONTH) : 11, month, 1);
        Calendar m = Calendar.getInstance();
        m.clear();
        m.set(year, month, 1);
        boolean startMonth = startYear && month == start.get(Calendar.MONTH);
        boolean endMonth = endYear && month == end.get(Calendar.MONTH);
        fill(2, startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                endMonth ? end.get(Calendar.DAY_OF_MONTH) : m.getActualMaximum(Calendar.DAY_OF_MONTH),
                c.get(Calendar.DAY_OF_MONTH), 0);
        fill(3, 0, 23, c.get(Calendar.HOUR_OF_DAY), 0);
        if (minuteAdapter != null) {
            List<String> items = new ArrayList<>();
            for (int i = 0; i < minuteAdapter.getItemsCount(); i++) {
                items.add(two(Integer.parseInt(String.valueOf(minuteAdapter.getItem(i)))) + label(4));
            }
            columns[4].setItems(items);
            firstValue[4] = 0;
            int index = minuteAdapter.indexOf(c.get(Calendar.MINUTE));
            columns[4].setCurrentItem(index < 0 ? 0 : index);
        } else {
            fill(4, 0, 59, c.get(Calendar.MINUTE), 0);
        }
        fill(5, 0, 59, c.get(Calendar.SECOND), 0);
        updating = false;
    }

    /** Column i gets the values from..to (shown plus shift, as months are), set on value. */
    private void fill(int i, int from, int to, int value, int shift) {
        List<String> items = new ArrayList<>();
        for (int v = from; v <= to; v++) {
            items.add((i == 0 ? String.valueOf(v) : two(v + shift)) + label(i));
        }
        firstValue[i] = from;
        columns[i].setItems(items);
        columns[i].setCurrentItem(value - from);
    }

    private String label(int i) {
        String[] labels = mPickerOptions.labels;
        return labels != null && labels.length > i && labels[i] != null ? labels[i] : "";
    }

    private static String two(int v) {
        return v < 10 ? "0" + v : String.valueOf(v);
    }

    private Date getTime() {
        Calendar c = readWheels();
        if (minuteAdapter == null) {
            c.setTimeInMillis(clamp(c.getTimeInMillis()));
        }
        return c.getTime();
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(getTime(), clickView);
        }
    }
}
