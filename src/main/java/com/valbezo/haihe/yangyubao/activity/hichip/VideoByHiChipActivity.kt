/*
 * Shows the live video of one camera attached to a host and lets the user steer it, zoom it,
 * manage numbered preset points and switch the host's channel devices on or off. The host serial,
 * camera id and credentials come from the intent. A host id, generated once per activity, is
 * paired with the camera id on every CameraMonitorProxy call, from connecting and starting the
 * live watch in onCreate, through pause and resume, to destroy. Preset rows sit in mItemList, and
 * mLastPoint picks the number for the next added point; the load, add and delete flows keep both
 * in step. Channel rows come from a server fetch that is repeated whenever a RefreshChannel event
 * arrives, and each row's switch sends a status change and flips that row's value when the change
 * succeeds.
 */
package com.valbezo.haihe.yangyubao.activity.hichip

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hichip.control.HiGLMonitor
import com.valbezo.haihe.yangyubao.R
import com.valbezo.haihe.yangyubao.Base.BaseActivity
import com.valbezo.haihe.yangyubao.Event.RefreshChannel
import com.valbezo.haihe.yangyubao.Interface.ITouchCallback
import com.valbezo.haihe.yangyubao.Utils.CLog
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil
import com.valbezo.haihe.yangyubao.Utils.ToastUtil
import com.valbezo.haihe.yangyubao.Utils.UUIDUtil
import com.valbezo.haihe.yangyubao.Utils.rx.RxLifecycleUtil
import com.valbezo.haihe.yangyubao.Utils.rx.RxSchedulerUtil
import com.valbezo.haihe.yangyubao.activity.hichip.http.VideoByHiChipRequester
import com.valbezo.haihe.yangyubao.activity.hichip.item.ChannelDataViewBinder
import com.valbezo.haihe.yangyubao.activity.hichip.item.PresetPointViewBinder
import com.valbezo.haihe.yangyubao.activity.hichip.model.PresetPointModel
import com.valbezo.haihe.yangyubao.activity.hichip.widget.LingJiRadioButton
import com.valbezo.haihe.yangyubao.activity.hichip.widget.LingJiRadioGroup
import com.valbezo.haihe.yangyubao.javaBean.ChannelDataBean
import com.valbezo.haihe.yangyubao.theUi.RockerView
import com.valbezo.haihe.yangyubao.theUi.TitleLayout
import com.valbezo.haihe.yangyubao.theUi.TouchToControlVideoImageView
import com.belvizo.camera.monitor.CameraMonitorProxy
import com.belvizo.camera.monitor.CameraOption
import com.belvizo.camera.monitor.DirectionEnum
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements LingJiRadioButton.OnCheckedStatusChangeListener itself, so the video-control radio
 * button reports its state changes back to onCheckedStatusChangeListener below.
 */
class VideoByHiChipActivity : BaseActivity(), LingJiRadioButton.OnCheckedStatusChangeListener {

    companion object {
        private const val TAG = "VideoByHiChipActivity"
    }

    /**
     * Every lateinit view below is assigned in findView, and reading one before onCreate has
     * called findView throws UninitializedPropertyAccessException.
     */
    private lateinit var vTitleLayout: TitleLayout
    private lateinit var vMonitor: HiGLMonitor
    private lateinit var vFullScreen: ImageView
    private lateinit var vZoomControlLayout: View
    private lateinit var vZoomLarge: TouchToControlVideoImageView
    private lateinit var vZoomSmall: TouchToControlVideoImageView
    private lateinit var vSpin: ImageView
    private lateinit var vRockerView: RockerView
    private lateinit var vControlUp: TouchToControlVideoImageView
    private lateinit var vControlDown: TouchToControlVideoImageView
    private lateinit var vControlLeft: TouchToControlVideoImageView
    private lateinit var vControlRight: TouchToControlVideoImageView
    private lateinit var vAddPoint: TextView
    private lateinit var vPointList: RecyclerView
    private lateinit var vControlParentLayout: ViewGroup
    private lateinit var vChannelControlList: RecyclerView
    /** 主机序列号 */
    private var mHostSn = ""
    /** 摄像头ID */
    var mCameraId = ""
    /** 摄像头用户名 */
    private var mUsername = ""
    /** 摄像头密码 */
    private var mPassword = ""

    private lateinit var vControlGroup: LingJiRadioGroup
    private lateinit var vVideoControlRadioBtn: LingJiRadioButton

