/*
 * This activity plays a device's cameras next to its control channels and security status.
 * onCreate reads the video list and the stored phone number, builds the adapters and the view,
 * then asks the presenter for the key and token. Every presenter reply comes back through succeed,
 * failed or error, which branch on the result's runtime type. Once the token arrives, init creates
 * one player per video and plays the one at currentPosition. Each control command raises
 * cntControl and starts a 3-second timer that polls channel data until changed values have cleared
 * the count or the wait runs out; the same timer counts play ticks and stops a connected video
 * after a limit.
 */
package com.valbezo.haihe.yangyubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbezo.haihe.yangyubao.Base.BaseActivity;
import com.valbezo.haihe.yangyubao.Event.HideRedLineWarnEvent;
import com.valbezo.haihe.yangyubao.Event.RefreshChannel;
import com.valbezo.haihe.yangyubao.Event.ShowRedLineWarnEvent;
import com.valbezo.haihe.yangyubao.Handler.VideoWithChannelActivityHandler;
import com.valbezo.haihe.yangyubao.Interface.IDoTimerTaskRun;
import com.valbezo.haihe.yangyubao.Interface.IGetTimeListCallBack;
import com.valbezo.haihe.yangyubao.Interface.IVideoListClickCallBack;
import com.valbezo.haihe.yangyubao.Interface.IVideoWithChannelCallBack;
import com.valbezo.haihe.yangyubao.MyApplication;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.BitmapUtil;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.Utils.CompareUtil;
import com.valbezo.haihe.yangyubao.Utils.CountDownTimerUtil;
import com.valbezo.haihe.yangyubao.Utils.RCEncrypt;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.Utils.TimerTaskUtil;
import com.valbezo.haihe.yangyubao.adapter.MyChannelControlRecyclerAdapter;
import com.valbezo.haihe.yangyubao.adapter.VideoListAdapter;
import com.valbezo.haihe.yangyubao.contract.VideoWithChannelContract;
import com.valbezo.haihe.yangyubao.encapsulation.DaHuaVideo;
import com.valbezo.haihe.yangyubao.encapsulation.HaiKangVideo;
import com.valbezo.haihe.yangyubao.encapsulation.VideoObject;
import com.valbezo.haihe.yangyubao.javaBean.ChannelDataBean;
import com.valbezo.haihe.yangyubao.javaBean.KeyAndTokenBean;
import com.valbezo.haihe.yangyubao.javaBean.PostTimeTaskBean;
import com.valbezo.haihe.yangyubao.javaBean.VideoBean;
import com.valbezo.haihe.yangyubao.javaBean.VideoDeviceAddToWebBean;
import com.valbezo.haihe.yangyubao.javaBean.VideoInfoDataBean;
import com.valbezo.haihe.yangyubao.presenter.VideoWithChannelPresenter;
import com.valbezo.haihe.yangyubao.theUi.VideoWithChannelView;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

/**
 * 带通道数据的视频界面
 */
