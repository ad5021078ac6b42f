/*
 * A device video screen that combines several parts: a title bar, a pull-to-refresh channel list,
 * a horizontal multi-video strip, a video surface with play and loading status, and a
 * safety-system toggle. It also holds three panels that are inflated on first use: a time picker,
 * a direction pad and an H5 web view. The host builds it, then must call initView with a Builder
 * before anything else, because every view field is looked up there. All clicks arrive in one
 * onClick switch, which either forwards to IVideoWithChannelCallBack or flips local state. Three
 * flags carry state between calls: isShowing (picker open), layoutShowingFlag (direction pad
 * shown) and canSafeStatusClick, which only doSafeSystemChange sets.
 */
package com.valbezo.haihe.yangyubao.theUi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valbezo.haihe.yangyubao.Event.HideRedLineWarnEvent;
import com.valbezo.haihe.yangyubao.Interface.IGetTimeListCallBack;
import com.valbezo.haihe.yangyubao.Interface.ISurfaceClick;
import com.valbezo.haihe.yangyubao.Interface.IVideoWithChannelCallBack;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.Utils.CreateSelectorUtil;
import com.valbezo.haihe.yangyubao.Utils.ToastUtil;
import com.valbezo.haihe.yangyubao.Utils.X5WebView;
import com.valbezo.haihe.yangyubao.adapter.HorizontalChannelRecyclerAdapter;
import com.valbezo.haihe.yangyubao.adapter.MyChannelControlRecyclerAdapter;
import com.valbezo.haihe.yangyubao.adapter.VideoListAdapter;
import com.valbezo.haihe.yangyubao.encapsulation.IVideoOperator;
import com.valbezo.haihe.yangyubao.javaBean.ChannelDataBean;
import com.valbezo.haihe.yangyubao.javaBean.VideoBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as click listener, time-picker callback, surface tap listener, safety-status tap listener
 * and refresh listener all at once, so each of these sources funnels into this object.
 */
public class VideoWithChannelView extends ConstraintLayout implements View.OnClickListener, CustomPopTimePicker.GetTimeCallBack, ISurfaceClick, SafeStatusView.IClick, SwipeRefreshLayout.OnRefreshListener {
    public VideoControlView replace_video_control;  //竖屏控制条
    public X5WebView mX5WebView; //H5界面
    public TextView tv_notify, tv_status;
    public ViewStub vs_picker, vs_video_h5;
    public SafeStatusView safe_status_view;
    public ImageView iv_safe_control,  //安防控制条
            iv_cancel;

    public MySurfaceView sv_surface;    //视频显示
    public TitleLayout tl_title;
    public ProgressBar pb_loading, pb_safe_loading;
    public View layout_red_line;

    public ConstraintLayout cl_video,   //其包括播放暂停，开始和安防系统和点播按钮
            cl_history,     //历史记录
            cl_multi_video, //多路视频显示
            cl_safe_control,  //安防系统控制按钮
            cl_full_screen, //全屏按钮
            cl_video_control; //视频控制条
    public RecyclerView rv_channel_list, rv_video_list;
    public MyChannelControlRecyclerAdapter myChannelControlRecyclerAdapter;
    public VideoListAdapter videoListAdapter;
    public MySwipeRefreshLayout sr_refresh; //下拉刷新
    public CustomPopTimePicker cs_time_picker;  //时间选择器

 private    ViewStub vs_video_control;  //视频控制条赋值
private FrameLayout center_layout;  //H5界面包裹层
    private ImageView iv_history,   //历史记录
            btn_play,
            iv_multi_video, //多路视频
            iv_full_screen, //全屏按钮
            iv_video_control;  //视频控制点
 public    LinearLayout ll_video_setting; //视频功能按钮（全屏，切换成控制10分区）
 private View replace_control_list;  //方向键

