/*
 * Plays back recordings stored on a camera's card through the EZ Open SDK player. onCreate builds
 * the views and the player, then searches the device on an io thread for files from 30 days ago up
 * to now. Each result replaces deviceRecordFiles, which also backs the list adapter, and starts
 * the first file. Player events reach MyHandler, which starts a one-second timer once playback
 * begins; its ticks map the player's OSD time onto the 0–100 seek bar, and a drag maps back the
 * other way. currentPosition is shared by the list, seek bar, handler, lifecycle callbacks and
 * full-screen launch; a failed or empty search triggers a card-state query that may offer
 * formatting.
 */
package com.valbezo.haihe.yangyubao.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbezo.haihe.yangyubao.Base.BaseActivity;
import com.valbezo.haihe.yangyubao.Interface.ISurfaceClick;
import com.valbezo.haihe.yangyubao.Interface.ItemClick;
import com.valbezo.haihe.yangyubao.MyApplication;
import com.valbezo.haihe.yangyubao.Net.ApiMethods;
import com.valbezo.haihe.yangyubao.Net.ObserverOnNextListener;
import com.valbezo.haihe.yangyubao.Net.ProgressObserver;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.adapter.RecordRecyclerAdapter;
import com.valbezo.haihe.yangyubao.javaBean.VideoTFCardInfBean;
import com.valbezo.haihe.yangyubao.javaBean.VideoTFCardInitialBean;
import com.valbezo.haihe.yangyubao.theUi.MySurfaceView;
import com.valbezo.haihe.yangyubao.theUi.TitleLayout;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频录像播放界面
 */

public class VideoRecordActivity extends BaseActivity implements ItemClick, View.OnClickListener, ISurfaceClick {
    private TitleLayout tl_title;
    private MySurfaceView sv_record;
    private ProgressBar pb_loading,pb_list;
    private EZPlayer ezPlayer;
    private RecordRecyclerAdapter recordRecyclerAdapter;
    private RecyclerView rv_record;
    private SeekBar seekBar;
    private ImageView iv_play_pause;
    private TextView tv_start,tv_stop,tv_filter;
    private ConstraintLayout cl_layout,cl_list;
    private Calendar startCalendar,endCalendar;
    /**
     * Both progress observers are kept in fields so that onDestroy and each listener's onError can
     * dismiss their progress dialogs.
     */
    private ProgressObserver<VideoTFCardInfBean> tfInfProgressOb;
    private ProgressObserver<VideoTFCardInitialBean> tfIniProgressOb;

    /**
     * These defaults are replaced in onCreate by the intent extras, which are null if the
     * launching intent did not supply them.
     */
    private String videoSn = "";
    private String videoKey = "";
    private String accToken = "";
    /**
     * The adapter receives this same list instance, so results are copied into it with clear and
     * addAll; assigning a new list would leave the adapter showing stale data.
     */
    private List<EZDeviceRecordFile> deviceRecordFiles = new ArrayList<>();
    /**
     * Posted by the update timer about once a second and handled in MyHandler to refresh the seek
     * bar.
     */
    public static final int MSG_REMOTELIST_UI_UPDATE = 5000;
    /**
     * True while a single tap has paused playback and the play/pause icon is shown.
     */
    private boolean isShowing = false;
    /**
     * Set true by the player's 205 message and false by 206; it gates taps on the surface, the
     * full-screen launch and progress updates.
     */
    private boolean isPlaying=false;

