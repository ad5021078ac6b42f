/*
 * Shows a full-screen live video from one camera through CameraMonitorProxy and lets the user zoom
 * and pan it with press-and-hold buttons or an on-screen joystick. onCreate reads the camera id,
 * user name and password from the intent extras, binds the views and their touch handlers, then
 * connects; if any of the three values is blank the screen closes instead. A successful connection
 * chains into starting the live stream on the HiGLMonitor view, and only then are the control
 * panels made visible. Every proxy call is keyed by the same host id and camera id, so onResume,
 * onPause and onDestroy act on the stream that initCamera started.
 */
package com.valbezo.haihe.yangyubao.activity.hichip

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.LifecycleOwner
import com.hichip.control.HiGLMonitor
import com.valbezo.haihe.yangyubao.Base.BaseActivity
import com.valbezo.haihe.yangyubao.Interface.ITouchCallback
import com.valbezo.haihe.yangyubao.R
import com.valbezo.haihe.yangyubao.Utils.ToastUtil
import com.valbezo.haihe.yangyubao.Utils.UUIDUtil
import com.valbezo.haihe.yangyubao.Utils.rx.RxLifecycleUtil
import com.valbezo.haihe.yangyubao.Utils.rx.RxSchedulerUtil
import com.valbezo.haihe.yangyubao.theUi.RockerView
import com.valbezo.haihe.yangyubao.theUi.TouchToControlVideoImageView
import com.belvizo.camera.monitor.CameraMonitorProxy
import com.belvizo.camera.monitor.CameraOption
import com.belvizo.camera.monitor.DirectionEnum
import io.reactivex.Observable

class FullScreenVideoByHiChipActivity : BaseActivity() {

    companion object {
        /**
         * Log tag used by every Log.d call in this class.
         */
        private val TAG = FullScreenVideoByHiChipActivity::class.java.simpleName
    }

    /**
     * Render target for the live stream; it is handed to startLiveWatch once connectCamera
     * succeeds.
     */
    private lateinit var vMonitor: HiGLMonitor
    private lateinit var vBack: ImageView
    private lateinit var vLoading: ProgressBar

    /* 遥控相关视图 */
    private lateinit var vControlLayout: View
    /**
     * Panel set to VISIBLE only by showControlContainer, which runs after a successful connection.
     */
    private lateinit var vRockerControlLayout: View
    private lateinit var vRockerView: RockerView
    /**
     * Arrow buttons; their touch callbacks are also invoked by the joystick listener, so they must
     * be set before the joystick can be used.
     */
    private lateinit var vControlUp: TouchToControlVideoImageView
    private lateinit var vControlDown: TouchToControlVideoImageView
    private lateinit var vControlLeft: TouchToControlVideoImageView
    private lateinit var vControlRight: TouchToControlVideoImageView
    private lateinit var vZoomControlLayout: View
    /**
     * Zoom buttons: pressing starts a continuous zoom and onCancel stops it, so each press pairs a
     * start call with a stop call.
     */
    private lateinit var vZoomLarge: TouchToControlVideoImageView
    private lateinit var vZoomSmall: TouchToControlVideoImageView

    /* 标识ID */
    private var mCameraId: String = ""
    /**
     * User name and password default to an empty string so a missing extra fails the blank check
     * in setData rather than being null.
     */
    private var mUsername: String = ""
    private var mPassword: String = ""
    /**
     * Generated on first access and then fixed for this activity instance; every proxy call passes
     * it, so all of them address the same session.
     */
    private val mHostId: String by lazy {
        UUIDUtil.generate()
    }

    /**
     * Reads the launch extras; if the intent has none, an empty Bundle makes all three fields
     * empty strings.
     */
    private fun onLayoutBefore() {
        val bundle: Bundle = intent?.extras ?: Bundle()
        mCameraId = bundle.getString("camera_id") ?: ""
        mUsername = bundle.getString("user_name") ?: ""
        mPassword = bundle.getString("password") ?: ""
    }