    private IVideoWithChannelCallBack iVideoWithChannelCallBack;    //把点击事件回调出去
    private IGetTimeListCallBack getTimeCallBack;   //把水平的时间线的数据 返回
    /**
     * Switched only by doLayoutReplace, alternating between 0 and 1; no other value is ever
     * assigned.
     */
    private int layoutShowingFlag = 0; //竖屏控制显示  布局标志 0 默认方向 1 视频方向控制
    /**
     * Toggled by the multi-video button; the strip starts hidden.
     */
    private boolean isVideoListShow = false; //是否显示多路视频
    public boolean isSupportZoom = false; //布置是否支持缩放
    /**
     * Passed to HorizontalChannelRecyclerAdapter only when the time picker is first created, so
     * the value stored at that moment is what the picker uses.
     */
    private List<ChannelDataBean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Read by doAnimation before onClick flips it, so it always describes the picker's state
     * before the current press.
     */
    public boolean isShowing = false;
    public boolean isVideoSettingShow = true;
    private IVideoOperator iVideoOperator;  //视频云台控制方向
    private boolean isTalking = false;
    private boolean canSafeStatusClick = false;//安防点击开关，是否允许安防控制（如果启用就表示跟控制主机已经联连接了）
    public boolean canClickFullScreen = false;//点击是否可以全屏
    /**
     * Number of seconds as a decimal string, written by getTime; while it is still empty, confirm
     * is refused with a toast.
     */
    private String requestTime = ""; //返回定时请求时间
    /**
     * Set by setChannels and may still be null; confirm swaps null for an empty list and then
     * rejects it as "no channel chosen".
     */
    public ArrayList<String> chooseChannels;


    //1.代码new 2.layout inflate
    public VideoWithChannelView(Context context) {
        this(context, null);
    }