    /** 最后一个预置点 */
    var mLastPoint = 0
    /** 监控主机ID */
    internal val mHostId by lazy { UUIDUtil.generate() }
    /**
     * Backs mItemAdapter and holds PresetPointModel rows in the order they were loaded or added;
     * the delete path removes the exact model that was tapped.
     */
    internal val mItemList by lazy { Items() }
    /**
     * Backs mChannelControlListAdapter and is filled only by initChannelDataList.
     */
    private val mChannelControlList by lazy { Items() }
    /**
     * The binder's callback passes the row model, the requested on state, a node value and a
     * message type, which are forwarded with the token and the stored phone number to
     * changeChannelStatus.
     */
    private val mChannelControlListAdapter by lazy {
        val adapter = MultiTypeAdapter(mChannelControlList)
        adapter.register(ChannelDataBean.DataBean.ListBean::class.java, ChannelDataViewBinder { itemModel, isOn, idRtNodeValue, msgType ->
                val phoneNumber = SharedPreferenceUtil.getInstance().getString("thePhoneNumber", activity)
                val token = getToken()
                VideoByHiChipRequester.changeChannelStatus(token, phoneNumber, msgType, idRtNodeValue, isOn)
                        .compose(RxSchedulerUtil.ioToMain())
                        .`as`(RxLifecycleUtil.bindLifecycle(activity))
                        .subscribe({ result ->
                            if (result.status == 0) {
                                itemModel.isLoading = false
                                // On status 0 the local value is flipped rather than read back
                                // from the server: 0 becomes 1, and 1 or any other non-zero value
                                // becomes 0.
                                if (itemModel.curIntValue == 0) {
                                    itemModel.curIntValue = 1
                                } else {
                                    itemModel.curIntValue = 0
                                }
                                adapter.notifyDataSetChanged()
                            } else {
                                // Any non-zero status keeps the old value, clears isLoading and
                                // shows the server's msg.
                                itemModel.isLoading = false
                                adapter.notifyDataSetChanged()
                                ToastUtil.showToast(result.msg)
                            }
                        }, { throwable ->
                            throwable.printStackTrace()
                            // Errors also clear isLoading, so the row is redrawn with its
                            // unchanged value.
                            itemModel.isLoading = false
                            adapter.notifyDataSetChanged()
                            ToastUtil.showToast("控制失败，请重试")
                        })
        })
        adapter
    }
    /**
     * Each preset row gets two callbacks: the first moves the camera to that point through the
     * proxy, and the second asks for confirmation and then deletes the point on the server.
     */
    private val mItemAdapter by lazy<MultiTypeAdapter> {
        val adapter = MultiTypeAdapter(mItemList)
        adapter.register(PresetPointModel::class.java, PresetPointViewBinder({ model ->
            CameraMonitorProxy.get().moveToPresetPoint(mHostId, mCameraId, model.pointIndex)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this@VideoByHiChipActivity, Lifecycle.Event.ON_DESTROY)))
                    .subscribe { result -> CLog.log(TAG, "移动到目标预置点：${model.pointIndex}，结果${result}", Log.INFO) }
        }, { model ->
            AlertDialog.Builder(this@VideoByHiChipActivity)
                    .setMessage("是否删除预置点？")
                    .setPositiveButton("确定") { _, _ ->
                        val user = getPhoneNumber()
                        val token = getToken()
                        // The local row is removed only after a status 0 reply, so a failed or
                        // erroring delete keeps both the row and mLastPoint.
                        VideoByHiChipRequester.deletePresetHaixin(user, token, mCameraId, model.pointIndex)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this@VideoByHiChipActivity, Lifecycle.Event.ON_DESTROY)))
                                .subscribe({ result ->
                                    if (result != null && result.status == 0) {
                                        // The counter drops by one only when the last point
                                        // was removed, and the next add asks for mLastPoint + 1.
                                        if (model.pointIndex == mLastPoint) mLastPoint--
                                        mItemList.remove(model)
                                        adapter.notifyDataSetChanged()
                                        ToastUtil.showToast("删除成功")
                                    } else {
                                        ToastUtil.showToast("删除失败，请重试")
                                    }
                                }, { throwable ->
                                    throwable.printStackTrace()
                                    ToastUtil.showToast("删除失败，请重试")
                                })
                    }
                    .setNegativeButton("取消", null)
                    .create()
                    .show()
        }))
        adapter
    }

    /**
     * Typed views of this activity, used where an API asks for a Context, a FragmentActivity or a
     * LifecycleOwner.
     */
    private val context: Context get() = this
    private val activity: FragmentActivity get() = this
    private val lifecycleOwner: LifecycleOwner get() = this

    /**
     * Runs before setContentView. A missing extra, or a missing extras bundle, leaves the matching
     * field as an empty string.
     */
    private fun onLayoutBefore() {
        val bundle = (intent?.extras ?: Bundle())
        mHostSn = bundle.getString("host_sn") ?: ""
        mCameraId = bundle.getString("camera_id") ?: ""
        mUsername = bundle.getString("user_name") ?: ""
        mPassword = bundle.getString("password") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are read first because setData uses the ids and credentials, and findView must
        // come before bindView and setData because both touch the lateinit views.
        onLayoutBefore()
        setContentView(R.layout.activity_video_by_hi_chip)
        val root = findViewById<View>(android.R.id.content)
        findView(root)
        bindView()
        setData()
    }

    override fun onResume() {
        super.onResume()
        // Resumes the live watch for the same host and camera pair on every resume, including the
        // first one after onCreate; only the result is logged.
        CameraMonitorProxy.get().resumeLiveWatch(mHostId, mCameraId)
            .`as`(RxLifecycleUtil.bindLifecycle(this))
            .subscribe { result -> Log.d(TAG, "Video => onResume() = $result") }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the live watch for the pair whenever the activity leaves the foreground.
        CameraMonitorProxy.get().pauseLiveWatch(mHostId, mCameraId)
            .`as`(RxLifecycleUtil.bindLifecycle(this))
            .subscribe { result -> Log.d(TAG, "Video => onPause() = $result") }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the live watch for the host and camera pair when the activity is torn down.
        CameraMonitorProxy.get().destroyLiveWatch(mHostId, mCameraId)
    }

    /**
     * All ids must exist in activity_video_by_hi_chip. The video_control_layout and
     * channel_control_list panes must also be children of control_parent_layout, because the
     * control group looks them up there.
     */
    private fun findView(root: View) {
        vTitleLayout = root.findViewById(R.id.title_layout)
        vMonitor = root.findViewById(R.id.monitor_live_view)
        vFullScreen = root.findViewById(R.id.iv_full_screen)
        vZoomControlLayout = root.findViewById(R.id.cl_zoom)
        vZoomLarge = root.findViewById(R.id.iv_zoom_large)
        vZoomSmall = root.findViewById(R.id.iv_zoom_small)
        vSpin = root.findViewById(R.id.iv_spin)
        vRockerView = root.findViewById(R.id.rv_rocker)
        vControlUp = root.findViewById(R.id.iv_control_up)
        vControlDown = root.findViewById(R.id.iv_control_down)
        vControlLeft = root.findViewById(R.id.iv_control_left)
        vControlRight = root.findViewById(R.id.iv_control_right)
        vAddPoint = root.findViewById(R.id.tv_add_point)
        vPointList = root.findViewById(R.id.rv_point)
        vControlParentLayout = root.findViewById(R.id.control_parent_layout)
        vChannelControlList = root.findViewById(R.id.channel_control_list)
        vControlGroup = root.findViewById(R.id.control_group)
        vVideoControlRadioBtn = root.findViewById(R.id.video_control_radio_btn)
    }

    /**
     * Only wires listeners and adapters; no network or camera work starts here.
     */
    private fun bindView() {
        setupTitleLayout()
        setupVideoControl()
        setupPresetPoint()
        setupChannelControlList()
        setupControlGroup()
    }

    /**
     * Starts three independent requests, for the camera connection, the preset list and the
     * channel list, and their results can arrive in any order.
     */
    private fun setData() {
        initCamera()
        initPresetPoint()
        initChannelDataList()
    }

    private fun setupTitleLayout() {
        // The screen closes only when the clicked view is iv_left.
        vTitleLayout.setLeftButtonListener {
            if (it.id == R.id.iv_left) {
                finish()
            }
        }
            .setLeftImageResource(R.drawable.back)
            .setRightVisible(View.GONE)
            .setTitle("视频详情")
    }

    private fun setupVideoControl() {
        // The spin button is kept invisible and the zoom pane visible. Full screen hands the
        // camera id and credentials, but not the host id, to HiChipUIHelper.
        vSpin.visibility = View.INVISIBLE
        vFullScreen.setOnClickListener {
            HiChipUIHelper.goFullScreenVideoByHiChip(activity, mCameraId, mUsername, mPassword)
        }
        vZoomControlLayout.visibility = View.VISIBLE
        // Zoom buttons work on press and hold: onTouch starts zooming, onCancel stops it, and each
        // result is only logged.
        vZoomLarge.setiTouchCallback(object : ITouchCallback {
            override fun onTouch() {
                CameraMonitorProxy.get().startZoomInCamera(mHostId, mCameraId)
                    .`as`(RxLifecycleUtil.bindLifecycle(lifecycleOwner))
                    .subscribe { result ->
                        if (result) {
                            Log.d(TAG, "开始 => 拉近成功")
                        } else {
                            Log.d(TAG, "开始 => 拉近失败")
                        }
                    }
            }

            override fun onCancel() {
                CameraMonitorProxy.get().stopZoomInCamera(mHostId, mCameraId)
                    .`as`(RxLifecycleUtil.bindLifecycle(lifecycleOwner))
                    .subscribe { result ->
                        if (result) {
                            Log.d(TAG, "结束 => 拉近成功")
                        } else {
                            Log.d(TAG, "结束 => 拉近失败")
                        }
                    }
            }
        })
        vZoomSmall.setiTouchCallback(object : ITouchCallback {
            override fun onTouch() {
                CameraMonitorProxy.get().startZoomOutCamera(mHostId, mCameraId)
                    .`as`(RxLifecycleUtil.bindLifecycle(lifecycleOwner))
                    .subscribe { result ->
                        if (result) {
                            Log.d(TAG, "开始 => 拉远成功")
                        } else {
                            Log.d(TAG, "开始 => 拉远失败")
                        }
                    }
            }

            override fun onCancel() {
                CameraMonitorProxy.get().stopZoomOutCamera(mHostId, mCameraId)
                    .`as`(RxLifecycleUtil.bindLifecycle(lifecycleOwner))
                    .subscribe { result ->
                        if (result) {
                            Log.d(TAG, "结束 => 拉远成功")
                        } else {
                            Log.d(TAG, "结束 => 拉远失败")
                        }
                    }
            }
        })
        // Each arrow button sends one changeDirection request per onTouch. onCancel only logs, so
        // no stop request follows when the button is released.
        vControlUp.setiTouchCallback(object : ITouchCallback {
            override fun onTouch() {
                CameraMonitorProxy.get().changeDirection(mHostId, mCameraId, DirectionEnum.UP)
                    .`as`(RxLifecycleUtil.bindLifecycle(lifecycleOwner))
                    .subscribe { result -> Log.d(TAG, "上 => 移动摄像头：$result") }
            }

            override fun onCancel() {
                Log.d(TAG, "上 => RockerControl => 结束 触屏摇杆")
            }
        })
        vControlDown.setiTouchCallback(object : ITouchCallback {
            override fun onTouch() {
                CameraMonitorProxy.get().changeDirection(mHostId, mCameraId, DirectionEnum.DOWN)
                    .`as`(RxLifecycleUtil.bindLifecycle(lifecycleOwner))
                    .subscribe { result -> Log.d(TAG, "下 => 移动摄像头：$result") }
            }

            override fun onCancel() {
                Log.d(TAG, "下 => RockerControl => 结束 触屏摇杆")
            }
        })
        vControlLeft.setiTouchCallback(object : ITouchCallback {
            override fun onTouch() {
                CameraMonitorProxy.get().changeDirection(mHostId, mCameraId, DirectionEnum.LEFT)
                    .`as`(RxLifecycleUtil.bindLifecycle(lifecycleOwner))
                    .subscribe { result -> Log.d(TAG, "左 => 移动摄像头：$result") }
            }

            override fun onCancel() {
                Log.d(TAG, "左 => RockerControl => 结束 触屏摇杆")
            }
        })
        vControlRight.setiTouchCallback(object : ITouchCallback {
            override fun onTouch() {
                CameraMonitorProxy.get().changeDirection(mHostId, mCameraId, DirectionEnum.RIGHT)
                    .`as`(RxLifecycleUtil.bindLifecycle(lifecycleOwner))
                    .subscribe { result -> Log.d(TAG, "右 => 移动摄像头：$result") }
            }

            override fun onCancel() {
                Log.d(TAG, "右 => RockerControl => 结束 触屏摇杆")
            }
        })
        // The rocker never calls the proxy directly. Each direction it reports replays the
        // matching arrow button's onTouch, so the rocker and the arrows send identical requests. A
        // null or any other direction is ignored, and onStart and onFinish only log.
        vRockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE)
        vRockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, object : RockerView.OnShakeListener {
            override fun onStart() {
                Log.d(TAG, "RockerControl => 开始 触屏摇杆")
            }

            override fun direction(direction: RockerView.Direction?) {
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

            override fun onFinish() {
                Log.d(TAG, "RockerControl => 结束 触屏摇杆")
            }
        })
    }

    private fun setupPresetPoint() {
        // Adding a point first registers the number mLastPoint + 1 on the server. Only on status 0
        // is that point set on the camera through the proxy; a non-zero status short-circuits to
        // false. Example: with mLastPoint 4 the request uses 5, and only a true result stores 5
        // and appends a row labelled "5".
        vAddPoint.setOnClickListener {
            val curPoint = mLastPoint + 1
            val user = getPhoneNumber()
            val token = getToken()
            VideoByHiChipRequester.addPresetHaixin(user, token, mCameraId, curPoint)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .flatMap { result ->
                        if (result.status != 0) {
                            Observable.just(false)
                        } else {
                            CameraMonitorProxy.get().setupPresetPoint(mHostId, mCameraId, curPoint)
                        }
                    }
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe({ result ->
                        if (result) {
                            // mLastPoint changes only after both steps succeed, so a failed add
                            // reuses the same number on the next attempt.
                            mLastPoint = curPoint
                            mItemList.add(PresetPointModel(mLastPoint.toString(), mLastPoint))
                            mItemAdapter.notifyDataSetChanged()
                            ToastUtil.showToast("添加成功")
                        } else {
                            ToastUtil.showToast("添加失败，请重试")
                        }
                    }, { throwable ->
                        throwable.printStackTrace()
                        ToastUtil.showToast("添加失败，请重试")
                    })
        }
        // Preset rows scroll horizontally.
        vPointList.layoutManager = LinearLayoutManager(vPointList.context, RecyclerView.HORIZONTAL, false)
        vPointList.adapter = mItemAdapter
    }

    private fun setupChannelControlList() {
        vChannelControlList.layoutManager = LinearLayoutManager(activity)
        vChannelControlList.adapter = mChannelControlListAdapter
    }

    /**
     * Hides every direct child of control_parent_layout with INVISIBLE, so the hidden panes keep
     * their layout space; callers then reveal exactly one pane.
     */
    private fun hideAllControl() {
        for (i in 0 until vControlParentLayout.childCount) {
            val childAt: View = vControlParentLayout.getChildAt(i)
            childAt.visibility = View.INVISIBLE
        }
    }

    private fun setupControlGroup() {
        // A single check of the video-control button shows video_control_layout. A double check,
        // which onDoubleCheck accepts for every button, shows the channel list instead. The button
        // also reports its active state to onCheckedStatusChangeListener.
        vVideoControlRadioBtn.setOnCheckedStatusChangeListener(this)
        vControlGroup.setOnCheckedChangeListener { _, lingJiRadioButton, _ ->
            if (lingJiRadioButton != null && lingJiRadioButton.id == R.id.video_control_radio_btn) {
                hideAllControl()
                vControlParentLayout.findViewById<View>(R.id.video_control_layout).visibility = View.VISIBLE
            }
        }

        vControlGroup.setOnDoubleCheckListener(object : LingJiRadioGroup.OnDoubleCheckListener {
            override fun onDoubleCheck(group: LingJiRadioGroup?, button: LingJiRadioButton?): Boolean {
                return true
            }

            // Ignores which button was double-checked and its active state, and shows the channel
            // list every time.
            override fun onDoubleCheckFinish(group: LingJiRadioGroup?, button: LingJiRadioButton?, activeState: Boolean) {
                hideAllControl()
                vControlParentLayout.findViewById<View>(R.id.channel_control_list).visibility = View.VISIBLE
            }

        })
    }

    /**
     * Swaps the icon of the video-control button, showing video_control_1 while it is active and
     * video_control_0 otherwise; other buttons are left unchanged.
     */
    override fun onCheckedStatusChangeListener(lingJiRadioButton: LingJiRadioButton?, activeState: Boolean) {
        if (lingJiRadioButton != null && lingJiRadioButton.id == R.id.video_control_radio_btn) {
            val imageView = lingJiRadioButton.findViewById<ImageView>(R.id.icon)
            if (activeState) {
                imageView.setImageDrawable(lingJiRadioButton.resources.getDrawable(R.drawable.video_control_1))
            } else {
                imageView.setImageDrawable(lingJiRadioButton.resources.getDrawable(R.drawable.video_control_0))
            }
        }
    }

    private fun initCamera() {
        // Connects with the host id, camera id and credentials, and starts the live watch into
        // vMonitor only if connecting returned true. A false from either step, or any error,
        // dismisses the dialog, shows a toast and finishes the activity.
        CameraMonitorProxy.get().connectCamera(CameraOption.Builder(mHostId, mCameraId, mUsername, mPassword).build())
            .doOnSubscribe {
                runOnUiThread {
                    showProgressDialog(true)
                    setProgressDialogCancelFinishSelf()
                }
            }
            .flatMap { result ->
                if (result) {
                    CameraMonitorProxy.get().startLiveWatch(mHostId, mCameraId, vMonitor)
                } else {
                    Observable.just(false)
                }
            }
            .compose(RxSchedulerUtil.ioToMain())
            .`as`(RxLifecycleUtil.bindLifecycle(this))
            .subscribe({ result ->
                dismissProgressDialog()
                if (result) {
                    Log.d(TAG, "连接摄像头成功")
                } else {
                    ToastUtil.showToast(context, "连接摄像头失败，请重试")
                    Log.d(TAG, "连接摄像头失败，请重试")
                    finish()
                }
            }, { throwable ->
                throwable.printStackTrace()
                dismissProgressDialog()
                ToastUtil.showToast(context, "连接摄像头异常")
                finish()
            })
    }

    private fun initPresetPoint() {
        val user = getPhoneNumber()
        val token = getToken()
        // Rebuilds the preset list from the server's positionIndexes. Each index string serves as
        // the row label and, parsed with toInt(), as the point number. mLastPoint takes the last
        // entry, not the largest, so ["1","5","3"] gives 3 and the next add asks for 4. An empty
        // or missing list keeps the current rows, mLastPoint and title.
        VideoByHiChipRequester.getVideoInfo(user, token, mCameraId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe({ result ->
                    val positionIndexes: List<String> = result?.data?.videoInfo?.positionIndexes ?: ArrayList()
                    if (positionIndexes.isNotEmpty()) {
                        mItemList.clear()
                        mItemList.addAll(positionIndexes.map { index -> PresetPointModel(index, index.toInt()) })
                        mLastPoint = positionIndexes[positionIndexes.lastIndex].toInt()
                        mItemAdapter.notifyDataSetChanged()
                        // Reached only with a non-empty list, which the safe-call chain above can
                        // only produce when data and videoInfo were non-null.
                        vTitleLayout.setTitle(result.data.videoInfo.description)
                    }
                }, {
                    it.printStackTrace()
                })
    }

    private fun initChannelDataList() {
        // Takes the phone number stored under "thePhoneNumber" in shared preferences, while the
        // preset calls use getPhoneNumber().
        val phoneNumber = SharedPreferenceUtil.getInstance().getString("thePhoneNumber", activity)
        val token = getToken()
        VideoByHiChipRequester.getChannelData(token, phoneNumber, mHostSn)
            .compose(RxSchedulerUtil.ioToMain())
            .`as`(RxLifecycleUtil.bindLifecycle(this))
            .subscribe({ channelDataBean ->
                if (channelDataBean.status == 0) {
                    // A status 0 reply with a non-empty list replaces all rows. An empty list
                    // keeps the previous rows, and failures are only logged.
                    val channelDataList = channelDataBean.data?.list ?: ArrayList()
                    if (channelDataList.isNotEmpty()) {
                        mChannelControlList.clear()
                        mChannelControlList.addAll(channelDataList)
                        mChannelControlListAdapter.notifyDataSetChanged()
                    }
                } else {
                    CLog.d(TAG, "获取增氧机线路设备失败")
                }
            }, { throwable ->
                throwable.printStackTrace()
                CLog.d(TAG, "获取增氧机线路设备失败")
            })
    }

    private fun refresh() {
        // Only the channel list is reloaded; the camera connection and the preset points are left
        // as they are.
        initChannelDataList()
    }

    /**
     * Delivered on the main thread, and each RefreshChannel event triggers a fresh fetch of the
     * channel list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(refreshChannel: RefreshChannel) {
        CLog.d(TAG, "onEvent() => RefreshChannel，收到MQTT刷新增氧机线路控制列表事件")
        refresh()
    }
}