    /**
     * The order matters: extras come before setData checks them, and findView must fill the
     * lateinit views before bindView and initCamera touch them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onLayoutBefore()
        setContentView(R.layout.activity_full_screen_video_by_hi_chip)
        // android.R.id.content is the activity's content root, so every lookup in findView
        // searches the inflated layout.
        findView(findViewById(android.R.id.content))
        bindView()
        setData()
    }

    override fun onResume() {
        super.onResume()
        // The Boolean result is only logged; nothing in the UI reacts to it.
        CameraMonitorProxy.get().resumeLiveWatch(mHostId, mCameraId)
            .`as`(RxLifecycleUtil.bindLifecycle(this))
            .subscribe {
                Log.d(TAG, "Video => onResume() = $it")
            }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the same host id/camera id stream; the result is only logged.
        CameraMonitorProxy.get().pauseLiveWatch(mHostId, mCameraId)
            .`as`(RxLifecycleUtil.bindLifecycle(this))
            .subscribe {
                Log.d(TAG, "Video => onPause() = $it")
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nothing is subscribed here, so no result from the teardown is observed.
        CameraMonitorProxy.get().destroyLiveWatch(mHostId, mCameraId)
    }

    private fun findView(view: View) {
        vMonitor = view.findViewById(R.id.monitor_live_view)
        vBack = view.findViewById(R.id.iv_back)
        vLoading = view.findViewById(R.id.pb_loading)

        vControlLayout = view.findViewById(R.id.fc_control)
        vZoomControlLayout = view.findViewById(R.id.cl_zoom)
        vZoomLarge = view.findViewById(R.id.iv_zoom_large)
        vZoomSmall = view.findViewById(R.id.iv_zoom_small)
        vRockerControlLayout = view.findViewById(R.id.cl_pzt)
        vRockerView = view.findViewById(R.id.rv_rocker)
        vControlUp = view.findViewById(R.id.iv_control_up)
        vControlDown = view.findViewById(R.id.iv_control_down)
        vControlLeft = view.findViewById(R.id.iv_control_left)
        vControlRight = view.findViewById(R.id.iv_control_right)
    }

    private fun bindView() {
        // The back arrow only finishes the activity; cleanup then happens in onDestroy.
        vBack.setOnClickListener {
            finish()
        }
        setupVideoControl()
    }

    private fun setData() {
        // isBlank also rejects whitespace-only values, e.g. a password of "  " closes the screen
        // without any connection attempt.
        if (mCameraId.isBlank() || mUsername.isBlank() || mPassword.isBlank()) {
            finish()
            return
        }
        initCamera()
    }

    private fun setupVideoControl() {
        // Zoom-in: onTouch sends the start command and onCancel sends the stop command; each
        // Boolean result is only logged.
        vZoomLarge.setiTouchCallback(object: ITouchCallback {
            override fun onTouch() {
                CameraMonitorProxy.get()
                    .startZoomInCamera(mHostId, mCameraId)
                    .`as`(RxLifecycleUtil.bindLifecycle(getLifecycleOwner()))
                    .subscribe {
                        if (it) {
                            Log.d(TAG, "开始 => 拉近成功")
                        } else {
                            Log.d(TAG, "开始 => 拉近失败")
                        }
                    }
            }

            override fun onCancel() {
                CameraMonitorProxy.get()
                    .stopZoomInCamera(mHostId, mCameraId)
                    .`as`(RxLifecycleUtil.bindLifecycle(getLifecycleOwner()))
                    .subscribe {
                        if (it) {
                            Log.d(TAG, "结束 => 拉近成功")
                        } else {
                            Log.d(TAG, "结束 => 拉近失败")
                        }
                    }
            }
        })
        // Zoom-out follows the same start-on-press, stop-on-cancel pattern as zoom-in.
        vZoomSmall.setiTouchCallback(object: ITouchCallback {
            override fun onTouch() {
                CameraMonitorProxy.get()
                    .startZoomOutCamera(mHostId, mCameraId)
                    .`as`(RxLifecycleUtil.bindLifecycle(getLifecycleOwner()))
                    .subscribe {
                        if (it) {
                            Log.d(TAG, "开始 => 拉远成功")
                        } else {
                            Log.d(TAG, "开始 => 拉远失败")
                        }
                    }
            }

            override fun onCancel() {
                CameraMonitorProxy.get()
                    .stopZoomOutCamera(mHostId, mCameraId)
                    .`as`(RxLifecycleUtil.bindLifecycle(getLifecycleOwner()))
                    .subscribe {
                        if (it) {
                            Log.d(TAG, "结束 => 拉远成功")
                        } else {
                            Log.d(TAG, "结束 => 拉远失败")
                        }
                    }
            }
        })

        // Each touch sends one changeDirection command for that direction; onCancel only logs, and
        // nothing is sent to the camera on release.
        vControlUp.setiTouchCallback(object: ITouchCallback {
            override fun onTouch() {
                CameraMonitorProxy.get()
                    .changeDirection(mHostId, mCameraId, DirectionEnum.UP)
                    .`as`(RxLifecycleUtil.bindLifecycle(getLifecycleOwner()))
                    .subscribe {
                        Log.d(TAG, "移动摄像头：$it")
                    }
            }

            override fun onCancel() {
                Log.d(TAG, "RockerControl => 结束 触屏摇杆")
            }
        })
        vControlDown.setiTouchCallback(object: ITouchCallback {
            override fun onTouch() {
                CameraMonitorProxy.get()
                    .changeDirection(mHostId, mCameraId, DirectionEnum.DOWN)
                    .`as`(RxLifecycleUtil.bindLifecycle(getLifecycleOwner()))
                    .subscribe {
                        Log.d(TAG, "移动摄像头：$it")
                    }
            }

            override fun onCancel() {
                Log.d(TAG, "RockerControl => 结束 触屏摇杆")
            }
        })
        vControlLeft.setiTouchCallback(object: ITouchCallback {
            override fun onTouch() {
                CameraMonitorProxy.get()
                    .changeDirection(mHostId, mCameraId, DirectionEnum.LEFT)
                    .`as`(RxLifecycleUtil.bindLifecycle(getLifecycleOwner()))
                    .subscribe {
                        Log.d(TAG, "移动摄像头：$it")
                    }
            }

            override fun onCancel() {
                Log.d(TAG, "RockerControl => 结束 触屏摇杆")
            }
        })
        vControlRight.setiTouchCallback(object: ITouchCallback {
            override fun onTouch() {
                CameraMonitorProxy.get()
                    .changeDirection(mHostId, mCameraId, DirectionEnum.RIGHT)
                    .`as`(RxLifecycleUtil.bindLifecycle(getLifecycleOwner()))
                    .subscribe {
                        Log.d(TAG, "移动摄像头：$it")
                    }
            }

            override fun onCancel() {
                Log.d(TAG, "RockerControl => 结束 触屏摇杆")
            }
        })
        vRockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE)
        vRockerView.setOnShakeListener(
            RockerView.DirectionMode.DIRECTION_4_ROTATE_45,
            object : RockerView.OnShakeListener {
                override fun onStart() {
                    Log.d(TAG, "RockerControl => 开始 触屏摇杆")
                }

                // Rocker directions reuse the matching arrow button's touch callback
                override fun direction(direction: RockerView.Direction?) {
                    // A null direction, or any value other than the four listed, falls into else
                    // and sends no command.
                    when (direction) {
                        RockerView.Direction.DIRECTION_LEFT -> {
                            vControlLeft.getiTouchCallback()?.onTouch()
                        }
                        RockerView.Direction.DIRECTION_RIGHT -> {
                            vControlRight.getiTouchCallback()?.onTouch()
                        }
                        RockerView.Direction.DIRECTION_UP -> {
                            vControlUp.getiTouchCallback()?.onTouch()
                        }
                        RockerView.Direction.DIRECTION_DOWN -> {
                            vControlDown.getiTouchCallback()?.onTouch()
                        }
                        else -> {}
                    }
                }

                // Ending the joystick drag only logs; no stop command is sent.
                override fun onFinish() {
                    Log.d(TAG, "RockerControl => 结束 触屏摇杆")
                }
            }
        )
    }

    /**
     * Reveals all three control panels together once the stream is running.
     */
    private fun showControlContainer() {
        vControlLayout.visibility = View.VISIBLE
        vZoomControlLayout.visibility = View.VISIBLE
        vRockerControlLayout.visibility = View.VISIBLE
    }