    public VideoWithChannelView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Inflates the layout into this view but looks up no children, so every field stays null until
     * initView runs.
     */
    public VideoWithChannelView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        LayoutInflater.from(context).inflate(R.layout.video_with_channel_layout, this);
    }

    /**
     * Must be called once before other methods, because onClick, the loading helpers and
     * doLayoutReplace all dereference the views found here; the Builder must supply both adapters,
     * the video beans and the device name.
     */
    public void initView(final Context context, final Builder builder, IVideoWithChannelCallBack iVideoWithChannelCallBack) {
        this.iVideoWithChannelCallBack = iVideoWithChannelCallBack;
        rv_channel_list = findViewById(R.id.rv_channel_list);
        sr_refresh = findViewById(R.id.sr_refresh);
        sr_refresh.setOnRefreshListener(this);
        rv_channel_list.setLayoutManager(new LinearLayoutManager(context));
        myChannelControlRecyclerAdapter = builder.getMyChannelControlRecyclerAdapter();
        myChannelControlRecyclerAdapter.setHasStableIds(true);
        rv_channel_list.setAdapter(myChannelControlRecyclerAdapter);
        // Turns pull-to-refresh off once the channel list has no rows while the Builder holds at
        // least one video bean; nothing in this class turns it back on.
        rv_channel_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // True when there is no recycler or it has no child rows, i.e. nothing is on
                // screen.
                boolean topRowVerticallyPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? true : false;
                if (topRowVerticallyPosition && builder.videoBeans.size() > 0) {
                    sr_refresh.setEnabled(false);
                }
            }
        });

        rv_video_list = (RecyclerView) findViewById(R.id.rv_video_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_video_list.setLayoutManager(linearLayoutManager);
        videoListAdapter = builder.getVideoListAdapter();
        rv_video_list.setAdapter(videoListAdapter);
        vs_picker = findViewById(R.id.vs_picker);

        vs_video_h5 = findViewById(R.id.vs_video_h5);
        vs_video_control = findViewById(R.id.vs_video_control);
        cl_video = (ConstraintLayout) findViewById(R.id.cl_video);
        tv_notify = findViewById(R.id.tv_notify);
        tv_status = findViewById(R.id.tv_status);
        sv_surface = (MySurfaceView) findViewById(R.id.sv_surface);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        pb_safe_loading = (ProgressBar) findViewById(R.id.pb_safe_loading);
        cl_history = (ConstraintLayout) findViewById(R.id.cl_history);
        cl_multi_video = (ConstraintLayout) findViewById(R.id.cl_multi_video);
        cl_safe_control = (ConstraintLayout) findViewById(R.id.cl_safe_control);
        cl_full_screen = (ConstraintLayout) findViewById(R.id.cl_full_screen);
        cl_video_control = (ConstraintLayout) findViewById(R.id.cl_video_control);

        iv_history = (ImageView) findViewById(R.id.iv_history);
        btn_play = (ImageView) findViewById(R.id.btn_play);
        iv_multi_video = (ImageView) findViewById(R.id.iv_multi_video);
        iv_safe_control = (ImageView) findViewById(R.id.iv_safe_control);
        iv_full_screen = (ImageView) findViewById(R.id.iv_full_screen);
        iv_video_control = (ImageView) findViewById(R.id.iv_video_control);
        ll_video_setting = (LinearLayout) findViewById(R.id.ll_video_setting);   //视频设置
        replace_control_list = findViewById(R.id.replace_control_list);
        safe_status_view = (SafeStatusView) findViewById(R.id.safe_status_view);
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        layout_red_line = findViewById(R.id.layout_red_line);
        // Safety-status taps go to doClick, surface taps go to doSingleClick, and the remaining
        // views share onClick, which tells them apart by id.
        safe_status_view.setiClick(this);
        cl_history.setOnClickListener(this);
        cl_multi_video.setOnClickListener(this);
        cl_safe_control.setOnClickListener(this);

        cl_full_screen.setOnClickListener(this);
        cl_video_control.setOnClickListener(this);
        btn_play.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);
        // The right icon (clock, id iv_right) opens the time picker, the second right icon (id
        // iv_right_second) requests data, and the left button (iv_left) finishes the activity, all
        // through onClick.
        tl_title = (TitleLayout) findViewById(R.id.tl_title);
        tl_title.setTitle(builder.getDeviceName());
        tl_title.setRightImageResource(R.drawable.time_clock);
        tl_title.setSecondRightImageResource(R.drawable.data);
        tl_title.setRightButtonListener(this);
        tl_title.setSecondRightButtonListener(this);
        tl_title.setRightVisible(View.VISIBLE);
        tl_title.setSecondRightVisible(View.VISIBLE);
        tl_title.setLeftButtonListener(this);
        sv_surface.setiSurfaceClick(this);
        // The multi-video entry is shown only when there are at least two streams: one bean hides
        // it, two or more show it.
        if (builder.getVideoBeans().size() < 2) {
            cl_multi_video.setVisibility(GONE);
        } else {
            cl_multi_video.setVisibility(VISIBLE);
        }
    }

    /**
     * Carries initView's inputs; initView reads only the two adapters, the video beans and the
     * device name, while the phone number, serial and list information are just held for getters.
     */
    public static class Builder {
        private MyChannelControlRecyclerAdapter myChannelControlRecyclerAdapter;
        private List<VideoBean> videoBeans;
        private VideoListAdapter videoListAdapter;
        private String thePhoneNumber,
                deviceSn, deviceName, videoListInformation;

        public List<VideoBean> getVideoBeans() {
            return videoBeans;
        }

        public Builder setVideoBeans(List<VideoBean> videoBeans) {
            this.videoBeans = videoBeans;
            return this;
        }

        public VideoListAdapter getVideoListAdapter() {
            return videoListAdapter;
        }

        public Builder setVideoListAdapter(VideoListAdapter videoListAdapter) {
            this.videoListAdapter = videoListAdapter;
            return this;
        }

        public Builder setMyChannelControlRecyclerAdapter(MyChannelControlRecyclerAdapter myChannelControlRecyclerAdapter) {
            this.myChannelControlRecyclerAdapter = myChannelControlRecyclerAdapter;
            return this;
        }

        public Builder setThePhoneNumber(String thePhoneNumber) {
            this.thePhoneNumber = thePhoneNumber;
            return this;
        }

        public Builder setDeviceSn(String deviceSn) {
            this.deviceSn = deviceSn;
            return this;
        }

        public Builder setDeviceName(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }

        public Builder setVideoListInformation(String videoListInformation) {
            this.videoListInformation = videoListInformation;
            return this;
        }


        public String getThePhoneNumber() {
            return thePhoneNumber;
        }

        public String getDeviceSn() {
            return deviceSn;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getVideoListInformation() {
            return videoListInformation;
        }

        public MyChannelControlRecyclerAdapter getMyChannelControlRecyclerAdapter() {
            return myChannelControlRecyclerAdapter;
        }
    }

    /**
     * Keeps the caller's list itself; its contents are checked only when confirm is pressed.
     */
    public void setChannels(ArrayList<String> chooseChannels) {
        this.chooseChannels = chooseChannels;

    }

    /**
     * Dispatches on view id; the back, history, play, full-screen and data buttons only forward to
     * the host callback.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left://返回按钮
                iVideoWithChannelCallBack.finishActivity();
                break;
            case R.id.iv_right://定时按钮
                // A ViewStub can be inflated only once, so the picker is built on the first press
                // and reused afterwards; it is brought to front so sibling views do not cover it.
                if (cs_time_picker == null) {
                    vs_picker.bringToFront();
                    View view = vs_picker.inflate();
                    cs_time_picker = view.findViewById(R.id.cs_time_picker);
                    cs_time_picker.findViewById(R.id.bt_cancel).setBackground(new CreateSelectorUtil().cancelButton(getContext()));
                    cs_time_picker.findViewById(R.id.bt_confirm).setBackground(new CreateSelectorUtil().confirmButton(getContext()));
                    cs_time_picker.bringToFront(); //解决遮挡问题
                    cs_time_picker.setCancelListener(this);
                    cs_time_picker.setConfirmListener(this);
                    cs_time_picker.setGetTimeCallBack(this);
                    cs_time_picker.setHorizontalChannelRecyclerAdapter(new HorizontalChannelRecyclerAdapter(getContext(), listBeans, getTimeCallBack));
                }

                // Order matters: doAnimation reads the old isShowing. On the first press it is
                // false, so the picker slides in, and only then is the flag set to true.
                doAnimation();

                if (isShowing) {
                    isShowing = false;
                } else {
                    isShowing = true;
                }
                break;
            // Slides the picker out, which assumes it is open, then forces the flag to closed.
            case R.id.bt_cancel:
                doAnimation();
                isShowing = false;
                break;
            // If no channel is selected or no time has been picked, a toast is shown and the
            // picker stays open; only valid input reaches the host and closes it.
            case R.id.bt_confirm:
                if (chooseChannels == null) {
                    chooseChannels = new ArrayList<>();
                }
                if (chooseChannels.size() == 0) {
                    ToastUtil.showToast("请选择要定时关闭的线路");
                    return;
                }
                if (TextUtils.isEmpty(requestTime)) {
                    ToastUtil.showToast("定时不能为空");
                    return;
                }
                iVideoWithChannelCallBack.doBtConfirm(chooseChannels, requestTime);
                doAnimation();
                isShowing = false;
                break;
            case R.id.cl_history://历史按钮
                iVideoWithChannelCallBack.clickHistory();
                break;
            case R.id.cl_multi_video://多路视频
                // Shows or hides the horizontal stream strip and swaps the icon to match the new
                // state.
                if (!isVideoListShow) {
                    rv_video_list.setVisibility(View.VISIBLE);
                    isVideoListShow = true;
                    iv_multi_video.setImageResource(R.drawable.video_multy_1);
                } else {
                    rv_video_list.setVisibility(View.GONE);
                    isVideoListShow = false;
                    iv_multi_video.setImageResource(R.drawable.video_multy_0);
                }
                break;
            case R.id.btn_play: //播放按钮
                iVideoWithChannelCallBack.startPlayVideo();
                break;
            case R.id.cl_full_screen://全屏按钮
                iVideoWithChannelCallBack.startFullScreen();
                break;
            case R.id.cl_video_control:  //方向控制按钮
                // Swaps between the default button row and the direction pad.
                doLayoutReplace();
                break;
            case R.id.cl_safe_control:
                // The flag starts false, so a toast is shown until doSafeSystemChange reports
                // status 0 or 1.
                if (canSafeStatusClick) {
                    iVideoWithChannelCallBack.doSafeSwitchClick();
                } else {
                    ToastUtil.showToast("安防系统已断开,请检查主机");
                }
                break;
            case R.id.iv_right_second:
                iVideoWithChannelCallBack.clickData();
                break;
            // Hides the local warning line and posts an event so that subscribers elsewhere can
            // hide theirs too.
            case R.id.iv_cancel:
                layout_red_line.setVisibility(GONE);
                EventBus.getDefault().post(new HideRedLineWarnEvent());
                break;
        }
    }

    //时间选择器弹出/收起动画
    public void doAnimation() {
        // Before the first layout pass the height is still 0, so the view is measured
        // unconstrained to learn its natural height.
        if (cs_time_picker.getMeasuredHeight() == 0) {
            cs_time_picker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        int from;
        int to;
        // When opening, the picker is made visible and moves from minus its height to 0; for a
        // height of 300 that is -300 to 0. Closing runs 0 to -300.
        if (!isShowing) {
            cs_time_picker.setVisibility(VISIBLE);
            from = -cs_time_picker.getMeasuredHeight();
            to = 0;
        } else {
            from = 0;
            to = -cs_time_picker.getMeasuredHeight();
        }
        ObjectAnimator popupAnimator = ObjectAnimator.ofFloat(cs_time_picker, "translationY", from, to);
        popupAnimator.setDuration(200);
        popupAnimator.start();
        // Only when closing is the listener attached; it sets GONE when the animation ends, so the
        // picker is not hidden while it is still sliding.
        if (isShowing) {
            popupAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    cs_time_picker.setVisibility(GONE);
                }
            });
        }
    }

    /**
     * Guards against a call before initView, when tl_title is still null, and returns this so
     * calls can be chained.
     */
    public VideoWithChannelView setTitle(String title) {
        if (tl_title != null) {
            tl_title.setTitle(title);
        }
        return this;
    }

    /**
     * Converts the picked time to seconds; for example, 1 h 30 min gives 3600 + 1800 = 5400,
     * stored as "5400".
     */
    @Override
    public void getTime(int hour, int min) {
        int second = hour * 3600 + min * 60;
        requestTime = "" + second;
        CLog.e(getClass().getName(), "所传数据是：" + second + "  hour:" + hour + "  min:" + min);
    }

    /**
     * Single taps on the video surface have no effect here.
     */
    @Override
    public void doSingleClick() {

    }

    /**
     * A tap on the safety-status view always goes to the host, without the canSafeStatusClick
     * check that the cl_safe_control button applies.
     */
    @Override
    public void doClick() {  //安防系统点击事件
        iVideoWithChannelCallBack.doSafeSwitchClick();
    }

    //下拉刷新的方法
    @Override
    public void onRefresh() {
        iVideoWithChannelCallBack.refreshData();
    }

    /**
     * Switches the screen to web mode once: the surface, status, loading bar and settings row are
     * hidden, the stream strip is shown, and an X5WebView is added to fill the stub's container.
     * The center_layout null check makes repeated calls do nothing, because the stub cannot be
     * inflated twice.
     */
    public void hideOtherWhenH5() {
        if (center_layout == null) {
            ll_video_setting.setVisibility(GONE);
            rv_video_list.setVisibility(View.VISIBLE);
            cl_video.setVisibility(VISIBLE);
            sv_surface.setVisibility(GONE);
            tv_notify.setVisibility(GONE);
            pb_loading.setVisibility(GONE);
            tv_status.setVisibility(GONE);
            LinearLayout linearLayout = (LinearLayout) vs_video_h5.inflate();
            center_layout = linearLayout.findViewById(R.id.center_layout);
            mX5WebView = new X5WebView(getContext(), null);
            center_layout.addView(mX5WebView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }


    }

    /**
     * Clears every overlay on the surface, as used once video is playing.
     */
    public void hideLoading() {
        pb_loading.setVisibility(GONE);
        tv_status.setVisibility(GONE);
        btn_play.setVisibility(GONE);
    }

    /**
     * Hides the play button while loading, so the two are never shown together.
     */
    public void showLoading(String tipContent) {
        btn_play.setVisibility(GONE);
        pb_loading.setVisibility(VISIBLE);
        tv_status.setVisibility(VISIBLE);
        tv_status.setText(tipContent);
    }

    /**
     * Leaves the loading bar as it is; callers coming from showLoading call hideLoading first if
     * the bar should go.
     */
    public void showPlayButton(String tipContent) {
        btn_play.setVisibility(VISIBLE);
        tv_status.setVisibility(VISIBLE);
        tv_status.setText(tipContent);
    }

    //方向布局
    public void doLayoutReplace() {
        switch (layoutShowingFlag) {
            case 0://默认
                if (replace_video_control == null) {
                    View view = vs_video_control.inflate();
                    replace_video_control = view.findViewById(R.id.replace_video_control);
                }
                // The operator is re-applied on every toggle, so a setCurOperator made between
                // toggles takes effect the next time the pad is shown.
                replace_video_control.setOperatorListener(iVideoOperator);

                layoutShowingFlag = 1;
                iv_video_control.setImageResource(R.drawable.video_control_1);
                cl_multi_video.setClickable(false);

                replace_control_list.setVisibility(GONE);
                replace_video_control.setVisibility(VISIBLE);
                // Zoom controls follow isSupportZoom as it is at the moment the pad is shown.
                replace_video_control.setZoomVisible(isSupportZoom);
                break;
            case 1://控制台
                layoutShowingFlag = 0;
                if (replace_video_control != null) {
                    replace_video_control.setOperatorListener(iVideoOperator);
                }
                cl_multi_video.setClickable(true);
                iv_video_control.setImageResource(R.drawable.video_control_0);
                replace_control_list.setVisibility(VISIBLE);
                replace_video_control.setVisibility(GONE);
                break;
        }
    }

    /**
     * The picker's adapter is created once, on the first clock press, from the values stored then;
     * later calls change only these fields.
     */
    public void setHorizonTimeData(List<ChannelDataBean.DataBean.ListBean> listBeans, IGetTimeListCallBack getTimeCallBack) {
        this.listBeans = listBeans;
        this.getTimeCallBack = getTimeCallBack;
    }

    /**
     * Dropped when the data is null or when the direction pad has not yet been inflated.
     */
    public void setPointData(List<String> pointData) {
        if (pointData != null && replace_video_control != null) {
            replace_video_control.setPoints(pointData);
        }
    }

    /**
     * Stored only here; it reaches the direction pad on the next doLayoutReplace.
     */
    public void setCurOperator(IVideoOperator iVideoOperator) {
        this.iVideoOperator = iVideoOperator;
    }

    /**
     * 0 (off) and 1 (enabled) both allow safety-system clicks, and only 2 (disconnected) blocks
     * them. Any other value just swaps the loading bar back for the icon and keeps the previous state.
     */
    public void doSafeSystemChange(int safeSystem) { //安防系统变化
        pb_safe_loading.setVisibility(GONE);
        iv_safe_control.setVisibility(VISIBLE);
        switch (safeSystem) {
            case 0://关闭
                // States 0 and 2 show the same offline icon; the only difference between them is
                // whether safety clicks are allowed afterwards.
                canSafeStatusClick = true;
                iv_safe_control.setImageResource(R.drawable.safe_status_offline_large);
                break;
            case 1://启用
                canSafeStatusClick = true;
                iv_safe_control.setImageResource(R.drawable.safe_status_green_large);
                break;
            case 2://断开
                canSafeStatusClick = false;
                iv_safe_control.setImageResource(R.drawable.safe_status_offline_large);
                break;
        }
    }
}