public class VideoWithChannelActivity<T> extends BaseActivity implements VideoWithChannelContract.View<T>, IGetTimeListCallBack,
        IVideoListClickCallBack,IVideoWithChannelCallBack {

    //通道数据
    private ArrayList<ChannelDataBean.DataBean.ListBean> dataLists=new ArrayList<>();

    //视频数据相关
    public ArrayList<VideoObject> videoObjects = new ArrayList<>();
    /**
     * videoObjects and videoBeans share indexes, because init adds one player per bean in list
     * order, so currentPosition selects the same camera in both.
     */
    public List<VideoBean> videoBeans = new ArrayList<>();

    private MyChannelControlRecyclerAdapter myChannelControlRecyclerAdapter;
    public VideoListAdapter videoListAdapter;

    /**
     * Holds the last seen curIntValue for each channel, keyed by idRtNodeValue; each channel reply
     * is compared with it to find rows that changed and to count down cntControl.
     */
    private HashMap<String, Integer> oldStatus=new HashMap<>();
    /**
     * Index of the feed being played; initData sets it from VIDEO_SN and doClick changes it.
     */
    public int currentPosition=0;

    private String deviceSn="";

    private String deviceName="";

    /**
     * Decrypted from the key and token reply; movePreset sends this value, while the other
     * requests pass getToken().
     */
    public String accToken="";
    private String thePhoneNumber="";
    private String appKey="";

    private String videoListInformation="";

    /**
     * All requests go through this field, which only setPresenter assigns; initData already calls
     * it, so it must be set once vcPresenter has been built in onCreate.
     */
    public VideoWithChannelContract.Presenter presenter;

    //视频界面视图
    public VideoWithChannelView vv_this_activity;

    /**
     * Kept so finishActivity can unsubscribe it before finishing.
     */
    private VideoWithChannelPresenter  vcPresenter;


    /**
     * After a device info reply this is 0 without PTZ, 2 for PTZ with zoom, or 3 for PTZ without
     * zoom; startFullScreen passes it on.
     */
    private int videoType=0;
    /**
     * Set true when a security toggle is sent; nothing in this class clears it.
     */
    public boolean isDoingSafeClick=false;

    /**
     * True while a channel request is outstanding, so the timer does not stack requests; each
     * channel reply, failure or error clears it.
     */
    private boolean isRequesting=false;
    /**
     * Number of control commands sent but not yet matched by a changed channel or security value.
     */
    private int cntControl=0;
    /**
     * Timer ticks left to wait for confirmation; each control resets it to 10, which is about 30
     * seconds at the 3000 ms period.
     */
    private int cntWaitRefresh=0;
    /**
     * Timer ticks since the last video operation; compared with the play limit in initTimer.
     */
    private int cntVideoPlay=0;
    /**
     * Guards startTimer so only one timer task is started at a time.
     */
    private boolean timerRunning=false;

    private boolean overdue=false;
    //欠费判断
    public boolean getOverDue(){
        return overdue;
    }

    /**
     * Handed to each HaiKangVideo; destroy clears its messages and drops it.
     */
    private VideoWithChannelActivityHandler handler=new VideoWithChannelActivityHandler(this);

    private ChannelDataBean.DataBean.InfraredBeanBean infraredBeanBean;
    private ChannelDataBean.DataBean.SecurityBeanBean securityBean;

    /**
     * -99 means no security value has arrived yet, so the first reply is drawn without counting as
     * a control confirmation.
     */
    private int oldSafeSystemValue=-99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_with_channel);

        // Built before initData, which already sends the first channel request.
        vcPresenter=new VideoWithChannelPresenter(getApplicationContext(),this);

        // Must run before the builder, because it fills deviceName, deviceSn and videoBeans and
        // creates both adapters the builder hands to the view.
        initData();

        vv_this_activity=findViewById(R.id.vv_this_activity);


        VideoWithChannelView.Builder builder=new VideoWithChannelView.Builder()
                .setDeviceName(deviceName)
                .setDeviceSn(deviceSn)
                .setThePhoneNumber(thePhoneNumber)
                .setVideoBeans(videoBeans)
                .setVideoListInformation(videoListInformation)
                .setMyChannelControlRecyclerAdapter(myChannelControlRecyclerAdapter)
                .setVideoListAdapter(videoListAdapter);

        vv_this_activity.initView(getApplicationContext(),builder,this);

        if(getApplicationInfo().loadLabel(getPackageManager()).toString().equals("养鱼宝")){
            vv_this_activity.sr_refresh.setColorSchemeColors(getResources().getColor(R.color.end_color_yunong),getResources().getColor(R.color.start_color_yunong));
        }else{
            vv_this_activity.sr_refresh.setColorSchemeColors(getResources().getColor(R.color.end_color_yunong),getResources().getColor(R.color.start_color_yunong));
        }


        // Video setup waits on this reply: succeed creates the players only after the token has
        // arrived.
        presenter.getKeyAndToken(0,"");//获取海康秘钥

    }




    /**
     * PTZ 查询
     */
    public  void getVideoInfo(){
        // Guards the currentPosition lookup below, since an empty list has no index to read.
        if(videoBeans.isEmpty()){
            return;
        }
        presenter.getVideoInfo(getToken(), thePhoneNumber, videoBeans.get(currentPosition).getSerialno());

    }


    /**
     * 添加预置位点
     */
    public  void addPreset(){
        if(videoBeans.isEmpty()){
            return;
        }
        presenter.addPreset(thePhoneNumber, getToken(), videoBeans.get(currentPosition).getSerialno());

    }


    /**
     * 删除预置位点
     * @param position
     */
    public void delPreset(int position){
        if(videoBeans.isEmpty()){
            return;
        }


        // position is the preset index; the camera is always the one at currentPosition.
        presenter.delPreset(thePhoneNumber, getToken(), videoBeans.get(currentPosition).getSerialno(),position);
    }

    /**
     * 转到预置位置
     * @param position
     */
    public void movePreset(int position){
        if(videoBeans.isEmpty()){
            return;
        }
        // Sends accToken from the key reply instead of getToken().
        presenter.movePreset(accToken,videoBeans.get(currentPosition).getSerialno(),1,position);
    }


    private  void  initData(){
        //获取用户名和上个界面传递过来的通道数据
        thePhoneNumber = SharedPreferenceUtil.getInstance().getString("thePhoneNumber",VideoWithChannelActivity.this);
        Intent intent=getIntent();
        deviceSn=intent.getStringExtra("device_sn");
        String videoSn=intent.getStringExtra("VIDEO_SN");
        LogUtil.e(videoSn);
        deviceName=intent.getStringExtra("device_name");
        videoListInformation=intent.getStringExtra("video_list");
        // The TypeToken gives Gson the generic List<VideoBean> type, which a plain class literal
        // cannot express.
        if(!TextUtils.isEmpty(videoListInformation)){
            Gson gson = new Gson();
            Type type = new TypeToken<List<VideoBean>>() {
            }.getType();
            List<VideoBean> returnData = gson.fromJson(videoListInformation, type);
            if(returnData!=null){
                videoBeans.clear();
                videoBeans.addAll(returnData);
                // Picks the entry whose serial equals VIDEO_SN; for serials A, B, C and VIDEO_SN B
                // it sets currentPosition to 1, and with no match it stays 0.
                for(int i=0;i<videoBeans.size();i++){
                    LogUtil.e(videoBeans.get(i).getSerialno());
                    if(videoBeans.get(i).getSerialno().equals(videoSn)){
                        currentPosition=i;
                        break;
                    }
                }
            }
        }
        //开始获取通道数据
        presenter.getDeviceInformation(getToken(),thePhoneNumber,deviceSn);
        myChannelControlRecyclerAdapter = new MyChannelControlRecyclerAdapter(this.dataLists,getApplicationContext(),this);
        // RecyclerView then matches rows by item id across notifyDataSetChanged, which assumes the
        // adapter supplies stable ids.
        myChannelControlRecyclerAdapter.setHasStableIds(true);
        // Created after the search above so it receives the selected index.
        videoListAdapter=new VideoListAdapter(videoBeans,this,this,currentPosition);

        String overdue_msg = SharedPreferenceUtil.getInstance().getString("DEVICE_EXPIRED", x.app());
        // A blank stored expiry message means not overdue; any other text blocks play, full screen
        // and history, and cuts the timer's play limit to 6 ticks.
        if(CompareUtil.isEmptySpace(overdue_msg)){
            CLog.e("overdue", "no device");
            overdue=false;
        }else{
            CLog.e("overdue", overdue_msg);
            overdue=true;
        }


    }


    @Override
    protected void onStart() {
        super.onStart();

        // videoObjects stays empty until init runs, so the first onStart does nothing and init
        // starts playback itself.
        if(videoObjects.size()==0){
            return;
        }

        if(!getOverDue()){
            if(videoObjects.get(currentPosition)!=null){
                videoObjects.get(currentPosition).startPlay();
            }
        }

    }

    @Override
    public void getList( ArrayList<String> chooseChannels) {
        vv_this_activity.setChannels(chooseChannels);
    }


    @Override
    public void doSafeSwitchClick() {
        if(securityBean != null){
            // Sends the opposite state: "1" when the current value is 0, otherwise "0", so a value
            // of 2 sends "0".
            presenter.changeSafeStatus(getToken(), thePhoneNumber, "ControlDo", securityBean.getIdRtNodeValue(), securityBean.getCurIntValue() ==0?"1":"0");
        }
        // The control stays hidden until a reply redraws it; increaseNum counts the command and
        // starts polling.
        isDoingSafeClick=true;
        vv_this_activity.iv_safe_control.setVisibility(View.GONE);
        vv_this_activity.safe_status_view.tv_safe_switch.setVisibility(View.GONE);
        increaseNum();
    }

    @Override
    public void startFullScreen() {
        if(getOverDue()){
            showToast("视频欠费，请及时交费");
            return;
        }

        cntVideoPlay=0;
        // Full screen opens only once the view reports the video as connected.
        if(!vv_this_activity.canClickFullScreen){
            showToast("视频尚未连接成功");
        }else {
            presenter.startFullScreen(videoBeans.get(currentPosition).getSerialno(),videoBeans.get(currentPosition).getKey(),videoType);
        }

    }

    @Override
    public void clickData(){
        presenter.startDataDetail(deviceSn,deviceName);
    }

    @Override
    public void refreshData() {
        presenter.getDeviceInformation(getToken(),thePhoneNumber,deviceSn);

    }

    @Override
    public void doBtConfirm(ArrayList<String> chooseChannels, String requestTime) {

        // The channel list is sent as its toString form, for example "[a, b]".
        presenter.postTimeTask(getToken(), thePhoneNumber, chooseChannels.toString(), requestTime);

    }

    @Override
    public void clickHistory() {
        if(getOverDue()){
            showToast("视频欠费，请及时交费");
            return;
        }

        if(!vv_this_activity.canClickFullScreen){
            showToast("视频尚未连接成功");
        }else {
            presenter.startVideoRecord(videoBeans.get(currentPosition).getSerialno(),videoBeans.get(currentPosition).getKey());
        }
    }

    @Override
    public void startVoiceTalk() {

    }

    @Override
    public void stopVoiceTalk() {

    }

    @Override
    public void startPlayVideo() {

        if(getOverDue()){
            showToast("视频欠费，请及时交费");
            return;
        }
        // videoObjects stays empty until the key and token request has succeeded.
        if(videoObjects.size()==0){
            return;
        }
        if(videoObjects.get(currentPosition)!=null){
            videoObjects.get(currentPosition).startPlay();
        }

    }

    /**
     * Unlike startTimer(true), this resets the play count without starting the timer.
     */
    public void operationVideo() {
        if(getOverDue()){
            return;
        }
        //视频有操作时将计数器清零
        CLog.e("timer", "operationVideo");
        cntVideoPlay=0;
    }

    @Override
    public void postCancelTime(ArrayList<String> chooseChannels) {
        // The same request as doBtConfirm, with the time fixed at "0".
        presenter.postTimeTask(getToken(), thePhoneNumber, chooseChannels.toString(), "0");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the current feed while the activity is hidden; onStart restarts it.
        if(videoObjects.size()==0){
            return;
        }
        if(videoObjects.get(currentPosition)!=null){
            videoObjects.get(currentPosition).stopPlay();
        }
    }

    /**
     * Presenter results arrive here and the branch is chosen by the result's runtime type; types
     * not listed are ignored.
     */
    @Override
    public void succeed(T t) {


        if(t instanceof KeyAndTokenBean){//获取海康秘钥和accToken
            KeyAndTokenBean keyAndTokenBean=(KeyAndTokenBean)t;
            accToken=RCEncrypt.getInstance().decrypt("DECRYPT_KEY_PLACEHOLDER",keyAndTokenBean.getData().getToken());

            appKey=RCEncrypt.getInstance().decrypt("DECRYPT_KEY_PLACEHOLDER",keyAndTokenBean.getData().getAppkey());

            //保存accToken
            SharedPreferenceUtil.getInstance().putString("isFromRegister",accToken,VideoWithChannelActivity.this);
            // The SDK is set up only when both values decrypt to non-empty strings, but the token
            // is stored under "isFromRegister" in either case.
            if(!TextUtils.isEmpty(accToken)&&!TextUtils.isEmpty(appKey)){
                EZOpenSDK.initLib(getApplication(), appKey);//这里的appkey是openSDK的应用key
                MyApplication.getEzOpenSDK().setAccessToken(accToken);
            }

            // With videos, the player area is shown and init builds the players; without, the
            // video views are hidden and tv_notify is shown.
            if(videoBeans.size()>0){
                vv_this_activity.cl_video.setVisibility(View.VISIBLE);
                vv_this_activity.sv_surface.setVisibility(View.VISIBLE);
                vv_this_activity.showLoading("加载中...");
                vv_this_activity.ll_video_setting.setVisibility(View.VISIBLE);
                init(videoBeans);
            }else {
                vv_this_activity.cl_video.setVisibility(View.GONE);
                vv_this_activity.ll_video_setting.setVisibility(View.GONE);
                vv_this_activity.sv_surface.setVisibility(View.GONE);
                vv_this_activity.tv_notify.setVisibility(View.VISIBLE);
            }

        }else if(t instanceof ChannelDataBean){//获取通道数据
            // Lets the timer send its next poll.
            isRequesting=false;
            CLog.e("reqchannel", "request OK");

            ChannelDataBean channelDataBean=(ChannelDataBean)t;
            // dataLists is rebuilt from scratch on every reply.
            dataLists.clear();



            // Ends a pull-to-refresh only if one is showing.
            if(vv_this_activity.sr_refresh.isRefreshing()){
                showToast("刷新数据成功");
                vv_this_activity.sr_refresh.setRefreshing(false);
            }


                if (channelDataBean.getData()!=null) {

                    if(channelDataBean.getData().getSecurityBean()!=null) {

                        // Which security layout is hidden depends on whether any videos exist.
                        if (videoBeans.size() > 0) {
                            vv_this_activity.safe_status_view.setVisibility(View.GONE);
                        } else {
                            vv_this_activity.cl_safe_control.setVisibility(View.GONE);
                        }

                        securityBean = channelDataBean.getData().getSecurityBean();
                        infraredBeanBean = channelDataBean.getData().getInfraredBean();

                        int safeSystemValue = securityBean.getCurIntValue();
                        // A linkcut of 0 means the reading is used; any other value forces display
                        // state 2 and stores 2, so a later reading of 1 counts as a change while a
                        // reading of 2 does not.
                        if(securityBean.getLinkcut()==0){
                            // The first reading is recorded and drawn but confirms no control.
                            if (oldSafeSystemValue == -99) {
                                oldSafeSystemValue=safeSystemValue;
                                vv_this_activity.doSafeSystemChange(safeSystemValue);
                                vv_this_activity.safe_status_view.doSafeSystemChange(safeSystemValue);
                            } else if (safeSystemValue != oldSafeSystemValue) {
                                vv_this_activity.doSafeSystemChange(safeSystemValue);
                                vv_this_activity.safe_status_view.doSafeSystemChange(safeSystemValue);
                                oldSafeSystemValue = safeSystemValue;
                                // A changed security value acknowledges its control, as a
                                // changed channel does below.
                                if(cntControl>0){
                                    cntControl--;
                                }
                                if(cntControl<=0){
                                    stopTimer();
                                }
                            }
                        }else{
                            vv_this_activity.doSafeSystemChange(2);
                            vv_this_activity.safe_status_view.doSafeSystemChange(2);
                            oldSafeSystemValue = 2;
                        }



                    }

                    if (channelDataBean.getData().getList() != null) {
                        dataLists.addAll(channelDataBean.getData().getList());

                        //判断是不是第一次请求
                        if (oldStatus.size()!=dataLists.size()) {//不等 ==》 第一次
                            // Runs when the sizes differ, as on the first reply when oldStatus is
                            // empty; for 4 channels the map is seeded with 4 entries and all rows
                            // are redrawn.
                            for (int k = 0; k < channelDataBean.getData().getList().size(); k++) {
                                oldStatus.put(channelDataBean.getData().getList().get(k).getIdRtNodeValue(), channelDataBean.getData().getList().get(k).getCurIntValue());
                                CLog.e(getClass().getName(), "   \n" + k + "--oldStatus记录值：" + oldStatus.get(channelDataBean.getData().getList().get(k).getIdRtNodeValue()));
                            }
                            myChannelControlRecyclerAdapter.notifyDataSetChanged();


                        } else {//不是第一次
                            CLog.e(getClass().getName(), oldStatus.size() + ":::" + dataLists.size());
                            // Later replies compare each row with its stored value; each changed
                            // row is stored, redrawn alone and counts as one confirmation. With
                            // cntControl at 2, one change leaves 1 and polling goes on; a second
                            // change reaches 0 and calls stopTimer.
                            for (int m = 0; m < oldStatus.size(); m++) {
                                CLog.e(getClass().getName(), "   \n" + m + "--!原数据：oldStatus：" + String.valueOf(oldStatus.get(dataLists.get(m).getIdRtNodeValue())) + "  新数据：status：" + dataLists.get(m).getCurIntValue());
                                if (oldStatus.get(dataLists.get(m).getIdRtNodeValue()) != dataLists.get(m).getCurIntValue()) {
                                    oldStatus.put(dataLists.get(m).getIdRtNodeValue(), dataLists.get(m).getCurIntValue());//更新原状态
                                    myChannelControlRecyclerAdapter.notifyItemChanged(m);//更新该处
                                    if(cntControl>0){
                                        cntControl--;
                                    }
                                    if(cntControl<=0){
                                        // stopTimer still returns early while a video is
                                        // connected, because the timer also enforces the play
                                        // limit.
                                        stopTimer();
                                    }
                                    CLog.e("control", "return msg cntControl:"+cntControl);

                                }
                            }
                        }

                        vv_this_activity.setHorizonTimeData(channelDataBean.getData().getList(),this);
                    }


                }


        }else if(t instanceof VideoDeviceAddToWebBean){//萤石云LIVE视频准备就绪
                // Restarts the current player once this reply arrives.
                if(videoObjects.get(currentPosition)!=null){
                    videoObjects.get(currentPosition).startPlay();

                }

        }else if(t instanceof PostTimeTaskBean){//post成功之后开始刷新
            // Marks a request as outstanding before fetching, so the timer does not send a second
            // one.
            isRequesting=true;
            CLog.e("reqchannel", "start");
            presenter.getDeviceInformation(getToken(),thePhoneNumber,deviceSn);
           CLog.i(getClass().getName(),"请求发送成功...");
        }else if(t instanceof EZDeviceInfo){
            EZDeviceInfo deviceInfo=(EZDeviceInfo) t;
            CLog.e(getClass().getName(),"当前摄像头是否支持缩放"+deviceInfo.isSupportZoom());
            // PTZ cameras show the control panel and request quality 2; videoType is set to 1
            // first and then replaced by 2 or 3 depending on zoom.
            if(deviceInfo.isSupportPTZ()){
                vv_this_activity.cl_video_control.setVisibility(View.VISIBLE);
                videoType=1;

                presenter.changeVideoQuality(videoBeans.get(currentPosition).getSerialno(),2);

                if(deviceInfo.isSupportZoom()){
                    vv_this_activity.isSupportZoom=true;
                    videoType=2;
                }else {
                    vv_this_activity.isSupportZoom=false;
                    videoType=3;
                }

            }else {
                vv_this_activity.cl_video_control.setVisibility(View.GONE);
                videoType=0;
            }
            CLog.e(getClass().getName(),"是否支持控制功能"+deviceInfo.isSupportPTZ());
        }else if(t instanceof VideoInfoDataBean){//PTZ 查询

            VideoInfoDataBean videoInfoDataBean=(VideoInfoDataBean)t;
            System.out.println("答应："+videoInfoDataBean.getData().getVideoInfo().getPositionIndexes());
            // Passes the preset indexes from the PTZ query to the view.
            vv_this_activity.setPointData(videoInfoDataBean.getData().getVideoInfo().getPositionIndexes());



        }
    }

    @Override
    public void failed(T t) {


        // Only channel request failures are handled; other failed types are ignored.
        if(t instanceof ChannelDataBean){
            showToast(((ChannelDataBean)t).getMsg());
            if(vv_this_activity.sr_refresh.isRefreshing()){
                showToast("刷新数据失败");
                vv_this_activity.sr_refresh.setRefreshing(false);
            }

            if(myChannelControlRecyclerAdapter!=null){
                myChannelControlRecyclerAdapter.notifyDataSetChanged();
            }

            isRequesting=false;
            CLog.e("reqchannel", "request failed");

            // Restores only the main view's security display to the last stored value; the timeout
            // path in initTimer also resets safe_status_view.
            vv_this_activity.doSafeSystemChange(oldSafeSystemValue);
        }


    }

    @Override
    public void error(Throwable throwable) {
        if(myChannelControlRecyclerAdapter!=null){
            myChannelControlRecyclerAdapter.notifyDataSetChanged();
        }

        if(vv_this_activity.sr_refresh.isRefreshing()){
            showToast("刷新数据失败");
            vv_this_activity.sr_refresh.setRefreshing(false);
        }
        isRequesting=false;
        cntControl=0;
        CLog.e("reqchannel", "request error");
        vv_this_activity.doSafeSystemChange(oldSafeSystemValue);
    }

    @Override
    public void switchClick(boolean isOn ,String idRtNodeValue,String msgType) {
        presenter.changeChannelStatus(getToken(), thePhoneNumber, msgType, idRtNodeValue, isOn);

        CLog.e(getClass().getName(),"发送！！！"+isOn);
    }

    @Override
    public void setPresenter(VideoWithChannelContract.Presenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void finishActivity() {
        // Unsubscribes the presenter before the activity is finished.
        vcPresenter.unsubscribe();
        VideoWithChannelActivity.this.finish();
    }

    @Override
    public void controlPresetResult(String msg) {
       showToast(msg);
    }


    /**
     * 创建视频播放对象并播放当前视频
     *
     * @param videoBeans
     */
    private void init(List<VideoBean> videoBeans) {

        // Each bean adds one player; a 10-character serial gets a DaHuaVideo on the web view, a
        // 9-character one a HaiKangVideo on the surface, with a null serial replaced by "error".
        for (VideoBean videoBean : videoBeans){
            //序列号长度大于9为大华视频，否则为海康视频
            if(videoBean.getSerialno().length()>9){
                vv_this_activity.hideOtherWhenH5();
                DaHuaVideo daHuaVideo=new DaHuaVideo(videoBean.getSerialno(),0,vv_this_activity.mX5WebView);
                videoObjects.add(daHuaVideo);
            }else{
                HaiKangVideo haiKangVideo=new HaiKangVideo(videoBean.getSerialno()==null?"error":videoBean.getSerialno(),1,videoBean.getKey(),handler,vv_this_activity.sv_surface.getHolder());
                videoObjects.add(haiKangVideo);
            }
        }
        // Starts the selected player and hands it to the view as the target of its controls.
        if(videoObjects.get(currentPosition)!=null){
            videoObjects.get(currentPosition).startPlay();
            vv_this_activity.setCurOperator(videoObjects.get(currentPosition));
        }

    }


    /**
     * 切换视频
     * @param videoBean
     */
    @Override
    public void doClick(VideoBean videoBean,int position) {



        // Tapping the playing entry only redraws the list.
        if(currentPosition==position){
            videoListAdapter.notifyDataSetChanged();
            return;
        }
        // When both indexes lie beyond the players, as before init has run, the list is only
        // redrawn.
        if(position>=videoObjects.size()&&currentPosition>=videoObjects.size()){
            videoListAdapter.notifyDataSetChanged();
            return;
        }
        vv_this_activity.cl_video_control.setVisibility(View.GONE);
        if(videoObjects.get(position)==null||videoObjects.get(currentPosition)==null){
            return;
        }
        //切换了
        if(videoObjects.get(currentPosition)!=null){
            //保存当前图片
            if(videoObjects.get(currentPosition)!=null&&videoBeans.get(currentPosition)!=null&&videoObjects.get(currentPosition).getPic()!=null){
                // Saves a frame of the outgoing video under its serial before stopping it.
                BitmapUtil.saveBitmap(getApplicationContext(),videoObjects.get(currentPosition).getPic(),videoBeans.get(currentPosition).getSerialno());
            }
            videoObjects.get(currentPosition).stopPlay();
        }

        // The loading overlay is shown only for serials of 9 characters or fewer.
        if(videoBean.getSerialno().length()<=9){
            vv_this_activity.showLoading("加载中...");
        }
        videoObjects.get(position).startPlay();
        vv_this_activity.setCurOperator(videoObjects.get(position));
        // Updated only after the new player starts, so the stop above acts on the old index.
        currentPosition=position;

        videoListAdapter.notifyDataSetChanged();
    }


    /**
     * 刷新通道数据时用到
     * @param refreshChannel
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshChannel refreshChannel){

        // Requests fresh channel data when a RefreshChannel event is posted.
        presenter.getDeviceInformation(getToken(),thePhoneNumber,deviceSn);
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowRedLineWarnEvent event){
        if((vv_this_activity.layout_red_line != null)&&(!TextUtils.isEmpty(event.getContent()))){
            vv_this_activity.layout_red_line.setVisibility(View.VISIBLE);
            ImageView ivWarn = (ImageView) vv_this_activity.layout_red_line.findViewById(R.id.iv_warn);
            TextView tvWarn = (TextView) vv_this_activity.layout_red_line.findViewById(R.id.tv_warn);
            tvWarn.setText(event.getContent());
            // Warning text containing "入侵" gets the offline icon; any other text gets the warning
            // icon.
            if(event.getContent().contains("入侵")){
                ivWarn.setImageResource(R.drawable.safe_status_offline_small);
            }else{
                ivWarn.setImageResource(R.drawable.warn_white_status);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideRedLineWarnEvent event){
        if(vv_this_activity.layout_red_line != null){
            vv_this_activity.layout_red_line.setVisibility(View.GONE);
        }
    }


    //控制操作后计数，轮询刷新界面数据
    @Override
    public void increaseNum() {
        // Two controls sent within one tick give cntControl 2, and the second resets the wait to
        // 10 ticks again.
        cntControl++;

        CLog.e("control", "cntWaitRefresh:"+cntWaitRefresh+",cntControl:"+cntControl);
        startTimer(false);
    }



    /**
     * 视频操作时重置播放计数，控制操作时重置等待刷新计数，
     * 定时器未运行时启动定时器
     * @param video
     */
    public void startTimer(boolean video){

        if(video){//视频操作
           cntVideoPlay=0;
        }else {//控制操作
            cntWaitRefresh=10;
        }

        // Both counters are reset before this guard, so a call made while the timer runs still
        // takes effect.
        if(timerRunning){
            return;
        }


        timerRunning=true;
        initTimer();
    }

    public void stopTimer(){


        // The timer keeps running while a video is connected or controls are still pending.
        if(vv_this_activity.canClickFullScreen){
            return;
        }

        if(cntControl>0){
            return;
        }

        // Removes the shared timer task and resets the play count, so a later startTimer begins
        // again.
        TimerTaskUtil.getInstance().destroyTimerTask();
        cntVideoPlay=0;
        timerRunning=false;
        CLog.e("timer", "stop");
    }


    private void initTimer(){

        CLog.e("timer", "start");
        // Ticks every 3000 ms with no first delay; each tick is posted to the UI thread, so the
        // counters, requests and views are all touched on one thread.
        TimerTaskUtil.getInstance().initTimerTask(0, 3000, new IDoTimerTaskRun() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cntVideoPlay++;
                        CLog.e("timer", "cntVideoPlay:"+cntVideoPlay);

                        // While controls are pending, each tick uses up one wait tick and polls if
                        // no request is outstanding. With 1 control and a wait of 10, ticks 1 to
                        // 10 poll and tick 11 times out, restoring the rows and security display
                        // and zeroing cntControl.
                        if(cntControl>0){
                            CLog.e("timer", "cntControl:"+cntControl);
                            if(cntWaitRefresh>0){
                                CLog.e("timer", "cntWaitRefresh:"+cntWaitRefresh);
                                if(!isRequesting){
                                    CLog.e("timer", "getDeviceInformation, request");
                                    presenter.getDeviceInformation(getToken(),thePhoneNumber,deviceSn);

                                    isRequesting=true;
                                }
                                cntWaitRefresh--;

                            }else {


                                CLog.e("timer", "cntWaitRefresh:"+cntWaitRefresh);

                                myChannelControlRecyclerAdapter.notifyDataSetChanged();
                                vv_this_activity.doSafeSystemChange(oldSafeSystemValue);
                                vv_this_activity.safe_status_view.doSafeSystemChange(oldSafeSystemValue);
                                cntControl=0;
                                showToast("请求超时");
                            }
                        }


                        // 20 ticks at 3 s is 60 s; overdue accounts get 6 ticks, about 18 s.
                        int cntLimitVideo=20;//默认60秒


                        if(getOverDue()){//若欠费
                            cntLimitVideo=6;
                        }



                        if(vv_this_activity.canClickFullScreen){//视频已连接时，超过播放时限则停止播放
                            // The count must exceed the limit, so with the first tick at time 0
                            // the 21st tick, at 60 s, stops the video.
                            if(cntVideoPlay>cntLimitVideo){
                                if(videoObjects.get(currentPosition)!=null){
                                    CLog.e("timer", "stop play");
                                    videoObjects.get(currentPosition).stopPlay();
                                }
                            }
                        }
                    }
                });
            }
        });


    }

    @Override
    public void destroy() {



        // Players are released before their surface, the handler's messages are removed, the
        // adapter's work is cancelled and the timer is destroyed regardless of stopTimer's
        // conditions.
        super.destroy();
        presenter.unsubscribe();
        CountDownTimerUtil.cancelCountDownTimer();
        for(int i=0;i<videoObjects.size();i++){
            videoObjects.get(i).doRelease();
        }


        vv_this_activity.sv_surface.getHolder().getSurface().release();
        vv_this_activity.sv_surface.setVisibility(View.GONE);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if(myChannelControlRecyclerAdapter!=null){
            myChannelControlRecyclerAdapter.cancelAll();
        }



        CLog.e("timer", "destroyTimerTask");
        TimerTaskUtil.getInstance().destroyTimerTask();

        timerRunning=false;

    }




}