    /**
     * Connects, then starts the stream, and reports one combined Boolean to the subscriber, which
     * hides the spinner in both the result path and the error path.
     */
    private fun initCamera() {
        CameraMonitorProxy.get()
            .connectCamera(CameraOption.Builder(mHostId, mCameraId, mUsername, mPassword).build())
            .doOnSubscribe { runOnUiThread { showProgress() } }
            .flatMap {
                if (it) {
                    // startLiveWatch receives vMonitor, which findView has already set because
                    // initCamera runs last in onCreate.
                    CameraMonitorProxy.get().startLiveWatch(mHostId, mCameraId, vMonitor)
                } else {
                    Observable.just(false)
                }
            }
            .compose(RxSchedulerUtil.ioToMain())
            .`as`(RxLifecycleUtil.bindLifecycle(this))
            .subscribe(
                {
                    hideProgress()
                    // Comparing with true sends both a failed connection and a failed stream start
                    // to the else branch, which shows a toast and closes the screen.
                    if (it == true) {
                        Log.d(TAG, "连接摄像头成功")
                        showControlContainer()
                    } else {
                        ToastUtil.showToast(getContext(), "连接摄像头失败，请重试")
                        Log.d(TAG, "连接摄像头失败，请重试")
                        finish()
                    }
                },
                {
                    // Any exception from connectCamera or startLiveWatch ends here; the spinner is
                    // hidden and the activity finishes, as in the failure branch.
                    it.printStackTrace()
                    hideProgress()
                    ToastUtil.showToast(getContext(), "连接摄像头异常")
                    finish()
                }
            )
    }


    private fun showProgress() {
        vLoading.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        vLoading.visibility = View.GONE
    }

    /**
     * These helpers let the anonymous ITouchCallback objects pass the activity itself, since this
     * inside those objects means the callback.
     */
    private fun getContext(): Context = this
    private fun getLifecycleOwner(): LifecycleOwner = this

}
