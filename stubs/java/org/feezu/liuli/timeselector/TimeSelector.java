// Stand-in for org.feezu.liuli's TimeSelector (a wheel date/time picker dialog), served by no
// registry here. A plain date picker dialog bounded by the start and end times; in YMDHM mode a
// time picker follows. The choice goes to ResultHandler.handle as "yyyy-MM-dd HH:mm" (00:00 in
// YMD mode). Only the members the project calls.
package org.feezu.liuli.timeselector;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeSelector {

    public interface ResultHandler {
        void handle(String time);
    }

    public enum MODE {
        YMD, YMDHM
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final ResultHandler handler;
    private final Date start;
    private final Date end;
    private MODE mode = MODE.YMDHM;

    /** start and end as "yyyy-MM-dd HH:mm" (anything after that is ignored). */
    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        this.start = parse(startDate);
        this.end = parse(endDate);
    }

    private static Date parse(String s) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.US).parse(s);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not " + FORMAT + ": " + s, e);
        }
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    /** The wheels of the original wrap round; a plain date picker has nothing to wrap. */
    public void setIsLoop(boolean isLoop) {
    }

    public void show() {
        Calendar initial = Calendar.getInstance();
        initial.setTime(end);
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int day) {
                if (mode == MODE.YMD) {
                    deliver(year, month, day, 0, 0);
                    return;
                }
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        deliver(year, month, day, hour, minute);
                    }
                }, 0, 0, true).show();
            }
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(start.getTime());
        dialog.getDatePicker().setMaxDate(end.getTime());
        dialog.show();
    }

    private void deliver(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute);
        handler.handle(new SimpleDateFormat(FORMAT, Locale.US).format(c.getTime()));
    }
}
