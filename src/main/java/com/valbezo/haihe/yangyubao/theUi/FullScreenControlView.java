/*
 * Turns presses on four direction buttons, two zoom buttons and a rocker into pan-tilt-zoom
 * commands sent through the EZ Open SDK. Each button's touch callback swaps its image and sends a
 * START on press and a STOP on release. The rocker does not send commands itself; doTouch and
 * doTouchCancel call those same button callbacks. touchingFlag and oldTouchingFlag track the
 * rocker's current and previous direction, so a direction change stops the old movement before the
 * new one starts. ptzOption does nothing until setVideoSn supplies a non-empty serial, runs the
 * SDK call on an IO thread, and then calls operationVideo on the activity given to setParentForm.
 */
package com.valbezo.haihe.yangyubao.theUi;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valbezo.haihe.yangyubao.Base.BaseActivity;
import com.valbezo.haihe.yangyubao.Interface.ITouchCallback;
import com.valbezo.haihe.yangyubao.MyApplication;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.activity.FullscreenVideoActivity;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class FullScreenControlView extends ConstraintLayout {
    private Context context;
    /**
     * The four direction buttons; their callbacks carry both the button presses and the rocker's
     * directions.
     */
    private TouchToControlVideoImageView iv_control_up, iv_control_down, iv_control_left, iv_control_right;
    private TouchToControlVideoImageView iv_zoom_large, iv_zoom_small;
    private ConstraintLayout cl_zoom, cl_pzt;
    /**
     * Null until setParentForm is called; while null, ptzOption skips the operationVideo call.
     */
    private FullscreenVideoActivity activity;
    //==视频操作按键==
    private Disposable pztDisposable;

    /**
     * Rocker direction last reported: 0 left, 1 right, 2 up, 3 down. The initial -99 matches no
     * case in doTouchCancel, so a release before any direction sends nothing.
     */
    private int touchingFlag = -99;
    /**
     * Direction whose START the rocker path last sent. onFinish does not reset it, so after a
     * release a new, different direction first sends a STOP again for this one.
     */
    private int oldTouchingFlag = -99;

    /**
     * Empty until setVideoSn; TextUtils.isEmpty in ptzOption treats both null and empty as "no
     * camera" and sends nothing.
     */
    private String videoSn = "";

    public FullScreenControlView(Context context) {
        this(context, null);
    }

    public FullScreenControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // Inflating with this as root attaches the layout's children, which lets the findViewById
        // calls below resolve them.
        LayoutInflater.from(context).inflate(R.layout.full_screen_video_control, this);

        iv_control_up = (TouchToControlVideoImageView) findViewById(R.id.iv_control_up);
        iv_control_down = (TouchToControlVideoImageView) findViewById(R.id.iv_control_down);
        iv_control_left = (TouchToControlVideoImageView) findViewById(R.id.iv_control_left);
        iv_control_right = (TouchToControlVideoImageView) findViewById(R.id.iv_control_right);
        iv_zoom_large = (TouchToControlVideoImageView) findViewById(R.id.iv_zoom_large);
        iv_zoom_small = (TouchToControlVideoImageView) findViewById(R.id.iv_zoom_small);
        cl_zoom = (ConstraintLayout) findViewById(R.id.cl_zoom);
        cl_pzt = (ConstraintLayout) findViewById(R.id.cl_pzt);

        //==云台控制==
        iv_control_up.setiTouchCallback(new ITouchCallback() {
            @Override
            public void onTouch() {
                iv_control_up.setImageResource(R.drawable.up_1_full);
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandUp
                        , EZConstants.EZPTZAction.EZPTZActionSTART);
            }

            @Override
            public void onCancel() {
                iv_control_up.setImageResource(R.drawable.up_0_full);
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandUp
                        , EZConstants.EZPTZAction.EZPTZActionSTOP);
            }
        });
        iv_control_down.setiTouchCallback(new ITouchCallback() {
            @Override
            public void onTouch() {
                iv_control_down.setImageResource(R.drawable.down_1_full);
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandDown
                        , EZConstants.EZPTZAction.EZPTZActionSTART);
            }

            @Override
            public void onCancel() {
                iv_control_down.setImageResource(R.drawable.down_0_full);
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandDown
                        , EZConstants.EZPTZAction.EZPTZActionSTOP);
            }
        });
        iv_control_left.setiTouchCallback(new ITouchCallback() {
            @Override
            public void onTouch() {
                iv_control_left.setImageResource(R.drawable.left_1_full);
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandLeft
                        , EZConstants.EZPTZAction.EZPTZActionSTART);
            }

            @Override
            public void onCancel() {
                iv_control_left.setImageResource(R.drawable.left_0_full);
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandLeft
                        , EZConstants.EZPTZAction.EZPTZActionSTOP);
            }
        });
        iv_control_right.setiTouchCallback(new ITouchCallback() {
            @Override
            public void onTouch() {
                iv_control_right.setImageResource(R.drawable.right_1_full);
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandRight
                        , EZConstants.EZPTZAction.EZPTZActionSTART);
            }

            @Override
            public void onCancel() {
                iv_control_right.setImageResource(R.drawable.right_0_full);
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandRight
                        , EZConstants.EZPTZAction.EZPTZActionSTOP);
            }
        });
        // The zoom buttons keep their image and only send ZoomIn or ZoomOut START and STOP.
        iv_zoom_large.setiTouchCallback(new ITouchCallback() {
            @Override
            public void onTouch() {
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomIn
                        , EZConstants.EZPTZAction.EZPTZActionSTART);
            }

            @Override
            public void onCancel() {
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomIn
                        , EZConstants.EZPTZAction.EZPTZActionSTOP);
            }
        });
        iv_zoom_small.setiTouchCallback(new ITouchCallback() {
            @Override
            public void onTouch() {
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomOut
                        , EZConstants.EZPTZAction.EZPTZActionSTART);
            }

            @Override
            public void onCancel() {
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomOut
                        , EZConstants.EZPTZAction.EZPTZActionSTOP);
            }
        });

        //==摇杆==
        RockerView rockerView = (RockerView) findViewById(R.id.rv_rocker);
        rockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        // Maps the rocker's four directions to codes 0–3 for doTouch. Any other Direction value
        // falls through the switch and sends nothing.
        rockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void direction(RockerView.Direction direction) {
                switch (direction) {
                    case DIRECTION_LEFT:
                        doTouch(0);
                        CLog.e(getClass().getName(), "左");
                        break;
                    case DIRECTION_RIGHT:
                        doTouch(1);
                        CLog.e(getClass().getName(), "右");
                        break;
                    case DIRECTION_UP:
                        doTouch(2);
                        CLog.e(getClass().getName(), "上");
                        break;
                    case DIRECTION_DOWN:
                        doTouch(3);
                        CLog.e(getClass().getName(), "下");
                        break;
                }
            }

            @Override
            public void onFinish() {
                // Stops whichever direction was active at release by cancelling the current
                // touchingFlag.
                doTouchCancel(touchingFlag);
            }
        });
    }

    /**
     * Example: the rocker goes left (0), then up (2). oldTouchingFlag 0 differs from 2, so
     * doTouchCancel(0) restores the left image and sends Left STOP. oldTouchingFlag then becomes
     * 2, and the up callback sends Up START. If the same direction is reported again, nothing is
     * cancelled and START is sent again.
     */
    private void doTouch(int flag) {
        touchingFlag = flag;
        CLog.e(getClass().getName(), "开始：" + flag);

        switch (flag) {
            case 0:
                if (oldTouchingFlag != flag) {
                    doTouchCancel(oldTouchingFlag);
                    oldTouchingFlag = flag;
                }
                if (iv_control_left.getiTouchCallback() != null)
                    iv_control_left.getiTouchCallback().onTouch();
                break;
            case 1:
                if (oldTouchingFlag != flag) {
                    doTouchCancel(oldTouchingFlag);
                    oldTouchingFlag = flag;
                }
                if (iv_control_right.getiTouchCallback() != null)
                    iv_control_right.getiTouchCallback().onTouch();
                break;
            case 2:
                if (oldTouchingFlag != flag) {
                    doTouchCancel(oldTouchingFlag);
                    oldTouchingFlag = flag;
                }
                if (iv_control_up.getiTouchCallback() != null) iv_control_up.getiTouchCallback().onTouch();
                break;
            case 3:
                if (oldTouchingFlag != flag) {
                    doTouchCancel(oldTouchingFlag);
                    oldTouchingFlag = flag;
                }
                if (iv_control_down.getiTouchCallback() != null)
                    iv_control_down.getiTouchCallback().onTouch();
                break;

        }
    }

    /**
     * Flags outside 0–3, including the initial -99, match no case, so nothing is sent.
     */
    private void doTouchCancel(int flag) {
        CLog.e(getClass().getName(), "取消：" + flag);
        switch (flag) {
            case 0:
                if (iv_control_left.getiTouchCallback() != null)
                    iv_control_left.getiTouchCallback().onCancel();
                break;
            case 1:
                if (iv_control_right.getiTouchCallback() != null)
                    iv_control_right.getiTouchCallback().onCancel();
                break;
            case 2:
                if (iv_control_up.getiTouchCallback() != null) iv_control_up.getiTouchCallback().onCancel();
                break;
            case 3:
                if (iv_control_down.getiTouchCallback() != null)
                    iv_control_down.getiTouchCallback().onCancel();
                break;
        }
    }

    /**
     * 云台控制
     */
    private void ptzOption(final EZConstants.EZPTZCommand command, final EZConstants.EZPTZAction action) {
        // Without a serial it returns before subscribing, so no command is sent and operationVideo
        // is not called either.
        if (TextUtils.isEmpty(this.videoSn)) return;

        // Only the newest command's subscription is kept. The previous one is not disposed, so a
        // STOP followed at once by a START (the rocker changing direction) is still sent.
        pztDisposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                boolean result;
                try {
                    // A blocking SDK call that runs on the io scheduler because of subscribeOn.
                    // Its boolean result is emitted once and logged by the consumer below.
                    result = MyApplication.getEzOpenSDK().controlPTZ(videoSn, 1, command, action, 1);
                    emitter.onNext(result);
                } catch (BaseException e) {
                    e.printStackTrace();
                    emitter.onComplete();
                    ((BaseActivity) context).showToast(e.getMessage());
                    CLog.e(getClass().getName(), e.getMessage());
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(
                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        CLog.e(getClass().getName(), "controlPTZ ptzCtrl result: " + aBoolean);
                    }
                }
        );

        // Runs on the caller's thread right after subscribing, without waiting for the SDK result,
        // and for both START and STOP.
        if (activity != null) activity.operationVideo();
    }

    /**
     * 销毁
     */
    public void doDestroy() {
        if (pztDisposable != null) {
            pztDisposable.dispose();
            pztDisposable = null;
        }
    }

    /**
     * 设置视频sn
     */
    public FullScreenControlView setVideoSn(String videoSn) {
        this.videoSn = videoSn;
        return this;
    }

    /**
     * 显示缩放控件
     */
    public void setZoomVisible() {
        if (cl_zoom != null) cl_zoom.setVisibility(VISIBLE);
    }

    /**
     * 隐藏缩放控件
     */
    public void setZoomGone() {
        // GONE also removes the zoom group's space from the layout, unlike INVISIBLE.
        if (cl_zoom != null) cl_zoom.setVisibility(GONE);
    }

    /**
     * 显示云台控件
     */
    public void setPztVisible() {
        if (cl_pzt != null) cl_pzt.setVisibility(VISIBLE);
    }

    /**
     * 隐藏云台控件
     */
    public void setPztGone() {
        if (cl_pzt != null) cl_pzt.setVisibility(GONE);
    }

    /**
     * 添加父级窗口
     */
    public void setParentForm(FullscreenVideoActivity ac) {
        this.activity = ac;
    }
}