    /**
     * The player is created before the first search so that the search result can start playback
     * on it at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        Intent intent = getIntent();
        videoSn = intent.getStringExtra("videoserialno");
        videoKey = intent.getStringExtra("video_key");
        // The access token is read from shared preferences under the key "isFromRegister"; only
        // the card-info and card-format requests use it.
        accToken = SharedPreferenceUtil.getInstance().getString("isFromRegister",this);
        tl_title = (TitleLayout) findViewById(R.id.tl_layout);
        sv_record = (MySurfaceView) findViewById(R.id.sv_record);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        pb_list = (ProgressBar) findViewById(R.id.pb_list);
        cl_layout = (ConstraintLayout) findViewById(R.id.cl_layout);
        cl_list = (ConstraintLayout) findViewById(R.id.cl_list);
        iv_play_pause = (ImageView) findViewById(R.id.iv_play_pause);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_stop = (TextView) findViewById(R.id.tv_stop);
        tv_filter = (TextView) findViewById(R.id.tv_filter);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        //设置拖动事件
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Maps the released position back to a time inside the current file and seeks there.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                int progress=seekBar.getProgress();
                // At 100 playback is stopped, and the seek below still runs with a time equal to
                // the file's stop time.
                if (progress==100)//拖到末尾
                {
                    ezPlayer.stopPlayback();
                }
                // Does nothing while no file is loaded at currentPosition, e.g. an empty result.
                if (currentPosition < deviceRecordFiles.size() && deviceRecordFiles.get(currentPosition)!=null)
                {
                    long startTime=deviceRecordFiles.get(currentPosition).getStartTime().getTimeInMillis();
                    long endTime=deviceRecordFiles.get(currentPosition).getStopTime().getTimeInMillis();
                    // Example: start 10:00:00, stop 10:10:00 (600000 ms), progress 25 gives start
                    // + 25*600000/100 = start + 150000 ms, i.e. 10:02:30. The product is computed
                    // in long because the time difference is long.
                    long time=startTime+progress*(endTime-startTime)/100;
                    System.out.println("答应时间"+startTime+"   "+endTime+"    "+time+"     "+progress);
                    if (ezPlayer!=null)
                    {
                        Calendar cal=Calendar.getInstance();
                        cal.setTime(new Date(time));
                        ezPlayer.seekPlayback(cal);
                    }
                }
            }
        });
        findViewById(R.id.iv_src).setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_stop.setOnClickListener(this);
        tv_filter.setOnClickListener(this);
        tl_title.setTitle("录像");
        tl_title.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rv_record= (RecyclerView) findViewById(R.id.rv_record);
        rv_record.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter shares deviceRecordFiles and reports taps back through this activity's
        // doItemClick.
        recordRecyclerAdapter=new RecordRecyclerAdapter(deviceRecordFiles,getApplicationContext(),videoSn,videoKey,this);
        rv_record.setAdapter(recordRecyclerAdapter);
        initPlay();
        // Single taps on the surface are routed to doSingleClick.
        sv_record.setiSurfaceClick(this);
        // The default range runs from now minus 30 days, keeping the current time of day, up to
        // now. The date pickers change these calendars in place, and the filter button reuses
        // them.
        startCalendar=Calendar.getInstance();
        startCalendar.setTime(new Date());
        startCalendar.add(Calendar.DAY_OF_MONTH,-30);
        endCalendar=Calendar.getInstance();
        endCalendar.setTime(new Date());
        getRecordList(recordRecyclerAdapter,startCalendar,endCalendar);
    }

    private Disposable disposable;

    /**
     * Shows the list spinner and cancels any earlier search, so only the latest request delivers.
     * The blocking SDK search then runs on an io thread, and the result is handled on the main
     * thread.
     */
    private void getRecordList(final RecordRecyclerAdapter recordRecyclerAdapter, final Calendar startCalendar, final Calendar endCalendar){

        showListPb(true);
        if (disposable!=null)
            disposable.dispose();
        Observable.create(new ObservableOnSubscribe<List<EZDeviceRecordFile>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<EZDeviceRecordFile>> e) {

                CLog.e(getClass().getName(),"开始："+startCalendar.getTime()+"停止："+endCalendar.getTime());
                try {
                    // Channel 1 matches the channel the player was created with. The emitter sends
                    // one value and never calls onComplete.
                    e.onNext(MyApplication.getEzOpenSDK().searchRecordFileFromDevice(videoSn, 1, startCalendar, endCalendar));

                } catch (BaseException e1) {
                    e1.printStackTrace();
                    if (disposable!=null)
                        disposable.dispose();
                    showToast(e1.getMessage());
                    // 查询录像失败时检查TF卡状态; this runs on the io thread, and the list and the
                    // card check's progress dialog belong to the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showListPb(false);
                            getCardInfo();
                        }
                    });
                }
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<EZDeviceRecordFile>>() {
            // The handle is stored so that a later search or onDestroy can cancel this one.
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            // Replaces the list contents, resets the selection to the first file and, when the
            // list is not empty, starts playing it. An empty result shows a toast and checks the
            // card instead.
            @Override
            public void onNext(List<EZDeviceRecordFile> ezDeviceRecordFiles) {
                deviceRecordFiles.clear();
                deviceRecordFiles.addAll(ezDeviceRecordFiles);
                // A new list starts at its first file, so an index into the last list is dropped.
                currentPosition = 0;
                recordRecyclerAdapter.setCurrentPosition(0);
                if (deviceRecordFiles.size() > 0) {
                    cl_layout.setVisibility(View.VISIBLE);
                    ezPlayer.startPlayback(deviceRecordFiles.get(0));
                } else {
                    showToast("未获取到录像信息");
                    // The last list's recording stops too, so the progress timer reads no file
                    // of the now empty list.
                    ezPlayer.stopPlayback();
                    getCardInfo();
                }

                // Notified in both branches, so an empty result also clears the rows.
                recordRecyclerAdapter.notifyDataSetChanged();
                showListPb(false);
                // The emitter sends no onComplete, so the subscription is ended here after its
                // single value.
                disposable.dispose();
                CLog.e(getClass().getName(),"录像信息："+ezDeviceRecordFiles.toString());
            }

            @Override
            public void onError(Throwable e) {
                CLog.e(getClass().getName(),e.getMessage());
                disposable.dispose();
            }

            @Override
            public void onComplete() {

                disposable.dispose();
            }
        });
    }
    /**
     * Creates a player for videoSn on channel 1, sends its events to myHandler, renders to the
     * surface and sets the verify code. It must run after sv_record has been found in onCreate.
     */
    private void initPlay() {
        // 实例化播放接口
        ezPlayer = MyApplication.getEzOpenSDK().createPlayer(videoSn, 1);
        // 实例化监听
        ezPlayer.setHandler(myHandler);
        // 播放视频载体
        ezPlayer.setSurfaceHold(sv_record.getHolder());
        // 设置密钥
        ezPlayer.setPlayVerifyCode(videoKey);
    }
    /**
     * Cancels the search first, so no result can start playback on a player that is being
     * released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable!=null)
            disposable.dispose();
        stopUpdateTimer();
        if (tfInfProgressOb!=null)
            tfInfProgressOb.dismissProgressDialog();
        if (tfIniProgressOb!=null)
            tfIniProgressOb.dismissProgressDialog();
        // Teardown runs in this order: cancel the search and the progress timer, close the progress
        // dialogs, release the surface, then stop and release the player.
        sv_record.getHolder().getSurface().release();
        sv_record.setVisibility(View.GONE);
        if (ezPlayer!=null)
        {
            ezPlayer.stopVoiceTalk();
            ezPlayer.stopPlayback();
            ezPlayer.release();
        }
        // Dropping queued messages and nulling the field stops late timer ticks from reaching
        // handleMessage after the player has been released.
        myHandler.removeCallbacksAndMessages(null);
        myHandler = null;
    }

    /**
     * currentPosition is set before playback starts, so progress and seeking read the tapped file.
     */
    @Override
    public void doItemClick(int position) {
        currentPosition=position;
        ezPlayer.startPlayback(deviceRecordFiles.get(position));
    }

    /**
     * The date buttons only change the calendars; a new search runs only when the filter button is
     * tapped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.iv_src:
            {
                // Full screen opens only after the player has reported a successful start. It
                // passes the current file as a Parcelable, along with the serial and key, inside a
                // bundle stored under "bundle".
                if (!isPlaying)
                {
                    showToast("视频尚未准备完毕");
                    return;
                }
                Intent intent=new Intent(this,RecordFullScreenActivity.class);
                Bundle bundle=new Bundle();
                bundle.putParcelable("record",deviceRecordFiles.get(currentPosition));
                bundle.putString("videoserialno",videoSn);
                bundle.putString("video_key",videoKey);
                intent.putExtra("bundle",bundle);
                startActivity(intent);
            }
            break;
            case R.id.tv_start:
            {
                showDatePicker(true);
            }
            break;
            case R.id.tv_stop:
            {
                showDatePicker(false);
            }
            break;
            case R.id.tv_filter:
            {
                getRecordList(recordRecyclerAdapter,startCalendar,endCalendar);
            }
            break;
        }
    }

    /**
     * A tap toggles between pause and resume. isShowing records which state the last tap chose,
     * and the icon is visible only while paused.
     */
    @Override
    public void doSingleClick() {
        if (!isPlaying)
            return;
        if (deviceRecordFiles.size() > 0 && ezPlayer != null) {
            if (isShowing) {
                iv_play_pause.setVisibility(View.GONE);
                ezPlayer.resumePlayback();
                isShowing = false;
            } else {
                iv_play_pause.setVisibility(View.VISIBLE);
                ezPlayer.pausePlayback();
                isShowing = true;
            }

        }

    }

    /**
     * On the first start the list is still empty, so nothing plays until the search returns. On
     * later starts the current file restarts from its beginning.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (ezPlayer != null && deviceRecordFiles.size() > 0) {
            ezPlayer.startPlayback(deviceRecordFiles.get(currentPosition));
        }
    }

    /**
     * Stops playback while the activity is hidden; onStart replays the same file.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (ezPlayer != null && deviceRecordFiles.size() > 0) {
            ezPlayer.stopPlayback();
        }
    }

    /**
     * 当前播放的录像位置
     */
    private int currentPosition = 0;
    /**
     * The timer thread and its task are replaced on every successful start and cleared by
     * stopUpdateTimer.
     */
    private Timer mUpdateTimer = null;
    private TimerTask mUpdateTimerTask = null;
    /**
     * Updated on the timer thread: mRecordSecond increases once each time the formatted OSD time
     * differs from the last value seen.
     */
    private String mRecordTime = null;
    private int mRecordSecond = 0;

    /**
     * Converts the player's OSD time into a percentage of the current file. Example: begin 10:00,
     * end 10:10, OSD 10:05 gives 100 * 300000 / 600000 = 50. The caller passes only non-null
     * calendars while playing.
     */
    private void handlePlayProgress(Calendar calendar) {
        long osdTime = calendar.getTimeInMillis();
        long beginTime = deviceRecordFiles.get(currentPosition).getStartTime().getTimeInMillis();
        long endTime = deviceRecordFiles.get(currentPosition).getStopTime().getTimeInMillis();
        long time = osdTime - beginTime;
        int progress = (int) (100 * (time) / (double) (endTime - beginTime));
        seekBar.setProgress(progress);
        LogUtil.i("打印", "handlePlayProgress, begin time:" + beginTime + " endtime:" + endTime + " osdTime:" + calendar.getTimeInMillis() + " progress:" + progress);
    }

    /**
     * Any running timer is stopped first, so only one timer exists at a time. Ticks start
     * immediately and repeat every 1000 ms on the Timer's own thread, which is why the task only
     * reads the OSD time and posts a message.
     */
    private void startUpdateTimer() {
        stopUpdateTimer();
        mUpdateTimer = new Timer();
        mUpdateTimerTask = new TimerTask() {
            @Override
            public void run() {
                Calendar calendar = null;
                if (ezPlayer != null) {
                    calendar = ezPlayer.getOSDTime();
                }
                if (calendar != null) {
                    String recordTime = Utils.OSD2Time(calendar);
                    if (!recordTime.equals(mRecordTime)) {
                        mRecordTime = recordTime;
                        mRecordSecond++;
                    }
                }
                sendMessage(MSG_REMOTELIST_UI_UPDATE, 0, 0);
            }
        };
        mUpdateTimer.schedule(mUpdateTimerTask, 0, 1000);
    }
    /**
     * The message comes from the handler's pool, and the handler delivers it on the main thread.
     */
    private void sendMessage(int what, int arg1, int arg2) {
        // Read once: onDestroy may null the field while the timer thread is in here.
        MyHandler handler = myHandler;
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            handler.sendMessage(msg);
        }
    }
    /**
     * Also resets the seek bar to 0. It runs on the main thread, from the handler and onDestroy,
     * because it touches the view.
     */
    private void stopUpdateTimer() {
        seekBar.setProgress(0);
        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
            mUpdateTimer = null;
        }
        if (mUpdateTimerTask != null) {
            mUpdateTimerTask.cancel();
            mUpdateTimerTask = null;
        }
    }

    /**
     * Created during field initialisation on the main thread, so messages are handled on the main
     * looper.
     */
    private MyHandler myHandler = new MyHandler(this);

    /**
     * Holds the activity through a weak reference and dispatches both the player's event codes and
     * the timer's update message.
     */
    private class MyHandler extends Handler {
        private WeakReference<VideoRecordActivity> reference;

        public MyHandler(VideoRecordActivity videoRecordActivity) {
            reference = new WeakReference<>(videoRecordActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoRecordActivity videoRecordActivity = reference.get();
            super.handleMessage(msg);
            CLog.e(getClass().getName(),"信息是："+msg.what);
            switch (msg.what) {
                // Hides the loading spinner, hands the player to the surface and enables taps on
                // it, marks the player as playing, and starts the progress timer.
                case 205: // 回放成功
                    videoRecordActivity.pb_loading.setVisibility(View.GONE);
                    videoRecordActivity.sv_record.setScale();
                    videoRecordActivity.sv_record.setEzPlayer(ezPlayer);
                    videoRecordActivity.sv_record.setListener();
                    videoRecordActivity.sv_record.setCanSingleClick(true);
                    isPlaying=true;
                    startUpdateTimer();
                    break;
                // Example with 3 files: at position 1, 3 > 2, so index 2 plays next and the list
                // highlight follows; at position 2, 3 > 3 is false and playback ends. The timer
                // stops in both cases and restarts on the next 205.
                case 201: // 回放结束
                    if (deviceRecordFiles.size() > videoRecordActivity.currentPosition + 1) {
                        showToast("播放结束,自动播放下一段录像");
                        ezPlayer.startPlayback(deviceRecordFiles.get(++videoRecordActivity.currentPosition));
                        recordRecyclerAdapter.setCurrentPosition(currentPosition);
                    } else {
                        showToast("播放全部完成");
                    }
                    stopUpdateTimer();
                    break;
                case 221: // 播放停止
                    showToast("播放停止");
                    stopUpdateTimer();
                    break;
                // Shows the loading spinner again, clears isPlaying so taps and progress updates
                // stop, disables single taps and logs the SDK error fields.
                case 206: // 回放失败
                    ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                    videoRecordActivity.pb_loading.setVisibility(View.VISIBLE);
                    isPlaying=false;
                    CLog.e(getClass().getName(),"错误信息："+errorInfo.toString());
                    showToast("播放失败");
                    videoRecordActivity.sv_record.setCanSingleClick(false);
                    int errorCode = errorInfo.errorCode;
                    String moduleCode = errorInfo.moduleCode;
                    String description = errorInfo.description;
                    String sulution = errorInfo.sulution;
                    CLog.e(getClass().getName(),"播放失败:错误代码——"+errorCode+"\n失败描述:"+description+"\n解决方案:"+sulution);
                    stopUpdateTimer();
                    break;
                // Progress is updated only while the player is marked as playing and reports an
                // OSD time.
                case MSG_REMOTELIST_UI_UPDATE:
                    if (ezPlayer != null) {
                        //播放状态下
                        if (isPlaying) {
                            Calendar calendar = ezPlayer.getOSDTime();
                            //进度条改变
                            if (calendar!=null)
                                handlePlayProgress(calendar);
                        }
                    }
                    break;
            }
        }
    }
    /**
     * The dialog opens on today's date. A start date is set to midnight of the chosen day, while
     * an end date keeps the time of day already held by endCalendar. Each label shows the chosen
     * date in the long date format.
     */
    public void showDatePicker(final boolean isStart){
        Calendar now = Calendar.getInstance();
        int year=now.get(Calendar.YEAR);
        int month=now.get(Calendar.MONTH);
        int day=now.get(Calendar.DATE);
        DatePickerDialog datePickerDialog=new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            if (isStart)
            {
                // This overload sets the hour of day and the minute; seconds and milliseconds keep
                // their old values.
                startCalendar.set(year,month,dayOfMonth,0,0);
                tv_start.setText(SimpleDateFormat.getDateInstance(DateFormat.LONG).format(startCalendar.getTime()));
            }
            else {
                endCalendar.set(year,month,dayOfMonth);
                tv_stop.setText(SimpleDateFormat.getDateInstance(DateFormat.LONG).format(endCalendar.getTime()));
            }
            }
        },year,month,day);
        datePickerDialog.show();

    }
    /**
     * While a search runs, the spinner is visible and the list container is not clickable.
     */
    public void showListPb(boolean show)
    {
        if (show)
        {
            pb_list.setVisibility(View.VISIBLE);
            cl_list.setClickable(false);
        }
        else {
            pb_list.setVisibility(View.GONE);
            cl_list.setClickable(true);
        }
    }
    /**
     * 获取存储卡
     */
    public void getCardInfo() {
        // Queries card state for channel 1 with the stored token. The observer goes into a field
        // so it can be dismissed later.
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", accToken);
        map.put("deviceSerial", videoSn);
        map.put("channel", "1");
        tfInfProgressOb = new ProgressObserver<>(this, tfInfListener, true);
        ApiMethods.postCardInfBean(tfInfProgressOb, map);
    }

    /**
     * 获取TF卡的数据监听
     */
    private ObserverOnNextListener<VideoTFCardInfBean> tfInfListener = new ObserverOnNextListener<VideoTFCardInfBean>() {
        // Shows the server message. On code "200", diskState is checked for "1" first and then
        // "2", so the first match picks the dialog title; any other state shows no dialog.
        @Override
        public void onNext(VideoTFCardInfBean videoTFCardInfBean) {
            showToast(videoTFCardInfBean.getMsg());
            if (TextUtils.equals(videoTFCardInfBean.getCode(), "200")) {
                if (videoTFCardInfBean.getData().getDiskState().contains("1")) {
                    showInitialDialog("TF卡异常");
                } else if (videoTFCardInfBean.getData().getDiskState().contains("2")) {
                    showInitialDialog("TF未格式化");
                }
            } else {
                showToast(videoTFCardInfBean.getMsg());
            }
        }

        @Override
        public void onError(Throwable e) {
            // A null or empty error message is shown as an empty toast, and the progress dialog is
            // closed.
            showToast(TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage());
            tfInfProgressOb.dismissProgressDialog();
        }
    };
    /**
     * 格式化TF卡dialog
     * @param title
     */
    private void showInitialDialog(String title) {
        // Confirming starts the card format request; cancelling only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(title)//设置对话框标题
                .setMessage("是否格式化TF卡")//设置显示的内容
                .setPositiveButton("格式化", new DialogInterface.OnClickListener() {//添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                        //响应事件
                        initialCard();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加取消按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();//显示对话框
    }
    /**
     * 摄像头TF卡初始化
     */
    private void initialCard() {
        // Sends the token and serial; unlike the card-state query, no channel is included.
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", accToken);
        map.put("deviceSerial", videoSn);
        tfIniProgressOb = new ProgressObserver<>(this, tfInitialListener, true);
        ApiMethods.postInitialCard(tfIniProgressOb, map);
    }

    /**
     * 摄像头TF卡初始化数据监听
     */
    private ObserverOnNextListener<VideoTFCardInitialBean> tfInitialListener = new ObserverOnNextListener<VideoTFCardInitialBean>() {
        // Only the server's message is shown; errors also close this request's progress dialog.
        @Override
        public void onNext(VideoTFCardInitialBean videoTFCardInitialBean) {
            showToast(videoTFCardInitialBean.getMsg());
        }

        @Override
        public void onError(Throwable e) {
            showToast(TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage());
            tfIniProgressOb.dismissProgressDialog();
        }
    };
}
