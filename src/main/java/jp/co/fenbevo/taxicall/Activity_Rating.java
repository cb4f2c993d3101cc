/*
 * Drives the screen for rating one taxi order: a five-star bar, six three-position slider
 * questions, a free comment and an optional mail address, saved to the local "orders" table and
 * posted through Http_Review. The "Mode" intent extra picks the path: "pop" and "popsend" preset
 * the stars from the "RatingValue" extra, "popsend" also hides the other inputs and sends at once,
 * and any other mode loads the stored order and, when found, locks every input. Sending goes
 * sendData, then checkInput and a confirm dialog unless auto-send is set, then RatingTask1, which
 * saves locally, checks the connection, posts, and on success returns RESULT_OK with the star
 * value. Each slider keeps a raw progress field and a derived answer of 1, 0 or -1, and the
 * setSeekBar methods keep the two in step.
 */
package jp.co.fenbevo.taxicall;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.fenbevo.taxicall.network.Http_Review;

public class Activity_Rating extends Base_ActivityV2 {

    /**
     * When true, updateOrders also writes a debug log line after a successful update; nothing else
     * reads it.
     */
    private boolean _IsTestMode = false;

    private ActionBar _ActionBar;

    /**
     * Holds the "Mode" extra; it decides the load path in onCreate and whether onCreateOptionsMenu
     * adds the send button, so it starts as "" for the case of no extras.
     */
    private String _Mode = "";

    private TextView _RatingText;
    private TextView _RatingTextSub;
    private RatingBar _RatingBar;
    /**
     * The block holding the non-star inputs; only "popsend" mode hides it, since that mode sends
     * without further user input.
     */
    private LinearLayout _RatingOtherLayout;

    private LinearLayout _QuestionLayout1;
    private TextView _QuestionYesText1;
    private TextView _QuestionNoText1;
    private SeekBar _SeekBar1;

    private LinearLayout _QuestionLayout2;
    private TextView _QuestionYesText2;
    private TextView _QuestionNoText2;
    private SeekBar _SeekBar2;

    private LinearLayout _QuestionLayout3;
    private TextView _QuestionYesText3;
    private TextView _QuestionNoText3;
    private SeekBar _SeekBar3;

    private LinearLayout _QuestionLayout4;
    private TextView _QuestionYesText4;
    private TextView _QuestionNoText4;
    private SeekBar _SeekBar4;

    private LinearLayout _QuestionLayout5;
    private TextView _QuestionYesText5;
    private TextView _QuestionNoText5;
    private SeekBar _SeekBar5;

    private LinearLayout _QuestionLayout6;
    private TextView _QuestionYesText6;
    private TextView _QuestionNoText6;
    private SeekBar _SeekBar6;

    private EditText _CommentEditText;
    private EditText _MailEditText;

    /**
     * Only created on the load path that reads an existing order; the pop modes never touch it.
     */
    private Data_Orders _DataOrders;

    private String _OrderID;
    /**
     * Copied from the "CompanyID" extra and passed unchanged to postReview.
     */
    private int _CompanyID = 0;
    private int _Cars = 0;
    /**
     * The star count sent and saved, 0 to 5; 0 means no stars chosen, which checkInput rejects.
     */
    private int _RatingValue = 0;
    /**
     * Answer for question 1: 1 when the slider sits on the Yes end, -1 on the No end, 0 in the
     * middle; questions 2 to 6 follow the same rule, and these are the values stored and posted.
     */
    private int _QuestionValue1 = 0;
    private int _QuestionValue2 = 0;
    private int _QuestionValue3 = 0;
    private int _QuestionValue4 = 0;
    private int _QuestionValue5 = 0;
    private int _QuestionValue6 = 0;

    /**
     * Slider progress at or below this snaps to the Yes end (progress 0, answer 1).
     */
    private static final int _CompareValue1 = 30;
    /**
     * Slider progress at or above this snaps to the No end (progress 100, answer -1); values
     * strictly between 30 and 70 snap to the middle (50, answer 0).
     */
    private static final int _CompareValue2 = 70;

    /**
     * Raw progress of slider 1 as last reported by its listener; setSeekBar1 turns it into
     * _QuestionValue1, and the other five work the same way.
     */
    private int _SeekBarValue1 = 0;
    private int _SeekBarValue2 = 0;
    private int _SeekBarValue3 = 0;
    private int _SeekBarValue4 = 0;
    private int _SeekBarValue5 = 0;
    private int _SeekBarValue6 = 0;

