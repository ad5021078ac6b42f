/*
 * Loads the host list and a filtered list of controllable devices, and saves an action
 * configuration, through the injected ApiService. Each request runs on the IO scheduler and
 * delivers on the Android main thread to a BaseObserver subclass. That observer shows the view's
 * progress on subscribe and dismisses it on complete or on error; on error it also passes a fixed
 * message to mView.error. Results go to the view's getHostSuccess, getControlDeviceSuccess or
 * saveActConfigSuccess.
 */
package com.valbezo.haihe.yangyubao.presenter;

import com.alibaba.fastjson.JSON;
import com.valbezo.haihe.yangyubao.Net.ApiService;
import com.valbezo.haihe.yangyubao.Net.BaseObserver;
import com.valbezo.haihe.yangyubao.Utils.DeviceUtils;
import com.valbezo.haihe.yangyubao.contract.NewControlContract;
import com.valbezo.haihe.yangyubao.javaBean.DeviceInformationBean;
import com.valbezo.haihe.yangyubao.javaBean.HostListBean;
import com.valbezo.haihe.yangyubao.javaBean.SetActConfigBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class NewControlPresenter implements NewControlContract.Presenter {
    private NewControlContract.View mView;
    private ApiService apiService;
    
    /**
     * ApiService is supplied by the caller rather than built here, and the view receives this
     * presenter through setPresenter.
     */
    public NewControlPresenter(NewControlContract.View view, ApiService apiService) {
        mView = view;
        this.apiService = apiService;
        view.setPresenter(this);
    }
    
    @Override
    public void subscribe() {
    }
    
    @Override
    public void unsubscribe() {
    
    }
    
    @Override
    public void getHost(String userId, String token) {
        // Each overridden callback calls super first, so BaseObserver's own handling runs before
        // the view is updated.
        apiService.getHostList(userId, token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HostListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mView.showProgress();
            }
            
            @Override
            public void onComplete() {
                super.onComplete();
                mView.dismissProgress();
            }
            
            @Override
            public void onNext(HostListBean hostListBean) {
                super.onNext(hostListBean);
                mView.getHostSuccess(hostListBean);
            }
            
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.error("网络错误");
                // Progress is dismissed here as well, because RxJava calls onComplete only after
                // success and never after onError.
                mView.dismissProgress();
            }
        });
    }
    
    @Override
    public void getControlDevice(String sn, String userId, String token) {
        // observeOn comes before map, so the filtering below runs on the main thread, not the IO
        // thread.
        apiService.getControlDeviceList(userId, token, sn).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Function<
                DeviceInformationBean, List<DeviceInformationBean.DataBean.ListBean>>() {
            @Override
            public List<DeviceInformationBean.DataBean.ListBean> apply(DeviceInformationBean controlDeviceBean) throws Exception {
                //保留节点类型为"03"或类别为32769、32780的设备
                LogUtil.e(JSON.toJSONString(controlDeviceBean));
                List<DeviceInformationBean.DataBean.ListBean> list = new ArrayList<>();
                for (int i = 0;
                        i < controlDeviceBean.getData().getList().size();
                        i++) {
                    // The node check takes the two characters from length-6 to length-4 of the id
                    // value: for AB03CDEF, length 8 gives substring(2, 4), which is 03, so the
                    // entry is kept. A match on either the ori or the id category getter is
                    // enough. A value shorter than six characters makes substring throw, and map
                    // turns that into onError.
                    if (controlDeviceBean.getData().getList().get(i).getIdRtNodeValue().substring(controlDeviceBean.getData().getList().get(i).getIdRtNodeValue().length() - 6,
                            controlDeviceBean.getData().getList().get(i)
                                    .getIdRtNodeValue()
                                    .length() - 4
                    )
                            .equals(
                            "03") || controlDeviceBean.getData().getList().get(i).getOriCategory() == 32769 || controlDeviceBean.getData().getList().get(i).getIdCategory() == 32769 || controlDeviceBean.getData().getList().get(i).getOriCategory() == 32780 || controlDeviceBean.getData().getList().get(i).getIdCategory() == 32780) {
                        list.add(controlDeviceBean.getData().getList().get(i));
                    }
                }
                // Source order is kept; an empty source list yields an empty list, which is still
                // delivered to onNext.
                return list;
            }
        }).subscribe(new BaseObserver<List<DeviceInformationBean.DataBean.ListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mView.showProgress();
            }
            
            @Override
            public void onComplete() {
                super.onComplete();
                mView.dismissProgress();
            }
            
            @Override
            public void onNext(List<DeviceInformationBean.DataBean.ListBean> listBeans) {
                super.onNext(listBeans);
                LogUtil.e(JSON.toJSONString(listBeans));
                mView.getControlDeviceSuccess(listBeans);
            }
            
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.error("网络错误");
                mView.dismissProgress();
            }
        });
    }
    
    @Override
    public void saveActConfig(String userId, String token, String object, String content) {
        // The content passes through DeviceUtils.checkActConfig before it is sent, and the request
        // type is always the fixed string ConfigVary.
        content = DeviceUtils.checkActConfig(content);
        apiService.saveActConfig(userId, token, "ConfigVary", object, content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver
                <SetActConfigBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mView.showProgress();
            }
            
            @Override
            public void onComplete() {
                super.onComplete();
                mView.dismissProgress();
            }
            
            @Override
            public void onNext(SetActConfigBean setActConfigBean) {
                super.onNext(setActConfigBean);
                
                // Only a status of 0 inside data triggers saveActConfigSuccess; any other status
                // gets no view callback except the progress dismissal in onComplete.
                if (setActConfigBean.getData().getStatus() == 0) {
                    mView.saveActConfigSuccess();
                }
            }
            
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The fixed error message here differs from the one used by the two load requests.
                mView.error("操作失败");
                mView.dismissProgress();
            }
        });
    }
}
