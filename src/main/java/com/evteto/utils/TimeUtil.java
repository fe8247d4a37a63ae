/*
 * Parses date strings of a few fixed lengths into Date objects, measures them against the current
 * clock, and drives a countdown shown in a TextView that updates once per second. stringToDate is
 * the shared parser: getTimeBetweenNow, isAferCurrent, isBefourCurrent, getTimeAgo and
 * getTimeStamp all go through it and return their default value when it gives null. The two
 * formatMillisecond overloads split a millisecond span into rounded hours, minutes and seconds.
 * The countdown keeps its remaining day, hour, minute and second in instance fields, and
 * initCountDown must run before startCountDown. After that, a Timer posts one message per second
 * to a Handler, which decrements those fields and rewrites the view until they reach zero or
 * stopCountDown cancels the timer.
 */
package com.evteto.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import helper.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class TimeUtil {

    /**
     * Unit labels placed after the day, hour, minute and second numbers in the countdown text;
     * setCountDownStrings replaces all four at once.
     */
    private String dayStr = "天";

    private String hourStr = "小时";

    private String mineteStr = "分";

    private String secStr = "秒";

    /**
     * Shown instead of the numbers: completedStr once every unit has reached zero, failStr on any
     * tick where a unit is negative.
     */
    private String completedStr = "正在进行";

    private String failStr = "超时";

    /**
     * Remaining countdown units. setUpCountDown loads them on each initCountDown, and between
     * inits only handleMessage changes them, one second per message, on the thread that called
     * initCountDown.
     */
    private int day = 0;

    private int hour = 0;

    private int minute = 0;

    private int second = 0;

    /**
     * 毫秒转时分秒 (毫秒，小时型)
     * @return [小时,分钟,秒]
     */
    public static int[] formatMillisecond(int timeMillisecond) {
        // Builds [hours, minutes, seconds, 0] from a millisecond span. Whole seconds come from
        // integer division, leftover milliseconds round the second up, and any carry passes into
        // minutes and then hours. Zero or negative input skips the whole block and returns four
        // zeros. The fourth slot is never written, and hours are not capped at 24.
        int[] time = new int[4];
        if (timeMillisecond > 0) {
            int millsSecond = (timeMillisecond % 1000);
            int allSeconds = timeMillisecond / 1000;
            int second = allSeconds % 60;
            // Total minutes before the hour split. For 3,725,600 ms, allSeconds is 3725 and second
            // is 5, so minute is 3720 / 60 = 62 and hour becomes 1.
            int minute = (allSeconds - second) / 60;
            int hour = (minute / 60);
            // Keeps minutes inside the hour: 62 becomes 2, giving 1 h 2 min before rounding.
            if (minute >= 60) {
                minute = minute % 60;
            }
            // Rounds up only when strictly above 500. The 600 leftover ms lift 5 s to 6 s, so
            // 3,725,600 ms ends as [1, 2, 6, 0], while exactly 500 ms is dropped.
            if (millsSecond > 500) {
                second++;
            }
            // Rounding can push seconds to 60. For 59,700 ms, second goes from 59 to 60, which
            // becomes 0 s and 1 min.
            if (second == 60) {
                second = 0;
                minute++;
            }
            // The second carry can fill a minute in turn. For 3,599,600 ms, 59 min 59 s rounds to
            // 59 min 60 s, then 60 min 0 s, and ends as 1 h 0 min 0 s.
            if (minute == 60) {
                minute = 0;
                hour++;
            }
            time[0] = hour;
            time[1] = minute;
            time[2] = second;
        }
        return time;
    }


    /**
     * 毫秒转时分秒 (毫秒，小时型)
     * @return [小时,分钟,秒]
     */
    public static int[] formatMillisecond(Long timeMillisecond) {
        // Same split as the int overload, for spans held in a Long. The long values passed by the
        // methods below are boxed to reach this overload, because a long cannot narrow to the int
        // version. Unboxing here means a null argument throws NullPointerException.
        int[] time = new int[4];
        if (timeMillisecond > 0) {
            int millsSecond = (int)(timeMillisecond % 1000);
            // The seconds count is narrowed to int, so the result matches the span only while it
            // stays within Integer.MAX_VALUE seconds.
            int allSeconds = (int) (timeMillisecond / 1000);
            int second = allSeconds % 60;
            int minute = (allSeconds - second) / 60;
            int hour = (minute / 60);
            if (minute >= 60) {
                minute = minute % 60;
            }
            if (millsSecond > 500) {
                second++;
            }
            if (second == 60) {
                second = 0;
                minute++;
            }
            if (minute == 60) {
                minute = 0;
                hour++;
            }
            time[0] = hour;
            time[1] = minute;
            time[2] = second;
        }
        return time;
    }

    /**
     * 计算当前与目标时间的时间差
     *
     * @param time 目标时间
     * @return [天， 时，分，秒]
     */
    public int[] getTimeBetweenNow(String time) {
        // When StringUtils.isEmpty accepts the input, or it does not parse, all four values stay 0.
        int[] data = new int[4];
        // A target in the past gives a negative span, which formatMillisecond treats like zero, so
        // past times also yield [0, 0, 0, 0].
        if (!StringUtils.isEmpty(time)) {
            Date date = stringToDate(time);
            if (date == null) return data;
            long timeLong = date.getTime();
            long currentTime = System.currentTimeMillis();
            long betweenTime = timeLong - currentTime;
            // The hour slot is the uncapped total, so whole days are split off below.
            int[] allTimes = formatMillisecond(betweenTime);
            int hour = allTimes[0]; //获取时间戳总小时
            // Example: a target 50 h 3 min 4 s ahead gives [2, 2, 3, 4]. Under 24 hours the else
            // branch gives the same result the division would, with day 0.
            if (hour >= 24) {
                data[0] = hour / 24; // 天
                data[1] = hour % 24; // 小时
            } else {
                data[0] = 0; // 天
                data[1] = hour; //不超过一天，总时间戳即剩余时间
            }
            data[2] = allTimes[1]; // 分
            data[3] = allTimes[2]; // 秒
        }
        return data;
    }

    /**
     * 判断是否在当前时间之后
     *
     * @param time 指定时间
     */
    public boolean isAferCurrent(String time) {
        // True only when the parsed time is strictly later than the clock reading taken here. The
        // same instant, empty input or a string that does not parse gives false.
        boolean back = false;
        if (!StringUtils.isEmpty(time)) {
            Date date = stringToDate(time);
            if (date == null) return back;
            long timeLong = date.getTime();
            long currentTime = System.currentTimeMillis();
            long betweenTime = timeLong - currentTime;
            if (betweenTime > 0) back = true;
        }
        return back;
    }

    /**
     * 判断是否在当前时间之前
     *
     * @param time 指定时间
     */
    public boolean isBefourCurrent(String time) {
        // Mirror of isAferCurrent with the subtraction reversed: true only when the parsed time is
        // strictly earlier than now. It gives false for the same instant, empty input or a string
        // that does not parse.
        boolean back = false;
        if (!StringUtils.isEmpty(time)) {
            Date date = stringToDate(time);
            if (date == null) return back;
            long timeLong = date.getTime();
            long currentTime = System.currentTimeMillis();
            long betweenTime = currentTime - timeLong;
            if (betweenTime > 0) back = true;
        }
        return back;
    }

    /**
     * 计算目标时间已过去的时间
     *
     * @param oldTime 目标时间
     * @return 描述字符串
     */
    public String getTimeAgo(String oldTime) {
        // Returns an empty string when the input is empty, does not parse, or is not strictly in
        // the past. Otherwise it picks the coarsest unit whose threshold the elapsed hours exceed.
        String backTime = new String();
        if (!StringUtils.isEmpty(oldTime)) {
            long currentTime = System.currentTimeMillis();
            Date date = stringToDate(oldTime);
            if (date == null) return backTime;
            long oldTimeLong = date.getTime();
            long betweenTime = currentTime - oldTimeLong;
            // hour is the uncapped total, for example 30 for a day and a quarter. minute is only
            // the remainder inside the last hour, after formatMillisecond's rounding.
            int[] allTimes = formatMillisecond(betweenTime);
            int hour = allTimes[0]; //获取时间戳总小时
            int minute = allTimes[1]; //获取分钟
            // A zero or negative span goes to the else branch, which only logs and leaves backTime
            // empty.
            if (betweenTime > 0) {
                // Years use a fixed 365-day year: 9,000 h is over 8,760, so 9000 / 8760 gives 1年前.
                if (hour > 8760) {// 8760=365*24
                    int year = hour / 8760;
                    backTime = year + "年前";
                } else if (hour > 720) { // 720=30*24
                    int month = hour / 720;
                    backTime = month + "月前";
                } else if (hour > 24) { //24小时
                    int day = hour / 24; // 天
                    backTime = day + "天前";
                } else if (hour > 0) {
                    backTime = hour + "小时前";
                } else if (minute >= 5) {
                    backTime = minute + "分钟前";
                } else {
                    backTime = "刚刚";
                }
            } else {
                Log.i("===TimeUtil format error===", "error");
            }
        }
        return backTime;
    }

    /**
     * 时间字符串转时间对象
     */
    public Date stringToDate(String strDate) {
        // Chooses a pattern from the string's length alone, then parses with the default locale
        // and SimpleDateFormat's default time zone. Returns null for null or empty input and,
        // after printing the stack trace, for any ParseException. Every caller in this class
        // checks for that null.
        Date date = null;
        try {
            if (strDate != null && !"".equals(strDate)) {
                SimpleDateFormat simpleDateFormat;
                // Only lengths 4, 7, 10 and 16 get a shorter pattern; every other length,
                // including the 19 characters of a full date-time, uses yyyy-MM-dd HH:mm:ss.
                // Length is the only check, so a 10-character date written with slashes fails the
                // yyyy-MM-dd pattern and gives null.
                if (strDate.length() == 4) { // 2016
                    simpleDateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
                } else if (strDate.length() == 7) {  // 2016-12
                    simpleDateFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
                } else if (strDate.length() == 10) { // 2016-12-09
                    simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                } else if (strDate.length() == 16) { // 2016-12-09 17:10
                    simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                } else { // 2016-12-09 17:10:13
                    simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                }
                // A new formatter is built on every call, so no SimpleDateFormat instance is
                // shared between calls. It keeps its default lenient parsing, so an out-of-range
                // field such as month 13 rolls into the next year instead of failing.
                date = simpleDateFormat.parse(strDate);
            }
        } catch (ParseException px) {
            px.printStackTrace();
        }
        return date;
    }

    /**
     * 时间字符串转时间戳
     */
    public long getTimeStamp(String timeStr) {
        // Empty input, or input that does not parse, returns 0 instead of a timestamp.
        long timeStamp = 0;
        if (!StringUtils.isEmpty(timeStr)) {
            Date date = stringToDate(timeStr);
            if (date == null) return timeStamp;
            // Epoch milliseconds of the parsed instant, read in the default time zone the
            // formatter used.
            timeStamp = date.getTime();
        }
        return timeStamp;
    }

    /**
     * 当前时间是否在任一开始时间(startTimes)起，时长(duration)之内
     */
    public boolean isKillTimeIn(long[] startTimes, long duration) {
        // The first loop gives each start time its own flag, and the second loop ORs the flags
        // together with no early exit, so every entry is checked. A null array throws
        // NullPointerException when its length is read.
        boolean isBack = false;
        long currentTime = System.currentTimeMillis();
        boolean[] inWindow = new boolean[startTimes.length];
        for (int i = 0; i < inWindow.length; i++) {
            // Both ends are inclusive: a current time equal to startTimes[i] or to startTimes[i] +
            // duration counts as inside. An empty array returns false.
            if ((currentTime >= startTimes[i]) && (currentTime <= (startTimes[i] + duration))) {
                inWindow[i] = true;
            } else {
                inWindow[i] = false;
            }
        }
        // Example: startTimes {1000, 5000}, duration 2000 and a clock of 6000 give windows
        // 1000–3000 and 5000–7000. Only the second flag is true, and the result is true.
        for (int i = 0; i < inWindow.length; i++) {
            if (inWindow[i]) {
                isBack = true;
            }
        }
        return isBack;
    }

/************************** 倒计时相关 ************************************************************/

    /**
     * 设置倒计时字符串
     */
    public void setCountDownStrings(String dayStr, String hourStr, String mineteStr, String secStr) {
        // Only the labels change; digits and zero padding still come from the handler. The handler
        // reads these fields on every message, so the new labels appear from the next tick.
        this.dayStr = dayStr;
        this.hourStr = hourStr;
        this.mineteStr = mineteStr;
        this.secStr = secStr;
    }

    /**
     * 设置待开始或已结束时的提示字符串
     */
    public void setCompletedAndFailString(String completedStr, String failStr) {
        // Like the unit labels, these are read when a message is handled, so a change takes effect
        // on the next tick.
        this.completedStr = completedStr;
        this.failStr = failStr;
    }

    /**
     * 初始化倒计时
     */
    public void initCountDown(int mDay, int mHour, int mMinute, int mSecond, final TextView timeView) {
        // A countdown still running is stopped first, so its Timer does not tick the new one.
        stopCountDown();
        // Loads the starting values and builds a new Handler on the calling thread. handleMessage
        // writes to timeView, so this call belongs on the thread that owns that view.
        setUpCountDown(mDay, mHour, mMinute, mSecond, timeView);
        // The task reads the handler field each time it runs.
        timerTask = new TimerTask() {
            // Runs on the Timer's own background thread, so it touches no view and only posts a
            // message; the view changes when the handler processes it.
            public void run() {
                Message msg = new Message();
                // handleMessage never reads what, so every message is treated as one tick.
                msg.what = 0;
                handler.sendMessage(msg);
            }
        };
        // The Timer is created but not scheduled, so nothing ticks until startCountDown.
        timer = new Timer();
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        // Requires initCountDown first. timer and timerTask are null before it, after
        // stopCountDown and after the countdown reaches zero, and this call then throws
        // NullPointerException. The first run has no delay, so the display drops one second at
        // once: from 0 d 0 h 1 min 5 s the first text is 00天00小时01分04秒. Calling this twice after
        // one init makes Timer.schedule throw IllegalStateException, since the task is already
        // scheduled.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 销毁倒计时
     */
    public void stopCountDown() {
        // Cancelling the Timer stops further runs of the task, and both references are then
        // cleared, so a later start needs a fresh initCountDown. With nothing running it does
        // nothing, so initCountDown can call it unconditionally.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }
    }

    /**
     * Replaced by every setUpCountDown; the timer task posts to whichever handler this field holds
     * when the task runs.
     */
    private Handler handler;

    /**
     * Null before initCountDown, after stopCountDown and after the countdown reaches zero.
     */
    private Timer timer;

    /**
     * Cleared together with the timer. A TimerTask cannot be scheduled twice, so each
     * initCountDown builds a new one.
     */
    private TimerTask timerTask;


    /**
     * Copies the four starting values into the shared fields and builds the Handler whose
     * handleMessage moves the countdown down one second per message. Values are not normalised, so
     * a minute of 75 counts down from 75. The no-argument Handler constructor binds the handler to
     * the calling thread's looper, and handleMessage runs there.
     */
    @SuppressLint("HandlerLeak")
    private void setUpCountDown(final int mDay, final int mHour, final int mMinute, final int mSecond, final TextView timeView) {
        day = mDay;
        hour = mHour;
        minute = mMinute;
        second = mSecond;
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Each message either shows the next lower second or, when any unit is already
                // negative, shows failStr. On the failStr path the timer is not cancelled, so
                // failStr is written again each second until stopCountDown.
                if (day >= 0 && hour >= 0 && minute >= 0 && second >= 0) {
                    // The nesting picks the unit to borrow from. The lowest non-zero unit,
                    // counting up from seconds, is decremented, and the zero units below it reset
                    // to 59 (23 for hours). The day == 0 branch writes the day as 00, the day < 10
                    // branch pads it to two digits, and the last branch writes it unpadded.
                    if (day == 0) {
                        if (hour == 0) {
                            if (minute == 0) {
                                if (second == 0) {
                                    // All units are zero: the completion text replaces the numbers
                                    // and the timer is cancelled, so no further ticks are
                                    // scheduled.
                                    timeView.setText(completedStr);

                                    // The same steps as stopCountDown, done inline; afterwards
                                    // startCountDown would find timer null.
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                    if (timerTask != null) {
                                        timerTask = null;
                                    }

                                } else {
                                    // Only seconds remain. 0 d 0 h 0 min 7 s becomes
                                    // 00天00小时00分06秒. From 1 s the text shows 00天00小时00分00秒, and
                                    // the following tick shows completedStr.
                                    second--;
                                    if (second >= 10) {
                                        timeView.setText("0" + day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + second + secStr);
                                    } else {
                                        timeView.setText("0" + day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + "0" + second + secStr);
                                    }
                                }
                            } else {
                                // Borrows a minute: 0 d 0 h 3 min 0 s becomes 00天00小时02分59秒.
                                // Seconds are 59 here, so only the minute needs a padding check.
                                if (second == 0) {
                                    second = 59;
                                    minute--;
                                    if (minute >= 10) {
                                        timeView.setText("0" + day + dayStr + "0" + hour + hourStr + minute + mineteStr + second + secStr);
                                    } else {
                                        timeView.setText("0" + day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + second + secStr);
                                    }
                                } else {
                                    // Each unit under 10 gets a leading 0 through the nested
                                    // checks. Starting from 0 d 0 h 12 min 10 s, the decrement
                                    // gives 00天00小时12分09秒.
                                    second--;
                                    if (second >= 10) {
                                        if (minute >= 10) {
                                            timeView.setText("0" + day + dayStr + "0" + hour + hourStr + minute + mineteStr + second + secStr);
                                        } else {
                                            timeView.setText("0" + day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + second + secStr);
                                        }
                                    } else {
                                        if (minute >= 10) {
                                            timeView.setText("0" + day + dayStr + "0" + hour + hourStr + minute + mineteStr + "0" + second + secStr);
                                        } else {
                                            timeView.setText("0" + day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + "0" + second + secStr);
                                        }
                                    }
                                }
                            }
                        } else {
                            // Hours remain in the day-zero branch; an hour of 10 or more is
                            // written without the extra 0.
                            if (minute == 0) {
                                // Borrows an hour: 0 d 5 h 0 min 0 s becomes 00天04小时59分59秒.
                                if (second == 0) {
                                    minute = 59;
                                    second = 59;
                                    hour--;
                                    if (hour >= 10) {
                                        if (second >= 10) {
                                            timeView.setText("0" + day + dayStr + hour + hourStr + minute + mineteStr + second + secStr);
                                        } else {
                                            timeView.setText("0" + day + dayStr + hour + hourStr + minute + mineteStr + "0" + second + secStr);
                                        }
                                    } else {
                                        if (second >= 10) {
                                            timeView.setText("0" + day + dayStr + "0" + hour + hourStr + minute + mineteStr + second + secStr);
                                        } else {
                                            timeView.setText("0" + day + dayStr + "0" + hour + hourStr + minute + mineteStr + "0" + second + secStr);
                                        }
                                    }
                                } else {
                                    // The minute is zero in this branch, so it is always written
                                    // as 00, while hour and second are padded as needed.
                                    second--;
                                    if (hour >= 10) {
                                        if (second >= 10) {
                                            timeView.setText("0" + day + dayStr + hour + hourStr + "0" + minute + mineteStr + second + secStr);
                                        } else {
                                            timeView.setText("0" + day + dayStr + hour + hourStr + "0" + minute + mineteStr + "0" + second + secStr);
                                        }
                                    } else {
                                        if (second >= 10) {
                                            timeView.setText("0" + day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + second + secStr);
                                        } else {
                                            timeView.setText("0" + day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + "0" + second + secStr);
                                        }
                                    }
                                }
                            } else {
                                // Borrows a minute while hours remain: 0 d 12 h 30 min 0 s becomes
                                // 00天12小时29分59秒.
                                if (second == 0) {
                                    second = 59;
                                    minute--;
                                    if (hour >= 10) {
                                        if (second >= 10) {
                                            if (minute >= 10) {
                                                timeView.setText("0" + day + dayStr + hour + hourStr + minute + mineteStr + second + secStr);
                                            } else {
                                                timeView.setText("0" + day + dayStr + hour + hourStr + "0" + minute + mineteStr + second + secStr);
                                            }
                                        } else {
                                            if (minute >= 10) {
                                                timeView.setText("0" + day + dayStr + hour + hourStr + minute + mineteStr + "0" + second + secStr);
                                            } else {
                                                timeView.setText("0" + day + dayStr + hour + hourStr + "0" + minute + mineteStr + "0" + second + secStr);
                                            }
                                        }
                                    } else {
                                        if (second >= 10) {
                                            if (minute >= 10) {
                                                timeView.setText("0" + day + dayStr + "0" + hour + hourStr + minute + mineteStr + second + secStr);
                                            } else {
                                                timeView.setText("0" + day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + second + secStr);
                                            }
                                        } else {
                                            if (minute >= 10) {
                                                timeView.setText("0" + day + dayStr + "0" + hour + hourStr + minute + mineteStr + "0" + second + secStr);
                                            } else {
                                                timeView.setText("0" + day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + "0" + second + secStr);
                                            }
                                        }
                                    }
                                } else {
                                    // A one-second step with hour, minute and second all above
                                    // zero. The eight setText variants cover every padding
                                    // combination of the three.
                                    second--;
                                    if (hour >= 10) {
                                        if (second >= 10) {
                                            if (minute >= 10) {
                                                timeView.setText("0" + day + dayStr + hour + hourStr + minute + mineteStr + second + secStr);
                                            } else {
                                                timeView.setText("0" + day + dayStr + hour + hourStr + "0" + minute + mineteStr + second + secStr);
                                            }
                                        } else {
                                            if (minute >= 10) {
                                                timeView.setText("0" + day + dayStr + hour + hourStr + minute + mineteStr + "0" + second + secStr);
                                            } else {
                                                timeView.setText("0" + day + dayStr + hour + hourStr + "0" + minute + mineteStr + "0" + second + secStr);
                                            }
                                        }
                                    } else {
                                        if (second >= 10) {
                                            if (minute >= 10) {
                                                timeView.setText("0" + day + dayStr + "0" + hour + hourStr + minute + mineteStr + second + secStr);
                                            } else {
                                                timeView.setText("0" + day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + second + secStr);
                                            }
                                        } else {
                                            if (minute >= 10) {
                                                timeView.setText("0" + day + dayStr + "0" + hour + hourStr + minute + mineteStr + "0" + second + secStr);
                                            } else {
                                                timeView.setText("0" + day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + "0" + second + secStr);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // One to nine days: the day always gets a leading 0, so 3 days shows as
                        // 03天.
                        if (day < 10) {
                            if (hour == 0) {
                                if (minute == 0) {
                                    if (second == 0) {
                                        // Borrows a day: 1 d 0 h 0 min 0 s becomes 00天23小时59分59秒,
                                        // and from the next tick the day == 0 branch takes over.
                                        day--;
                                        hour = 23;
                                        minute = 59;
                                        second = 59;
                                        timeView.setText("0" + day + dayStr + hour + hourStr + minute + mineteStr + second + secStr);
                                    } else {
                                        second--;
                                        if (second >= 10) {
                                            timeView.setText("0" + day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + second + secStr);
                                        } else {
                                            timeView.setText("0" + day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + "0" + second + secStr);
                                        }
                                    }
                                } else {
                                    if (second == 0) {
                                        second = 59;
                                        minute--;
                                        if (minute >= 10) {
                                            timeView.setText("0" + day + dayStr + "0" + hour + hourStr + minute + mineteStr + second + secStr);
                                        } else {
                                            timeView.setText("0" + day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + second + secStr);
                                        }
                                    } else {
                                        second--;
                                        if (second >= 10) {
                                            if (minute >= 10) {
                                                timeView.setText("0" + day + dayStr + "0" + hour + hourStr + minute + mineteStr + second + secStr);
                                            } else {
                                                timeView.setText("0" + day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + second + secStr);
                                            }
                                        } else {
                                            if (minute >= 10) {
                                                timeView.setText("0" + day + dayStr + "0" + hour + hourStr + minute + mineteStr + "0" + second + secStr);
                                            } else {
                                                timeView.setText("0" + day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + "0" + second + secStr);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // With hours left, the hour, minute and second handling matches
                                // the day == 0 branch above; only the day value in the prefix
                                // differs.
                                if (minute == 0) {
                                    if (second == 0) {
                                        minute = 59;
                                        second = 59;
                                        hour--;
                                        if (hour >= 10) {
                                            if (second >= 10) {
                                                timeView.setText("0" + day + dayStr + hour + hourStr + minute + mineteStr + second + secStr);
                                            } else {
                                                timeView.setText("0" + day + dayStr + hour + hourStr + minute + mineteStr + "0" + second + secStr);
                                            }
                                        } else {
                                            if (second >= 10) {
                                                timeView.setText("0" + day + dayStr + "0" + hour + hourStr + minute + mineteStr + second + secStr);
                                            } else {
                                                timeView.setText("0" + day + dayStr + "0" + hour + hourStr + minute + mineteStr + "0" + second + secStr);
                                            }
                                        }
                                    } else {
                                        second--;
                                        if (hour >= 10) {
                                            if (second >= 10) {
                                                timeView.setText("0" + day + dayStr + hour + hourStr + "0" + minute + mineteStr + second + secStr);
                                            } else {
                                                timeView.setText("0" + day + dayStr + hour + hourStr + "0" + minute + mineteStr + "0" + second + secStr);
                                            }
                                        } else {
                                            if (second >= 10) {
                                                timeView.setText("0" + day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + second + secStr);
                                            } else {
                                                timeView.setText("0" + day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + "0" + second + secStr);
                                            }
                                        }
                                    }
                                } else {
                                    // Borrows a minute with days and hours left: 2 d 3 h 20 min 0
                                    // s becomes 02天03小时19分59秒.
                                    if (second == 0) {
                                        second = 59;
                                        minute--;
                                        if (hour >= 10) {
                                            if (second >= 10) {
                                                if (minute >= 10) {
                                                    timeView.setText("0" + day + dayStr + hour + hourStr + minute + mineteStr + second + secStr);
                                                } else {
                                                    timeView.setText("0" + day + dayStr + hour + hourStr + "0" + minute + mineteStr + second + secStr);
                                                }
                                            } else {
                                                if (minute >= 10) {
                                                    timeView.setText("0" + day + dayStr + hour + hourStr + minute + mineteStr + "0" + second + secStr);
                                                } else {
                                                    timeView.setText("0" + day + dayStr + hour + hourStr + "0" + minute + mineteStr + "0" + second + secStr);
                                                }
                                            }
                                        } else {
                                            if (second >= 10) {
                                                if (minute >= 10) {
                                                    timeView.setText("0" + day + dayStr + "0" + hour + hourStr + minute + mineteStr + second + secStr);
                                                } else {
                                                    timeView.setText("0" + day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + second + secStr);
                                                }
                                            } else {
                                                if (minute >= 10) {
                                                    timeView.setText("0" + day + dayStr + "0" + hour + hourStr + minute + mineteStr + "0" + second + secStr);
                                                } else {
                                                    timeView.setText("0" + day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + "0" + second + secStr);
                                                }
                                            }
                                        }
                                    } else {
                                        // A plain one-second step with every unit above zero, for
                                        // example 5 d 12 h 40 min 30 s becoming 05天12小时40分29秒.
                                        second--;
                                        if (hour >= 10) {
                                            if (second >= 10) {
                                                if (minute >= 10) {
                                                    timeView.setText("0" + day + dayStr + hour + hourStr + minute + mineteStr + second + secStr);
                                                } else {
                                                    timeView.setText("0" + day + dayStr + hour + hourStr + "0" + minute + mineteStr + second + secStr);
                                                }
                                            } else {
                                                if (minute >= 10) {
                                                    timeView.setText("0" + day + dayStr + hour + hourStr + minute + mineteStr + "0" + second + secStr);
                                                } else {
                                                    timeView.setText("0" + day + dayStr + hour + hourStr + "0" + minute + mineteStr + "0" + second + secStr);
                                                }
                                            }
                                        } else {
                                            if (second >= 10) {
                                                if (minute >= 10) {
                                                    timeView.setText("0" + day + dayStr + "0" + hour + hourStr + minute + mineteStr + second + secStr);
                                                } else {
                                                    timeView.setText("0" + day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + second + secStr);
                                                }
                                            } else {
                                                if (minute >= 10) {
                                                    timeView.setText("0" + day + dayStr + "0" + hour + hourStr + minute + mineteStr + "0" + second + secStr);
                                                } else {
                                                    timeView.setText("0" + day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + "0" + second + secStr);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Ten or more days: the day is written without padding, for example
                            // 12天.
                            if (hour == 0) {
                                if (minute == 0) {
                                    if (second == 0) {
                                        // Borrowing a day can drop it from 10 to 9, so this case
                                        // alone checks the day again: 10 d 0 h 0 min 0 s becomes
                                        // 09天23小时59分59秒.
                                        day--;
                                        hour = 23;
                                        minute = 59;
                                        second = 59;
                                        if (day >= 10) {
                                            timeView.setText(day + dayStr + hour + hourStr + minute + mineteStr + second + secStr);
                                        } else {
                                            timeView.setText("0" + day + dayStr + hour + hourStr + minute + mineteStr + second + secStr);
                                        }
                                    } else {
                                        second--;
                                        if (second >= 10) {
                                            // Hour and minute are both zero in this branch, so
                                            // both are written as 00.
                                            timeView.setText(day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + second + secStr);
                                        } else {
                                            timeView.setText(day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + "0" + second + secStr);
                                        }
                                    }
                                } else {
                                    if (second == 0) {
                                        second = 59;
                                        minute--;
                                        if (minute >= 10) {
                                            timeView.setText(day + dayStr + "0" + hour + hourStr + minute + mineteStr + second + secStr);
                                        } else {
                                            timeView.setText(day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + second + secStr);
                                        }
                                    } else {
                                        second--;
                                        if (second >= 10) {
                                            if (minute >= 10) {
                                                timeView.setText(day + dayStr + "0" + hour + hourStr + minute + mineteStr + second + secStr);
                                            } else {
                                                timeView.setText(day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + second + secStr);
                                            }
                                        } else {
                                            if (minute >= 10) {
                                                timeView.setText(day + dayStr + "0" + hour + hourStr + minute + mineteStr + "0" + second + secStr);
                                            } else {
                                                timeView.setText(day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + "0" + second + secStr);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // As in the lower-day branches, a zero minute and second with
                                // hours left borrows an hour and resets both to 59: 11 d 2 h 0 min
                                // 0 s becomes 11天01小时59分59秒.
                                if (minute == 0) {
                                    if (second == 0) {
                                        minute = 59;
                                        second = 59;
                                        hour--;
                                        if (hour >= 10) {
                                            if (second >= 10) {
                                                timeView.setText(day + dayStr + hour + hourStr + minute + mineteStr + second + secStr);
                                            } else {
                                                timeView.setText(day + dayStr + hour + hourStr + minute + mineteStr + "0" + second + secStr);
                                            }
                                        } else {
                                            if (second >= 10) {
                                                timeView.setText(day + dayStr + "0" + hour + hourStr + minute + mineteStr + second + secStr);
                                            } else {
                                                timeView.setText(day + dayStr + "0" + hour + hourStr + minute + mineteStr + "0" + second + secStr);
                                            }
                                        }
                                    } else {
                                        second--;
                                        if (hour >= 10) {
                                            if (second >= 10) {
                                                timeView.setText(day + dayStr + hour + hourStr + "0" + minute + mineteStr + second + secStr);
                                            } else {
                                                timeView.setText(day + dayStr + hour + hourStr + "0" + minute + mineteStr + "0" + second + secStr);
                                            }
                                        } else {
                                            if (second >= 10) {
                                                timeView.setText(day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + second + secStr);
                                            } else {
                                                timeView.setText(day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + "0" + second + secStr);
                                            }
                                        }
                                    }
                                } else {
                                    // Borrows a minute with ten or more days: 20 d 15 h 1 min 0 s
                                    // becomes 20天15小时00分59秒.
                                    if (second == 0) {
                                        second = 59;
                                        minute--;
                                        if (hour >= 10) {
                                            if (second >= 10) {
                                                if (minute >= 10) {
                                                    timeView.setText(day + dayStr + hour + hourStr + minute + mineteStr + second + secStr);
                                                } else {
                                                    timeView.setText(day + dayStr + hour + hourStr + "0" + minute + mineteStr + second + secStr);
                                                }
                                            } else {
                                                if (minute >= 10) {
                                                    timeView.setText(day + dayStr + hour + hourStr + minute + mineteStr + "0" + second + secStr);
                                                } else {
                                                    timeView.setText(day + dayStr + hour + hourStr + "0" + minute + mineteStr + "0" + second + secStr);
                                                }
                                            }
                                        } else {
                                            if (second >= 10) {
                                                if (minute >= 10) {
                                                    timeView.setText(day + dayStr + "0" + hour + hourStr + minute + mineteStr + second + secStr);
                                                } else {
                                                    timeView.setText(day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + second + secStr);
                                                }
                                            } else {
                                                if (minute >= 10) {
                                                    timeView.setText(day + dayStr + "0" + hour + hourStr + minute + mineteStr + "0" + second + secStr);
                                                } else {
                                                    timeView.setText(day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + "0" + second + secStr);
                                                }
                                            }
                                        }
                                    } else {
                                        // Every unit is above zero, so only the second changes: 15
                                        // d 10 h 10 min 10 s becomes 15天10小时10分09秒.
                                        second--;
                                        if (hour >= 10) {
                                            if (second >= 10) {
                                                if (minute >= 10) {
                                                    timeView.setText(day + dayStr + hour + hourStr + minute + mineteStr + second + secStr);
                                                } else {
                                                    timeView.setText(day + dayStr + hour + hourStr + "0" + minute + mineteStr + second + secStr);
                                                }
                                            } else {
                                                if (minute >= 10) {
                                                    timeView.setText(day + dayStr + hour + hourStr + minute + mineteStr + "0" + second + secStr);
                                                } else {
                                                    timeView.setText(day + dayStr + hour + hourStr + "0" + minute + mineteStr + "0" + second + secStr);
                                                }
                                            }
                                        } else {
                                            if (second >= 10) {
                                                if (minute >= 10) {
                                                    timeView.setText(day + dayStr + "0" + hour + hourStr + minute + mineteStr + second + secStr);
                                                } else {
                                                    timeView.setText(day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + second + secStr);
                                                }
                                            } else {
                                                if (minute >= 10) {
                                                    timeView.setText(day + dayStr + "0" + hour + hourStr + minute + mineteStr + "0" + second + secStr);
                                                } else {
                                                    timeView.setText(day + dayStr + "0" + hour + hourStr + "0" + minute + mineteStr + "0" + second + secStr);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Reached only when the fields hold a negative value. Each decrement above
                    // runs only on a unit greater than zero, so negatives come only from values
                    // passed to initCountDown.
                    timeView.setText(failStr);
                }
            }
        };
    }

}