    /**
     * Set only in "popsend" mode; it makes sendData skip validation and the confirm dialog.
     */
    private boolean _IsSendAuto = false;


    /**
     * Builds the views first, then reads the intent extras and fills the screen from either the
     * extras or the stored order; any exception is logged and leaves the screen partly filled
     * rather than closing it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setActivityName("Activity_Rating");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);
        setTrackScreenName(getString(R.string.activity_rating_analytics));

        _ActionBar = getActionBar();
        _ActionBar.setDisplayHomeAsUpEnabled(true);
        _ActionBar.setTitle(R.string.activity_title_rating);

        try {

            // Must run before anything below, because setRating and the setSeekBar methods write
            // into the views it looks up.
            setInit();

            Bundle extras = getIntent().getExtras();
            if(extras != null){

                _Mode = extras.getString("Mode");
                _OrderID = extras.getString("OrderID");
                _CompanyID = extras.getInt("CompanyID");
                _RatingValue = extras.getInt("RatingValue");

                // In the pop modes the stars come from the caller; the slider answers, comment and
                // mail keep their empty defaults, so an auto-send posts 0 for every question.
                if(_Mode.equals("pop") || _Mode.equals("popsend")) {

                    // setRating fixes the label and _RatingValue; setting the bar afterwards fires
                    // its listener, which calls setRating again with the same value, so the result
                    // is the same either way.
                    setRating(_RatingValue);
                    _RatingBar.setRating(_RatingValue);

                    if(_Mode.equals("popsend")) {

                        _IsSendAuto = true;

                        _RatingOtherLayout.setVisibility(View.INVISIBLE);

                        // Called here directly, so the upload starts while the activity is still
                        // being created, with no confirm dialog because _IsSendAuto is already
                        // true.
                        sendData();

                    }

                } else {

                    _DataOrders = new Data_Orders(Activity_Rating.this);
                    _DataOrders.getRecord(_OrderID);
                    // The stored fields are numeric strings written by updateOrders, so
                    // Integer.parseInt turns them back; a non-numeric value throws, is caught by
                    // the outer handler, and stops filling at that point.
                    if (_DataOrders.getDataCount() > 0) {
                        //カウントを一応チェック

                        _RatingValue = Integer.parseInt(_DataOrders.getRating());
                        setRating(_RatingValue);
                        _RatingBar.setRating(_RatingValue);

                        // Maps the stored answer back to a slider position (1 to 0, -1 to 100,
                        // anything else to 50); setSeekBar1 then re-derives the same answer and
                        // colours the labels, e.g. stored "-1" gives 100, which is at least 70, so
                        // the No label turns blue.
                        _QuestionValue1 = Integer.parseInt(_DataOrders.getRatingItem1());
                        if (_QuestionValue1 == 1) {
                            _SeekBarValue1 = 0;
                        } else if (_QuestionValue1 == -1) {
                            _SeekBarValue1 = 100;
                        } else {
                            _SeekBarValue1 = 50;
                        }
                        setSeekBar1();

                        _QuestionValue2 = Integer.parseInt(_DataOrders.getRatingItem2());
                        if (_QuestionValue2 == 1) {
                            _SeekBarValue2 = 0;
                        } else if (_QuestionValue2 == -1) {
                            _SeekBarValue2 = 100;
                        } else {
                            _SeekBarValue2 = 50;
                        }
                        setSeekBar2();

                        _QuestionValue3 = Integer.parseInt(_DataOrders.getRatingItem3());
                        if (_QuestionValue3 == 1) {
                            _SeekBarValue3 = 0;
                        } else if (_QuestionValue3 == -1) {
                            _SeekBarValue3 = 100;
                        } else {
                            _SeekBarValue3 = 50;
                        }
                        setSeekBar3();

                        _QuestionValue4 = Integer.parseInt(_DataOrders.getRatingItem4());
                        if (_QuestionValue4 == 1) {
                            _SeekBarValue4 = 0;
                        } else if (_QuestionValue4 == -1) {
                            _SeekBarValue4 = 100;
                        } else {
                            _SeekBarValue4 = 50;
                        }
                        setSeekBar4();

                        _QuestionValue5 = Integer.parseInt(_DataOrders.getRatingItem5());
                        if (_QuestionValue5 == 1) {
                            _SeekBarValue5 = 0;
                        } else if (_QuestionValue5 == -1) {
                            _SeekBarValue5 = 100;
                        } else {
                            _SeekBarValue5 = 50;
                        }
                        setSeekBar5();

                        _QuestionValue6 = Integer.parseInt(_DataOrders.getRatingItem6());
                        if (_QuestionValue6 == 1) {
                            _SeekBarValue6 = 0;
                        } else if (_QuestionValue6 == -1) {
                            _SeekBarValue6 = 100;
                        } else {
                            _SeekBarValue6 = 50;
                        }
                        setSeekBar6();

                        // An empty stored comment leaves the field untouched instead of writing an
                        // empty string over the layout's default.
                        if(!_DataOrders.getComment().equals("")){
                            _CommentEditText.setText(_DataOrders.getComment());
                        }
                        if(!_DataOrders.getMail().equals("")){
                            _MailEditText.setText(_DataOrders.getMail());
                        }

                        // Past ratings are shown read-only; all inputs are disabled once a stored
                        // order has been loaded.
                        setLock();
                    }

                }
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "onCreate");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }

    }

    /**
     * Adds the send action only in "noreview" or "pop" mode; in "popsend" sending already started
     * in onCreate, and other modes show a read-only stored rating, so they get no send button.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        boolean bRet = false;

        try {

            // _Mode must be non-null here; it is "" when the intent carried no extras, which
            // simply shows no button.
            if(_Mode.equals("noreview") || _Mode.equals("pop")){
                getMenuInflater().inflate(R.menu.base_menu, menu);
                menu.findItem(R.id.Base_PositiveButton1).setVisible(true);
                menu.findItem(R.id.Base_PositiveButton1).setTitle(getResources().getString(R.string.activity_rating_sendbutton));
            }

            bRet = super.onCreateOptionsMenu(menu);

        }catch(Exception ex){
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "onCreateOptionsMenu");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }

        return bRet;
    }

    /**
     * Home sets a canceled result and the send action starts sendData; every item, handled or not,
     * is still passed to the superclass handler afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean bRet = false;

        try{
            switch (item.getItemId()) {
                case android.R.id.home:
                    // An empty intent is returned with RESULT_CANCELED so the caller can tell a
                    // back-out from a successful send, which returns RESULT_OK with "RatingValue".
                    Intent intent = new Intent();
                    setResult(RESULT_CANCELED, intent);

                    break;
                case R.id.Base_PositiveButton1:


                    sendData();

                    break;

            }

            bRet = super.onOptionsItemSelected(item);

        }catch(Exception ex){
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "onCreateOptionsMenu");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }

        return bRet;
    }

    /**
     * Starts the upload either at once (auto-send) or after the input passes checkInput and the
     * user confirms; checkInput shows its own error dialog on failure, so nothing more happens
     * here then.
     */
    private void sendData(){

        try {
            if (_IsSendAuto == true) {
                RatingTask1 taskproc = new RatingTask1();
                // The empty string argument is ignored by doInBackground, which reads the activity
                // fields instead; the thread pool executor lets this task run alongside other
                // AsyncTasks instead of queuing behind them.
                taskproc.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            } else {
                if (checkInput() == true) {
                    //確認ダイアログ
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setTitle(getString(R.string.activity_rating_confirm_title1));
                    alert.setMessage(getString(R.string.activity_rating_confirm_detail1));

                    //OKボタンの定義
                    alert.setPositiveButton(
                            getString(R.string.activity_rating_confirm_button1),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // A fresh task is needed for each confirmed send because an
                                    // AsyncTask instance can only be executed once.
                                    RatingTask1 taskproc = new RatingTask1();
                                    taskproc.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

                                }
                            }
                    );

                    //Cancelボタンの定義
                    alert.setNegativeButton(
                            getString(R.string.activity_rating_confirm_button2),
                            new DialogInterface.OnClickListener() {
                                // The cancel button does nothing beyond closing the dialog,
                                // leaving every input as the user left it.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }
                    );

                    alert.show();

                }
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "sendData");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }

    }

    /**
     * Returns true only when at least one star is chosen and the mail field is either empty or a
     * whole-string match for the address pattern; every failure shows a dialog and returns false,
     * and so does any exception.
     */
    private boolean checkInput() {
        boolean bRet = false;

        try {
            if (_RatingValue == 0) {
                super.showMessageDialog(getString(R.string.activity_rating_alert_title1), getString(R.string.activity_rating_alert_detail1));
            } else {
                String mail = _MailEditText.getText().toString();
                if (!mail.equals("")) {

                    String ptnstr = "[\\w\\.\\-]+@(?:[\\w\\-]+\\.)+[\\w\\-]+";
                    Pattern ptn = Pattern.compile(ptnstr);
                    Matcher mc = ptn.matcher(mail);
                    // matches() tests the whole text, so trailing spaces or extra words after a
                    // valid address also fail.
                    if (!mc.matches()) {
                        showMessageDialog(getString(R.string.activity_rating_alert_title2), getString(R.string.activity_rating_alert_detail2));
                        return bRet;
                    }
                }
                bRet = true;
            }
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "checkInput");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }

        return bRet;
    }



    /**
     * Disables the stars, all six sliders and both text fields so a loaded order can be viewed but
     * not changed.
     */
    private void setLock(){
        try{
            _RatingBar.setEnabled(false);
            _SeekBar1.setEnabled(false);
            _SeekBar2.setEnabled(false);
            _SeekBar3.setEnabled(false);
            _SeekBar4.setEnabled(false);
            _SeekBar5.setEnabled(false);
            _SeekBar6.setEnabled(false);
            _CommentEditText.setEnabled(false);
            _MailEditText.setEnabled(false);

        }catch(Exception ex){
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "onCreate");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }

    }

    /**
     * Looks up every view and wires the listeners; the six question rows share one row layout with
     * the same child ids, so each row's widgets are found through its own LinearLayout rather than
     * the activity.
     */
    private void setInit(){

        try{

            _RatingText = (TextView) findViewById(R.id.Rating_RatingText1);
            // Starts with the zero-star label so the text is right before the user or onCreate
            // picks a rating.
            _RatingText.setText(getResources().getString(R.string.activity_rating_text1_0));

            _RatingTextSub = (TextView) findViewById(R.id.Rating_RatingTextSub);

            _RatingBar = (RatingBar) findViewById(R.id.Rating_RatingBar1);
            // Any rating change, from the user or from setRating in code, goes through setRating
            // so the label and _RatingValue stay in step with the bar.
            _RatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    setRating(rating);
                }
            });

            _RatingOtherLayout = (LinearLayout)findViewById(R.id.Rating_RatingOtherLayout);

            _QuestionLayout1 = (LinearLayout) findViewById(R.id.Rating_QuestionLayout1);
            // Item_Rating_TextView2 is the Yes label and TextView3 the No label, matching the ends
            // that setSeekBar1 highlights.
            _QuestionYesText1 = (TextView)_QuestionLayout1.findViewById(R.id.Item_Rating_TextView2);
            _QuestionNoText1 = (TextView)_QuestionLayout1.findViewById(R.id.Item_Rating_TextView3);
            // Item_Rating_TextView1 is the question text; each row gets its own string resource
            // here.
            TextView textview1 = (TextView)_QuestionLayout1.findViewById(R.id.Item_Rating_TextView1);
            textview1.setText(getResources().getString(R.string.activity_rating_text2_1));

            _SeekBar1 = (SeekBar) _QuestionLayout1.findViewById(R.id.Item_Rating_SeekBar);
            _SeekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only records the raw progress while dragging; snapping to 0, 50 or 100 waits
                    // until the finger lifts so the thumb moves freely.
                    _SeekBarValue1 = progress;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // On release the raw value is snapped; the setProgress inside setSeekBar1
                    // fires onProgressChanged again, which overwrites _SeekBarValue1 with the
                    // snapped position.
                    setSeekBar1();
                }
            });

            _QuestionLayout2 = (LinearLayout) findViewById(R.id.Rating_QuestionLayout2);
            _QuestionYesText2 = (TextView)_QuestionLayout2.findViewById(R.id.Item_Rating_TextView2);
            _QuestionNoText2 = (TextView)_QuestionLayout2.findViewById(R.id.Item_Rating_TextView3);
            TextView textview2 = (TextView)_QuestionLayout2.findViewById(R.id.Item_Rating_TextView1);
            textview2.setText(getResources().getString(R.string.activity_rating_text2_2));

            _SeekBar2 = (SeekBar) _QuestionLayout2.findViewById(R.id.Item_Rating_SeekBar);
            _SeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Same rule as slider 1: record the raw progress now, snap when tracking
                    // stops.
                    _SeekBarValue2 = progress;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    setSeekBar2();
                }
            });

            _QuestionLayout3 = (LinearLayout) findViewById(R.id.Rating_QuestionLayout3);
            _QuestionYesText3 = (TextView)_QuestionLayout3.findViewById(R.id.Item_Rating_TextView2);
            _QuestionNoText3 = (TextView)_QuestionLayout3.findViewById(R.id.Item_Rating_TextView3);
            TextView textview3 = (TextView)_QuestionLayout3.findViewById(R.id.Item_Rating_TextView1);
            textview3.setText(getResources().getString(R.string.activity_rating_text2_3));

            _SeekBar3 = (SeekBar) _QuestionLayout3.findViewById(R.id.Item_Rating_SeekBar);
            _SeekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Same rule as slider 1: record the raw progress now, snap when tracking
                    // stops.
                    _SeekBarValue3 = progress;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    setSeekBar3();
                }
            });

            _QuestionLayout4 = (LinearLayout) findViewById(R.id.Rating_QuestionLayout4);
            _QuestionYesText4 = (TextView)_QuestionLayout4.findViewById(R.id.Item_Rating_TextView2);
            _QuestionNoText4 = (TextView)_QuestionLayout4.findViewById(R.id.Item_Rating_TextView3);
            TextView textview4 = (TextView)_QuestionLayout4.findViewById(R.id.Item_Rating_TextView1);
            textview4.setText(getResources().getString(R.string.activity_rating_text2_4));

            _SeekBar4 = (SeekBar) _QuestionLayout4.findViewById(R.id.Item_Rating_SeekBar);
            _SeekBar4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Same rule as slider 1: record the raw progress now, snap when tracking
                    // stops.
                    _SeekBarValue4 = progress;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    setSeekBar4();
                }
            });

            _QuestionLayout5 = (LinearLayout) findViewById(R.id.Rating_QuestionLayout5);
            _QuestionYesText5 = (TextView)_QuestionLayout5.findViewById(R.id.Item_Rating_TextView2);
            _QuestionNoText5 = (TextView)_QuestionLayout5.findViewById(R.id.Item_Rating_TextView3);
            TextView textview5 = (TextView)_QuestionLayout5.findViewById(R.id.Item_Rating_TextView1);
            textview5.setText(getResources().getString(R.string.activity_rating_text2_5));

            _SeekBar5 = (SeekBar) _QuestionLayout5.findViewById(R.id.Item_Rating_SeekBar);
            _SeekBar5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Same rule as slider 1: record the raw progress now, snap when tracking
                    // stops.
                    _SeekBarValue5 = progress;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    setSeekBar5();
                }
            });

            _QuestionLayout6 = (LinearLayout) findViewById(R.id.Rating_QuestionLayout6);
            _QuestionYesText6 = (TextView)_QuestionLayout6.findViewById(R.id.Item_Rating_TextView2);
            _QuestionNoText6 = (TextView)_QuestionLayout6.findViewById(R.id.Item_Rating_TextView3);
            TextView textview6 = (TextView)_QuestionLayout6.findViewById(R.id.Item_Rating_TextView1);
            textview6.setText(getResources().getString(R.string.activity_rating_text2_6));

            _SeekBar6 = (SeekBar) _QuestionLayout6.findViewById(R.id.Item_Rating_SeekBar);
            _SeekBar6.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Same rule as slider 1: record the raw progress now, snap when tracking
                    // stops.
                    _SeekBarValue6 = progress;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    setSeekBar6();
                }
            });

            _CommentEditText = (EditText)findViewById(R.id.Rating_CommentEditText);
            _MailEditText = (EditText)findViewById(R.id.Rating_MailEditText);

        }catch(Exception ex){
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "setInit");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }

    }

    /**
     * Maps a whole-number star value to _RatingValue and its label text; only the one-star case
     * shows the sub text, and a value matching none of 0 to 5 exactly, such as 2.5, leaves both
     * the field and the label unchanged.
     */
    private void setRating(float rating){

        try{

            // Exact float comparison works because whole numbers from 0 to 5 are represented
            // exactly as floats.
            if(rating == 5.0){

                _RatingValue = 5;
                _RatingText.setText(getResources().getString(R.string.activity_rating_text1_5));
                _RatingTextSub.setVisibility(View.INVISIBLE);

            } else if(rating == 4.0){

                _RatingValue = 4;
                _RatingText.setText(getResources().getString(R.string.activity_rating_text1_4));
                _RatingTextSub.setVisibility(View.INVISIBLE);

            } else if(rating == 3.0){

                _RatingValue = 3;
                _RatingText.setText(getResources().getString(R.string.activity_rating_text1_3));
                _RatingTextSub.setVisibility(View.INVISIBLE);

            } else if(rating == 2.0){

                _RatingValue = 2;
                _RatingText.setText(getResources().getString(R.string.activity_rating_text1_2));
                _RatingTextSub.setVisibility(View.INVISIBLE);

            } else if(rating == 1.0){

                _RatingValue = 1;
                _RatingText.setText(getResources().getString(R.string.activity_rating_text1_1));
                _RatingTextSub.setVisibility(View.VISIBLE);

            } else if(rating == 0){

                _RatingValue = 0;
                _RatingText.setText(getResources().getString(R.string.activity_rating_text1_0));
                _RatingTextSub.setVisibility(View.INVISIBLE);

            }

        }catch(Exception ex){
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "onCreate");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }

    }

    /**
     * Resets both labels to gray, then picks a band from _SeekBarValue1 and snaps the slider: 25
     * is at most 30, so Yes turns blue, the answer is 1 and progress becomes 0; 50 gives answer 0
     * at progress 50; 85 is at least 70, so No turns blue, the answer is -1 and progress becomes
     * 100.
     */
    private void setSeekBar1(){

        try {

            _QuestionYesText1.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
            _QuestionNoText1.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));

            if (_SeekBarValue1 <= _CompareValue1) {
                _QuestionYesText1.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
                _QuestionValue1 = 1;
                // Snapping makes the thumb show only three positions, so the visible position
                // always matches the stored answer.
                _SeekBar1.setProgress(0);
            } else if (_SeekBarValue1 >= _CompareValue2) {
                _QuestionNoText1.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
                _QuestionValue1 = -1;
                _SeekBar1.setProgress(100);
            } else {
                _QuestionValue1 = 0;
                _SeekBar1.setProgress(50);
            }

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "setSeekBar1");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }


    }

    /**
     * Same banding and snapping as setSeekBar1, applied to question 2's slider, labels and answer.
     */
    private void setSeekBar2(){
        try {
            _QuestionYesText2.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
            _QuestionNoText2.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));

            if (_SeekBarValue2 <= _CompareValue1) {
                _QuestionYesText2.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
                _QuestionValue2 = 1;
                _SeekBar2.setProgress(0);
            } else if (_SeekBarValue2 >= _CompareValue2) {
                _QuestionNoText2.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
                _QuestionValue2 = -1;
                _SeekBar2.setProgress(100);
            } else {
                _QuestionValue2 = 0;
                _SeekBar2.setProgress(50);
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "setSeekBar2");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * Same banding and snapping as setSeekBar1, applied to question 3's slider, labels and answer.
     */
    private void setSeekBar3(){
        try {
            _QuestionYesText3.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
            _QuestionNoText3.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));

            if (_SeekBarValue3 <= _CompareValue1) {
                _QuestionYesText3.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
                _QuestionValue3 = 1;
                _SeekBar3.setProgress(0);
            } else if (_SeekBarValue3 >= _CompareValue2) {
                _QuestionNoText3.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
                _QuestionValue3 = -1;
                _SeekBar3.setProgress(100);
            } else {
                _QuestionValue3 = 0;
                _SeekBar3.setProgress(50);
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "setSeekBar3");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * Same banding and snapping as setSeekBar1, applied to question 4's slider, labels and answer.
     */
    private void setSeekBar4(){
        try {
            _QuestionYesText4.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
            _QuestionNoText4.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));

            if (_SeekBarValue4 <= _CompareValue1) {
                _QuestionYesText4.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
                _QuestionValue4 = 1;
                _SeekBar4.setProgress(0);
            } else if (_SeekBarValue4 >= _CompareValue2) {
                _QuestionNoText4.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
                _QuestionValue4 = -1;
                _SeekBar4.setProgress(100);
            } else {
                _QuestionValue4 = 0;
                _SeekBar4.setProgress(50);
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "setSeekBar4");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * Same banding and snapping as setSeekBar1, applied to question 5's slider, labels and answer.
     */
    private void setSeekBar5(){
        try {
            _QuestionYesText5.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
            _QuestionNoText5.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));

            if (_SeekBarValue5 <= _CompareValue1) {
                _QuestionYesText5.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
                _QuestionValue5 = 1;
                _SeekBar5.setProgress(0);
            } else if (_SeekBarValue5 >= _CompareValue2) {
                _QuestionNoText5.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
                _QuestionValue5 = -1;
                _SeekBar5.setProgress(100);
            } else {
                _QuestionValue5 = 0;
                _SeekBar5.setProgress(50);
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "setSeekBar5");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * Same banding and snapping as setSeekBar1, applied to question 6's slider, labels and answer.
     */
    private void setSeekBar6(){
        try {
            _QuestionYesText6.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
            _QuestionNoText6.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));

            if (_SeekBarValue6 <= _CompareValue1) {
                _QuestionYesText6.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
                _QuestionValue6 = 1;
                _SeekBar6.setProgress(0);
            } else if (_SeekBarValue6 >= _CompareValue2) {
                _QuestionNoText6.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
                _QuestionValue6 = -1;
                _SeekBar6.setProgress(100);
            } else {
                _QuestionValue6 = 0;
                _SeekBar6.setProgress(50);
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "setSeekBar6");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * Runs one send: onPreExecute shows a blocking spinner and captures the text fields on the UI
     * thread, doInBackground saves and posts and records why it failed, and onPostExecute either
     * shows the matching error dialog or returns the result and closes the activity.
     */
    public class RatingTask1 extends AsyncTask<String, Integer, Boolean> {

        /**
         * Created in onPreExecute and dismissed in the finally block of onPostExecute, so the
         * spinner disappears on success and on every failure.
         */
        public ProgressDialog _ProgressDialog;
        /**
         * Comment and mail are copied here on the UI thread so the background step never reads the
         * EditText views.
         */
        private String _comment = "";
        private String _mail = "";
        /**
         * One of "save error", "network error" or "http error", set in doInBackground and matched
         * by exact string in onPostExecute; it stays "" when an exception ends the work, and then
         * no message dialog is shown.
         */
        private String _resultcode = "";

        private String _MsgTitle = "";
        private String _MsgText = "";

        // HTTP通信用クラス
        Http_Review _HttpReview = new Http_Review(Activity_Rating.this);

        /**
         * Runs on the UI thread before the background step; the spinner is not cancelable, so the
         * user cannot change the inputs while the send is in progress.
         */
        @Override
        protected void onPreExecute() {

            try{

                _ProgressDialog = new ProgressDialog(Activity_Rating.this);
                _ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                _ProgressDialog.setTitle(getString(R.string.activity_rating_confirm_title2));
                _ProgressDialog.setMessage(getString(R.string.activity_rating_confirm_detail2));
                _ProgressDialog.setCancelable(false);
                _ProgressDialog.show();

                _comment = _CommentEditText.getText().toString();
                _mail = _MailEditText.getText().toString();

            }catch(Exception e){
                Global().showLog(Class_Global.LogMode.error, "* Exception: " + "RatingTask1.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        /**
         * Steps run in a fixed order and stop at the first failure: the local row is updated
         * first, so the rating is kept on the device even when the network check or the post fails
         * afterwards.
         */
        @Override
        protected Boolean doInBackground(String... params) {

            Boolean bRet = false;
            _HttpReview = new Http_Review(Activity_Rating.this);

            try {

                // 評価結果を orders に登録
                bRet = updateOrders();
                // A failed local save stops the send before any network call, so the server never
                // gets a rating the device did not store.
                if (bRet == false) {

                    Global().showLog(Class_Global.LogMode.error, "orders更新失敗 updateOrders");
                    _resultcode = "save error";

                    bRet = false;

                } else {

                    // ネットワーク接続確認
                    bRet = _HttpReview.getIsConnected();
                    // Without a connection the post is not attempted and the row saved above stays
                    // as it is.
                    if (bRet == false) {

                        _resultcode = "network error";
                        bRet = false;

                    } else {

                        // 評価結果を送信
                        bRet = _HttpReview.postReview(_OrderID, _CompanyID, _RatingValue, _comment, _mail, _QuestionValue1, _QuestionValue2, _QuestionValue3, _QuestionValue4, _QuestionValue5, _QuestionValue6);
                        if (bRet == false) {

                            _resultcode = "http error";
                            bRet = false;

                        } else {

                            // The cached rating and comment are updated only after the server
                            // accepted the post, never after a failure.
                            Global().setCacheRating(_RatingValue);
                            Global().setCacheComment(_comment);

                            // Holds the spinner on screen for three more seconds after a
                            // successful post before the activity closes.
                            Thread.sleep(3000);

                            bRet = true;

                        }
                    }

                }

            } catch (Exception e) {
                // An exception, including one from the sleep, reports failure with whatever
                // _resultcode was already set.
                Global().showLog(Class_Global.LogMode.error, "* Exception: " + "RatingTask1.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                bRet = false;
            }

            return bRet;

        }

        /**
         * Runs on the UI thread; on failure the activity stays open with the inputs as they were
         * so the user can try again, and on success it returns RESULT_OK and closes.
         */
        @Override
        protected void onPostExecute(Boolean result) {

            try{

                if (result == false) {

                    // Each code shows its own title and detail strings; a failure with no code
                    // shows nothing and only dismisses the spinner.
                    if (_resultcode.equals("network error")) {

                        showMessageDialog(getString(R.string.activity_rating_alert_title3), getString(R.string.activity_rating_alert_detail3));

                    } else if (_resultcode.equals("save error")) {

                        showMessageDialog(getString(R.string.activity_rating_alert_title4), getString(R.string.activity_rating_alert_detail4));

                    } else if (_resultcode.equals("http error")) {

                        showMessageDialog(getString(R.string.activity_rating_alert_title5), getString(R.string.activity_rating_alert_detail5));

                    }

                } else {

                    // The caller gets the submitted star count back under "RatingValue", the same
                    // key it uses to pass a preset rating in.
                    Intent intent = new Intent();
                    intent.putExtra("RatingValue", _RatingValue);
                    setResult(RESULT_OK, intent);

                    finish();

                }

            }catch(Exception e){
                Global().showLog(Class_Global.LogMode.error, "* Exception: " + "RatingTask1.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }finally{
                try {
                    // Wrapped in its own try so a failed dismiss is logged instead of escaping
                    // from the finally block.
                    _ProgressDialog.dismiss();
                }catch(Exception ex){
                    Global().showLog(Class_Global.LogMode.error, "* Exception: RatingTask1.onPostExecute _ProgressDialog");
                    Global().showLog(Class_Global.LogMode.error, ex.getMessage());
                }
            }

        }

        /**
         * Writes the current rating, answers, comment, mail and a modify time into the "orders"
         * row for _OrderID; onCreate reads these same columns back when the screen is reopened for
         * that order.
         */
        private boolean updateOrders() {

            boolean bRet = false;
            ContentValues values = new ContentValues();

            // A parameterised where clause passes the order id as a bound argument rather than
            // pasting it into the SQL text.
            String where = "OrderID = ?";
            String[] whereArgs = { _OrderID };

            Class_DatabaseHelper dbHelper = new Class_DatabaseHelper(Activity_Rating.this);
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            // Numbers are stored as strings, which is why onCreate parses them with
            // Integer.parseInt on reload.
            values.put("Rating", String.valueOf(_RatingValue));
            values.put("Comment", _comment);
            // The time text comes from the database helper, so it uses the same format as other
            // rows it writes.
            values.put("ModifyDate", dbHelper.getDateTime());
            values.put("Mail", _mail);
            values.put("RatingItem1", String.valueOf(_QuestionValue1));
            values.put("RatingItem2", String.valueOf(_QuestionValue2));
            values.put("RatingItem3", String.valueOf(_QuestionValue3));
            values.put("RatingItem4", String.valueOf(_QuestionValue4));
            values.put("RatingItem5", String.valueOf(_QuestionValue5));
            values.put("RatingItem6", String.valueOf(_QuestionValue6));

            try {
                // update の実行
                int ret = db.update("orders", values, where, whereArgs);
                // The result of update is compared only with -1; any other value is counted as
                // success.
                if (ret == -1) {
                    //更新失敗の場合
                    Global().showLog(Class_Global.LogMode.error, "DB:Order 更新失敗");

                    bRet = false;

                } else {

                    // The success log is written only when _IsTestMode is set.
                    if (_IsTestMode == true) {
                        Global().showLog(Class_Global.LogMode.debag, "DB:Order 更新成功");
                    }

                    bRet = true;

                }
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: " + "updateOrders");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                bRet = false;
            } finally {
                // close
                db.close();
                // The database and its helper are closed in the finally block, so the connection
                // is released on success, failure and exception alike.
                dbHelper.close();
            }

            return bRet;

        }

    }

}
