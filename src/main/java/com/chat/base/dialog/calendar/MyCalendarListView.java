/*
 * Shows twelve months in a RecyclerView whose views are built in code; each month is firstMonth
 * advanced by its list position. The picked range is kept in start and end. A tap on a day goes to
 * onDayClick, which changes the range, tells the listener, and rebinds all months so the highlight
 * follows. setDefoutTime sets the range from text without calling the listener.
 */
package com.chat.base.dialog.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A scrolling list of months (the last twelve up to this one) for picking a date range: the first
 * tap picks the start day, the second the end day (swapped if earlier), a third starts over.
 * Future days cannot be picked. Dates are "yyyy-MM-dd".
 */
public class MyCalendarListView extends RecyclerView {

    /** Told whether a whole range is picked, and the range once it is. */
    public interface OnDateSelected {
        void hasSelect(boolean select);

        void selected(String startDate, String endDate);
    }

    /**
     * List positions 0 to 11; position 11 is the current month.
     */
    private static final int MONTHS = 12;
    private static final int SELECTED_COLOR = 0xFF7B61FF;
    /**
     * The selected color at alpha 0x33 (about 20%).
     */
    private static final int RANGE_COLOR = 0x337B61FF;

    /**
     * Parsed dates fall at midnight, the same time as the days built in bind, which lets
     * Date.equals match a picked day.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final Calendar firstMonth;
    private Date start;
    private Date end;
    private OnDateSelected listener;

    public MyCalendarListView(Context context) {
        this(context, null);
    }

    public MyCalendarListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // On any day of the current month, this gives the 1st at 00:00 eleven months earlier, so
        // position 11 is the current month.
        firstMonth = Calendar.getInstance();
        firstMonth.set(Calendar.DAY_OF_MONTH, 1);
        // Midnight is needed so the cloned day dates equal the parsed start and end.
        clearTime(firstMonth);
        firstMonth.add(Calendar.MONTH, -(MONTHS - 1));
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new MonthAdapter());
        // Opens on the current month, the last item.
        scrollToPosition(MONTHS - 1);
    }

    public void setOnDateSelected(OnDateSelected listener) {
        this.listener = listener;
    }

    /** Shows this range as picked (dates that cannot be read are ignored). */
    public void setDefoutTime(String startTime, String endTime) {
        try {
            // A null or unreadable text in either argument clears both dates; the order of the two
            // dates is not checked.
            start = format.parse(startTime);
            end = format.parse(endTime);
        } catch (ParseException | NullPointerException e) {
            start = null;
            end = null;
        }
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private void onDayClick(Date day) {
        // A first tap, or a tap after a whole range, starts a new range.
        if (start == null || end != null) {
            start = day;
            end = null;
        } else if (day.before(start)) {
            end = start;
            start = day;
        } else {
            end = day;
        }
        if (listener != null) {
            // Gets false after the first tap of a range and true after the second.
            listener.hasSelect(end != null);
            if (end != null) listener.selected(format.format(start), format.format(end));
        }
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    private class MonthAdapter extends Adapter<MonthHolder> {
        @NonNull
        @Override
        public MonthHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MonthHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(@NonNull MonthHolder holder, int position) {
            // Works on a clone so firstMonth stays fixed.
            Calendar month = (Calendar) firstMonth.clone();
            month.add(Calendar.MONTH, position);
            holder.bind(month);
        }

        @Override
        public int getItemCount() {
            return MONTHS;
        }
    }

    private class MonthHolder extends ViewHolder {
        private final TextView title;
        private final GridLayout grid;

        MonthHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.BLACK);
            title.setPadding(0, 24, 0, 12);
            grid = new GridLayout(context);
            grid.setColumnCount(7);
            root.addView(title);
            root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        void bind(Calendar month) {
            // Calendar months start at 0, hence the + 1 in "yyyy-MM".
            title.setText(String.format(Locale.US, "%d-%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1));
            grid.removeAllViews();
            Date today = new Date();
            // Weeks start on Sunday; a month that begins on a Wednesday gets 3 blank cells.
            int leading = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int cell = 0; cell < leading + days; cell++) {
                TextView dayView = new TextView(itemView.getContext());
                dayView.setGravity(Gravity.CENTER);
                dayView.setPadding(0, 20, 0, 20);
                // A column weight of 1 with width 0 splits each row into seven equal columns.
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                        GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
                params.width = 0;
                grid.addView(dayView, params);
                // Blank cells keep the day columns aligned but get no text or click.
                if (cell < leading) continue;
                Calendar dayCal = (Calendar) month.clone();
                dayCal.set(Calendar.DAY_OF_MONTH, cell - leading + 1);
                Date day = dayCal.getTime();
                dayView.setText(String.valueOf(cell - leading + 1));
                // today includes the current time, so today's midnight is not after it and can be
                // picked, while tomorrow cannot.
                boolean future = day.after(today);
                boolean picked = day.equals(start) || day.equals(end);
                // Strict after and before leave out the two ends, which take SELECTED_COLOR
                // instead.
                boolean inRange = start != null && end != null && day.after(start) && day.before(end);
                dayView.setTextColor(future ? Color.LTGRAY : picked ? Color.WHITE : Color.BLACK);
                dayView.setBackgroundColor(picked ? SELECTED_COLOR : inRange ? RANGE_COLOR : Color.TRANSPARENT);
                if (!future) {
                    // Cells are rebuilt on every bind, so a future day never keeps a listener from
                    // an earlier bind.
                    dayView.setOnClickListener((View v) -> onDayClick(day));
                }
            }
        }
    }
}
