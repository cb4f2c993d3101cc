package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Activity_BaseMap extends Base_ActivityV2
    implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private int count;

    private Button _TimeSpecifiedPositiveButton;
    private boolean _IsScrollingMove_Date;
    private boolean _IsScrollingMove_Hour;
    private boolean _IsScrollingMove_Minute;
    private String[] _dateArray;
    private String[] _hourArray;
    private String[] _minuteArray;
    private String[] _dateValueArray;
    private String[] _hourValueArray;
    private String[] _minuteValueArray;
    private boolean _IsFlatRate = false;
    private String MustArrivalTime_date_bk;
    private String MustArrivalTime_hour_bk;
    private String MustArrivalTime_minute_bk;
    private int _BookingStartMinutes = 60;
    private int _BookingEndDays = 1;

    private boolean _IsGoldRank;

    private LinearLayout layout;

    private Data_Companies _Data_Companies;
    private Data_Orders _Data_Orders;

    private void clickTimeSpecified(final boolean isCancelPickup) {
        if (getIsTestMode()) { Global().showLog(Class_Global.LogMode.debag, "clickTimeSpecified"); }

        try {
            boolean isVipCarType = false;

            LayoutInflater inflater_mustarrival = LayoutInflater.from(this);
            View layout_mustarrival = inflater_mustarrival.inflate(R.layout.popup_mustarrival_dialog, (ViewGroup) findViewById(R.id.layout_mustarrival_root));
            AlertDialog.Builder alert_mustarrival = new AlertDialog.Builder(this);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdfhm = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            Calendar calendar_now = Calendar.getInstance();
            Calendar calendar_first = Calendar.getInstance();
            int hour = calendar_now.get(Calendar.HOUR);
            int minute = calendar_now.get(Calendar.MINUTE);
            // The first slot is one hour ahead, or two hours ahead after minute 55. The end day is
            // counted from this value, not from now.
            if (minute <= 55) {
                calendar_first = Global().addHour(calendar_now, 1);
            } else {
                calendar_first = Global().addHour(calendar_now, 2);
            }
            int count = 0;

            // region " ＶＩＰ車種判断 "
            if ( ! _IsFlatRate) {
                //Priority
                for (int i = 0; i < CARGROUP_TOLLRESERVEVALUE.length; i++) {
                    if (_Data_Orders.getCarType().equals(CARGROUP_TOLLRESERVEVALUE[i])) {
                        isVipCarType = true;
                    }
                }
            } else {
                //FlatRate
                for (int i = 0; i < CARGROUP_TOLLFLATRATEVALUE.length; i++) {
                    if (_Data_Orders.getCarType().equals(CARGROUP_TOLLFLATRATEVALUE[i])) {
                        isVipCarType = true;
                    }
                }
            }
            // endregion

            int bookingstartminutes = _BookingStartMinutes;
            int bookingenddays = _BookingEndDays;

            // Only company ID 1 changes the defaults. A VIP car on the flat rate must book 1440
            // minutes ahead. A non-VIP priority order from a gold-rank user needs only 30.
            if (_Data_Companies.getCompanyID() == 1) {

                if (isVipCarType) {

                    if (_IsFlatRate) {

                        // VIP車種：FlatRate -> 1440min
                        bookingstartminutes = 1440;

                    }
                } else if (!_IsFlatRate && _IsGoldRank) {

                    // 非VIP車種：Priority -> 30min
                    bookingstartminutes = 30;

                }

                // A gold-rank priority order gets 7 bookable days whether or not the car is VIP.
                if (!_IsFlatRate && _IsGoldRank) {
                    bookingenddays = 7;
                }

            }

            Calendar calendar_stday = Global().addMinute(calendar_now, bookingstartminutes);
            // The end of the range is calendar_first plus the allowed days. The start is now plus
            // the lead time.
            Calendar calendar_endday = Global().addDay(calendar_first, bookingenddays);

            //日付文字列生成
            String today = sdf.format(calendar_now.getTime());
            count = Global().getDateDiffDay(calendar_stday, calendar_endday);

            // Holds one entry per day starting from the start day, count + 1 entries in all. The
            // display array and the value array share the same indexes.
            _dateArray = new String[count + 1];
            _dateValueArray = new String[count + 1];

            for (int i = 0; i <= count; ++i) {
                if (i == 0) {
                    _dateValueArray[i] = sdf.format(calendar_stday.getTime());
                } else {
                    _dateValueArray[i] = sdf.format(Global().addDay(calendar_stday, i).getTime());
                }
                // A day equal to today shows the "today" label. Any other day shows the month and
                // day without leading zeros plus the weekday, in Japanese or slash form.
                if (_dateValueArray[i].equals(today)) {
                    _dateArray[i] = getResources().getString(R.string.dialog_order_mustarrival_today);
                } else {
                    String[] datepart = _dateValueArray[i].split("-"); //日付の分解
                    int year = Integer.parseInt(datepart[0]);
                    int month = Integer.parseInt(datepart[1]);
                    int day = Integer.parseInt(datepart[2]);
                    String week = Global().getWeekJpShotString(year, month, day);
                    if (Global().getIsLanguageJp()) {
                        _dateArray[i] = String.valueOf(month) + "月" + String.valueOf(day) + "日(" + week + ")";
                    } else {
                        _dateArray[i] = String.valueOf(month) + "/" + String.valueOf(day) + " (" + week + ")";
                    }
                }
            }

            // An empty string or "9999-99-99" means no date is set, the same marker that
            // clearMustArrivalTimes writes. Either one defaults to the first bookable day.
            if (_Data_Orders.getMustArrivalTime_date().equals("") || _Data_Orders.getMustArrivalTime_date().equals("9999-99-99")) {
                _Data_Orders.setMustArrivalTime_date(sdf.format(calendar_stday.getTime()));
            }
            final Addin_WheelView wheel_mustarrival_date = (Addin_WheelView) layout_mustarrival.findViewById(R.id.mustarrival_date);
            wheel_mustarrival_date.setVisibleItems(1); //表示行数
            final Addin_ArrayWheelAdapter<String> wheel_mustarrival_date_adapter = new Addin_ArrayWheelAdapter<String>(this, _dateArray);
            wheel_mustarrival_date.setViewAdapter(wheel_mustarrival_date_adapter);
            wheel_mustarrival_date.addScrollingListener(new Addin_OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(Addin_WheelView wheel) {
                    _IsScrollingMove_Date = true;
                    setTimeSpecifiedPosBtn();
                }

                @Override
                public void onScrollingFinished(Addin_WheelView wheel) {
                    _IsScrollingMove_Date = false;
                    setTimeSpecifiedPosBtn();
                }
            });

            int MustArrivalTime_date_CurrentIndex = 0;

            // Unlike the hour and minute searches, this loop does not stop, so the last matching
            // date wins. If the stored date falls outside the range, the wheel starts at the first
            // day.
            for (int i = 0; i < _dateValueArray.length; i++) {
                if (_dateValueArray[i].equals(_Data_Orders.getMustArrivalTime_date())) {
                    MustArrivalTime_date_CurrentIndex = i;
                }
            }

            wheel_mustarrival_date.setCurrentItem(MustArrivalTime_date_CurrentIndex);

            final Addin_WheelView wheel_mustarrival_hour = (Addin_WheelView) layout_mustarrival.findViewById(R.id.mustarrival_hour);
            wheel_mustarrival_hour.setVisibleItems(1); //表示行数
            // The label array changes with the language, but the index is looked up in
            // _hourValueArray and the OK handler reads the value array by wheel index. _hourArray
            // and _hourValueArray must therefore keep the same length and order.
            String[] hourlist = _hourArray;
            if (Global().getIsLanguageJp()) {
                hourlist = _hourArray;
            } else {
                hourlist = _hourValueArray;
            }
            final Addin_ArrayWheelAdapter<String> wheel_mustarrival_hour_adapter = new Addin_ArrayWheelAdapter<String>(this, hourlist);
            wheel_mustarrival_hour.setViewAdapter(wheel_mustarrival_hour_adapter);
            wheel_mustarrival_hour.addScrollingListener(new Addin_OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(Addin_WheelView wheel) {
                    _IsScrollingMove_Hour = true;
                    setTimeSpecifiedPosBtn();
                }

                @Override
                public void onScrollingFinished(Addin_WheelView wheel) {
                    _IsScrollingMove_Hour = false;
                    setTimeSpecifiedPosBtn();
                }
            });

            int MustArrivalTime_hour_CurrentIndex = 0;
            // "99" is the unset marker for the hour. The hour is zero-padded, so 7 becomes "07"
            // and can match a two-digit entry.
            if (_Data_Orders.getMustArrivalTime_hour().equals("") || _Data_Orders.getMustArrivalTime_hour().equals("99")) {
                String h = String.valueOf(calendar_stday.get(Calendar.HOUR_OF_DAY));
                if (h.length() < 2) {
                    h = "0" + h;
                }
                _Data_Orders.setMustArrivalTime_hour(h);
            }
            for (int i = 0; i < _hourValueArray.length; i++) {
                if (_hourValueArray[i].equals(_Data_Orders.getMustArrivalTime_hour())) {
                    MustArrivalTime_hour_CurrentIndex = i;
                    // Setting i to 99 ends the loop at the first match. If nothing matches, the
                    // wheel stays on index 0.
                    i = 99;
                }
            }

            wheel_mustarrival_hour.setCurrentItem(MustArrivalTime_hour_CurrentIndex);

            //分Wheel
            final Addin_WheelView wheel_mustarrival_minute = (Addin_WheelView) layout_mustarrival.findViewById(R.id.mustarrival_minute);
            wheel_mustarrival_minute.setVisibleItems(1); //表示行数
            // The same rule applies here: _minuteArray and _minuteValueArray must line up index
            // for index.
            String[] minutelist = _minuteArray;
            if (Global().getIsLanguageJp()) {
                minutelist = _minuteArray;
            } else {
                minutelist = _minuteValueArray;
            }
            final Addin_ArrayWheelAdapter<String> wheel_mustarrival_minute_adapter = new Addin_ArrayWheelAdapter<String>(this, minutelist);
            wheel_mustarrival_minute.setViewAdapter(wheel_mustarrival_minute_adapter);
            wheel_mustarrival_minute.addScrollingListener(new Addin_OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(Addin_WheelView wheel) {
                    _IsScrollingMove_Minute = true;
                    setTimeSpecifiedPosBtn();
                }

                @Override
                public void onScrollingFinished(Addin_WheelView wheel) {
                    _IsScrollingMove_Minute = false;
                    setTimeSpecifiedPosBtn();
                }
            });

            int MustArrivalTime_minute_CurrentIndex = 0;

            // Rounds the start minute up to the next 5. For example, 23 becomes "25" and 56
            // becomes "00". Only the minute string is written here.
            if (_Data_Orders.getMustArrivalTime_minute().equals("") || _Data_Orders.getMustArrivalTime_minute().equals("99")) {
                // 5分単位に切り上げ
                minute = calendar_stday.get(Calendar.MINUTE);
                if (minute > 0 && minute <= 5) {
                    _Data_Orders.setMustArrivalTime_minute("05");
                } else if (minute > 5 && minute <= 10) {
                    _Data_Orders.setMustArrivalTime_minute("10");
                } else if (minute > 10 && minute <= 15) {
                    _Data_Orders.setMustArrivalTime_minute("15");
                } else if (minute > 15 && minute <= 20) {
                    _Data_Orders.setMustArrivalTime_minute("20");
                } else if (minute > 20 && minute <= 25) {
                    _Data_Orders.setMustArrivalTime_minute("25");
                } else if (minute > 25 && minute <= 30) {
                    _Data_Orders.setMustArrivalTime_minute("30");
                } else if (minute > 30 && minute <= 35) {
                    _Data_Orders.setMustArrivalTime_minute("35");
                } else if (minute > 35 && minute <= 40) {
                    _Data_Orders.setMustArrivalTime_minute("40");
                } else if (minute > 40 && minute <= 45) {
                    _Data_Orders.setMustArrivalTime_minute("45");
                } else if (minute > 45 && minute <= 50) {
                    _Data_Orders.setMustArrivalTime_minute("50");
                } else if (minute > 50 && minute <= 55) {
                    _Data_Orders.setMustArrivalTime_minute("55");
                } else if (minute > 55) {
                    _Data_Orders.setMustArrivalTime_minute("00");
                }
            }

            for (int i = 0; i < _minuteValueArray.length; i++) {
                if (_minuteValueArray[i].equals(_Data_Orders.getMustArrivalTime_minute())) {
                    MustArrivalTime_minute_CurrentIndex = i;
                    i = 99;
                }
            }
            wheel_mustarrival_minute.setCurrentItem(MustArrivalTime_minute_CurrentIndex);

            // The first call applies the stored flag. The flag is then forced to "1", so after the
            // second call the three wheels are always visible.
            SetWheelState(_Data_Orders.getIsMustArrivalTime(), wheel_mustarrival_date, wheel_mustarrival_hour, wheel_mustarrival_minute);

            _Data_Orders.setIsMustArrivalTime("1");

            SetWheelState(_Data_Orders.getIsMustArrivalTime(), wheel_mustarrival_date, wheel_mustarrival_hour, wheel_mustarrival_minute);

            TextView mustarrival_Message = (TextView) layout_mustarrival.findViewById(R.id.mustarrival_Message);

            //ダイアログの説明文の差し替え
            String message_start = "";
            if (bookingstartminutes >= 60) {
                int hour2 = bookingstartminutes / 60;
                int amari = bookingstartminutes % 60;

                //24時以上でDayも処理する
                int day = hour2 / 24;
                if (day > 0) {
                    // Worked case: 1440 minutes gives hour2 = 24, amari = 0 and day = 1, so hour2
                    // becomes 24 % 1 = 0 and the text is one day only. 90 minutes gives day = 0,
                    // hour 1 and 30 minutes.
                    hour2 = hour2 % day;
                }

                if (day > 0) {
                    message_start += String.valueOf(day) + getResources().getString(R.string.dialog_order_mustarrival_day);
                }
                message_start += (hour2 > 0) ? String.valueOf(hour2) + getResources().getString(R.string.dialog_order_mustarrival_hour) : "";
                message_start += (amari > 0) ? String.valueOf(amari) + getResources().getString(R.string.dialog_order_mustarrival_minute) : "";
            } else {
                message_start = String.valueOf(bookingstartminutes) + getResources().getString(R.string.dialog_order_mustarrival_minute);
            }

            String message_end = String.valueOf(bookingenddays) + getResources().getString(R.string.dialog_order_mustarrival_dayafter);
            // A single day is shown with the "tomorrow" wording instead of a count.
            if (bookingenddays == 1) {
                message_end = getResources().getString(R.string.dialog_order_mustarrival_tommorow);
            }

            String messagetext = getString(R.string.dialog_order_mustarrival_message, message_start, message_end);

            mustarrival_Message.setText(messagetext);

            // The car type is captured when the dialog is built, so the task started on OK uses
            // this value.
            final String carType = _Data_Orders.getCarType();
            alert_mustarrival.setPositiveButton(getResources().getString(R.string.common_dialog_ok5), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) { // OKボタンが押されたら実行する処理
                    // Stores the wheel selections as value strings. It also copies them into the
                    // global reserve date and time as "HH:mm".
                    _Data_Orders.setMustArrivalTime_date(String.format(_dateValueArray[wheel_mustarrival_date.getCurrentItem()]));
                    _Data_Orders.setMustArrivalTime_hour(String.format(_hourValueArray[wheel_mustarrival_hour.getCurrentItem()]));
                    _Data_Orders.setMustArrivalTime_minute(String.format(_minuteValueArray[wheel_mustarrival_minute.getCurrentItem()]));
                    _Data_Orders.setIsMustArrivalTime("1");
                    Global().setFlatrateReserveDate(_Data_Orders.getMustArrivalTime_date());
                    Global().setFlatrateReserveTime(_Data_Orders.getMustArrivalTime_hour() + ":" + _Data_Orders.getMustArrivalTime_minute());
                    Global().setIsCacheReserved(true);

                    changePickupTimeRadioButton(false);
                    UsableSupplyTask taskUsableSupply = new UsableSupplyTask();
                    taskUsableSupply.setCarType(carType);
                    taskUsableSupply.setMode(1);
                    // The supply check runs on the thread pool, so it is not serialized behind
                    // other AsyncTasks.
                    taskUsableSupply.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            });
            // When the dialog was opened as a pickup cancel, Cancel on a flat-rate order restores
            // the saved times, and Cancel on a priority order runs the priority cancel.
            if (isCancelPickup) {
                alert_mustarrival.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog_Button, int button) { // Cancelボタンが押されたら実行する処理

                        if (_IsFlatRate) {
                            getMustArrivalTimes();
                            setDisplay();
                        } else {
                            clickPriorityCancel();
                        }

                    }
                });
            } else {
                alert_mustarrival.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog_Button, int button) {
                        setDisplay();
                    }
                });
            }
            alert_mustarrival.setTitle(getResources().getString(R.string.dialog_order_mustarrival_title));
            alert_mustarrival.setView(layout_mustarrival);

            AlertDialog alert_mustarrival_builder = alert_mustarrival.create();
            alert_mustarrival_builder.show();
            // The button exists only after show(). The scroll listeners use this field, so it has
            // to be set before any wheel is moved.
            _TimeSpecifiedPositiveButton = alert_mustarrival_builder.getButton(AlertDialog.BUTTON_POSITIVE);
            _TimeSpecifiedPositiveButton.setEnabled(true);

            trackEvent("Button", "push", "予約");

        } catch(Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "clickTimeSpecified");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * These are the same unset markers that clickTimeSpecified checks for before it picks
     * defaults.
     */
    private void clearMustArrivalTimes() { // 予約時間の退避値を未設定値に戻す
        MustArrivalTime_date_bk = "9999-99-99";
        MustArrivalTime_hour_bk = "99";
        MustArrivalTime_minute_bk = "99";
    }

    private void setMustArrivalTimesbk(String date, String hour, String minute) { // 予約時間を退避
        MustArrivalTime_date_bk = date;
        MustArrivalTime_hour_bk = hour;
        MustArrivalTime_minute_bk = minute;
    }

    /**
     * Writes now plus the given minutes as zero-padded date, hour and minute strings. The format
     * "yyyy-MM-dd HH:mm" is split on the space and then on the colon. Any saved backup is
     * discarded.
     */
    private void getMustArrivalTimesNowAdd(int minute) { // 現在時刻に分を加えた時間を予約時間に設定
        SimpleDateFormat sdfhm = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Calendar calendar_add = Calendar.getInstance();
        if (minute != 0) {
            calendar_add.add(Calendar.MINUTE, minute);
        }
        String[] mustarrivaldatetime = sdfhm.format(calendar_add.getTime()).split(" ");
        String[] mustarrivaltime = mustarrivaldatetime[1].split(":");

        _Data_Orders.setMustArrivalTime_date(mustarrivaldatetime[0]);
        _Data_Orders.setMustArrivalTime_hour(mustarrivaltime[0]);
        _Data_Orders.setMustArrivalTime_minute(mustarrivaltime[1]);

        clearMustArrivalTimes();
    }

    private void getMustArrivalTimesNow() { // 現在時刻を予約時間に設定
        getMustArrivalTimesNowAdd(0);
    }

    /**
     * Restores the saved times and pushes them to the global reserve fields. The backup is then
     * reset, so a second call restores the unset markers.
     */
    private void getMustArrivalTimes() { // 退避した予約時間を戻す
        _Data_Orders.setMustArrivalTime_date(MustArrivalTime_date_bk);
        _Data_Orders.setMustArrivalTime_hour(MustArrivalTime_hour_bk);
        _Data_Orders.setMustArrivalTime_minute(MustArrivalTime_minute_bk);

        Global().setFlatrateReserveDate(_Data_Orders.getMustArrivalTime_date());
        Global().setFlatrateReserveTime(_Data_Orders.getMustArrivalTime_hour() + ":" + _Data_Orders.getMustArrivalTime_minute());

        clearMustArrivalTimes();
    }

    /**
     * Only "1" shows the wheels. Any other value hides them but keeps their layout space.
     */
    private void SetWheelState(String IsMustArrivalTime, Addin_WheelView wheel_date, Addin_WheelView wheel_hour, Addin_WheelView wheel_minute) {
        if (IsMustArrivalTime.equals("1")) {
            wheel_date.setVisibility(View.VISIBLE);
            wheel_hour.setVisibility(View.VISIBLE);
            wheel_minute.setVisibility(View.VISIBLE);
        } else {
            wheel_date.setVisibility(View.INVISIBLE);
            wheel_hour.setVisibility(View.INVISIBLE);
            wheel_minute.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * OK stays disabled while any of the three wheels is still scrolling, so it can only read
     * settled positions.
     */
    private void setTimeSpecifiedPosBtn() {
        if (_IsScrollingMove_Date || _IsScrollingMove_Hour || _IsScrollingMove_Minute) {
            // ホイール移動中
            _TimeSpecifiedPositiveButton.setEnabled(false);
        } else {
            // 移動終了
            _TimeSpecifiedPositiveButton.setEnabled(true);
        }
    }

}
