/*
 * Loads the act configuration lines of one device, chosen by the id given at construction, and
 * saves edited configs. Both calls go through ApiService with RxJava, running on the io scheduler
 * and delivering on the main thread. The loaded config arrives as one newline-separated string and
 * is split into a list of lines for the view. Save results reach the view as saveConfigSuccess,
 * fail or error, in the same way as the host control list.
 */
package com.valbezo.haihe.yangyubao.presenter;

import android.text.TextUtils;

import com.valbezo.haihe.yangyubao.Net.ApiService;
import com.valbezo.haihe.yangyubao.Net.BaseObserver;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.Utils.DeviceUtils;
import com.valbezo.haihe.yangyubao.contract.DevLinkageContract;
import com.valbezo.haihe.yangyubao.javaBean.HostActConfigBean;
import com.valbezo.haihe.yangyubao.javaBean.SetActConfigBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DevLinkagePresenter implements DevLinkageContract.Presenter {
    private DevLinkageContract.View mView;
    private ApiService apiService;
    /**
     * Fixed at construction, this id selects which snlist entry getHostActConfig reads.
     */
    private String idDevice;

    public DevLinkagePresenter(DevLinkageContract.View mView, String devId, ApiService apiService) {
        idDevice = devId;
        this.mView = mView;
        this.apiService = apiService;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void getHostActConfig(String userId, String token) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("token", token);
        apiService.getDeviceActConfig(userId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<HostActConfigBean, ArrayList<String>>() {
                    @Override
                    public ArrayList<String> apply(HostActConfigBean hostActConfigBean) throws Exception {
                        ArrayList<String> result = new ArrayList<>();
                        if (hostActConfigBean.getData().getSnlist() != null) {
                            // snlist is keyed by device id, and each value is one string of lines.
                            // A missing key or an empty value gives the view an empty list, as
                            // does a missing snlist.
                            String devConfig = hostActConfigBean.getData().getSnlist().get(idDevice);
                            if(TextUtils.isEmpty(devConfig)){
                                return new ArrayList<>();
                            }else {
                                // Arrays.asList gives a fixed-size list, so it is copied into an
                                // ArrayList to match the return type. For example, "x\ny\n"
                                // becomes [x, y], because trailing empty pieces are dropped.
                                return new ArrayList<>(Arrays.asList(devConfig.split("\n")));
                            }

                        }

                        // Still empty here, which is the case where snlist is missing.
                        return result;
                    }
                })
                .subscribe(new BaseObserver<ArrayList<String>>() {
                    @Override
                    public void onNext(ArrayList<String> snlistBeans) {
                        super.onNext(snlistBeans);
                        mView.getDevControlListSuccess(snlistBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The exception message is logged before the view gets its fixed text.
                        CLog.e("API错误",e.getMessage());
                        mView.error("网络错误");
                    }
                });
    }

    @Override
    public void saveActConfig(String userId, String token, String object, String content) {
        // The same normalization and fixed "ConfigVary" operation are used as in the host control
        // list.
        String con = DeviceUtils.checkActConfig(content);
        apiService.saveActConfig(userId, token, "ConfigVary", object, con)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SetActConfigBean>() {
                    @Override
                    public void onNext(SetActConfigBean setActConfigBean) {
                        super.onNext(setActConfigBean);
                        // A data status of 0 means saved; any other value is reported through
                        // fail.
                        if (setActConfigBean.getData().getStatus() == 0) {
                            mView.saveConfigSuccess();
                        }else {
                            mView.fail("操作失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.error("操作失败");
                    }
                });


    }
}
