/*
 * Loads host devices and turns each host's multi-line actConfigNew text into one list row per
 * line, copying the host's other fields into every row. It also saves an edited act config after
 * passing it through DeviceUtils.checkActConfig. Both calls use ApiService with RxJava: network
 * work on the io scheduler, results on the main thread. Save outcomes reach the view as
 * saveConfigSuccess, fail or error.
 */
package com.valbezo.haihe.yangyubao.presenter;

import android.text.TextUtils;

import com.valbezo.haihe.yangyubao.Net.ApiService;
import com.valbezo.haihe.yangyubao.Net.BaseObserver;
import com.valbezo.haihe.yangyubao.Utils.DeviceUtils;
import com.valbezo.haihe.yangyubao.contract.ControlFragmentContract;
import com.valbezo.haihe.yangyubao.javaBean.HostListBean;
import com.valbezo.haihe.yangyubao.javaBean.SetActConfigBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ControlListPresenter implements ControlFragmentContract.Presenter {
    private ControlFragmentContract.View mView;
    private ApiService apiService;

    public ControlListPresenter(ControlFragmentContract.View mView, ApiService apiService) {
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
    public void getHostList(String userId, String token) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("token", token);
        apiService.getHostList(userId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<HostListBean, ArrayList<HostListBean.DataBean.SnlistBean>>() {
                    @Override
                    public ArrayList<HostListBean.DataBean.SnlistBean> apply(HostListBean hostListBean) throws Exception {
                        ArrayList<HostListBean.DataBean.SnlistBean> datas = new ArrayList<>();
                        // A response without snlist yields an empty list rather than an error.
                        if (hostListBean.getData().getSnlist() != null) {
                            for (int i = 0; i < hostListBean.getData().getSnlist().size(); i++) {
                                // Hosts whose actConfigNew is null or empty add no rows at all.
                                if (!TextUtils.isEmpty(hostListBean.getData().getSnlist().get(i).getActConfigNew())) {
                                    // For example, "a\nb" gives two rows that differ only in
                                    // actConfigNew ("a" and "b"). Java's split drops trailing
                                    // empty pieces, so "a\nb\n" also gives two rows, while
                                    // "a\n\nb" gives three, one of them empty.
                                    String[] list = hostListBean.getData().getSnlist().get(i).getActConfigNew().split("\n");
                                    for (int j = 0; j < list.length; j++) {
                                        // Fields are copied one by one, so any field added to
                                        // SnlistBean stays unset in these rows unless it is also
                                        // copied here.
                                        HostListBean.DataBean.SnlistBean snlistBean = new HostListBean.DataBean.SnlistBean();
                                        snlistBean.setIdRtDevice(hostListBean.getData().getSnlist().get(i).getIdRtDevice());
                                        snlistBean.setLinkCut(hostListBean.getData().getSnlist().get(i).getLinkCut());
                                        snlistBean.setChnlActive(hostListBean.getData().getSnlist().get(i).getChnlActive());
                                        snlistBean.setDisabled(hostListBean.getData().getSnlist().get(i).getDisabled());
                                        snlistBean.setSerialNo(hostListBean.getData().getSnlist().get(i).getSerialNo());
                                        snlistBean.setIpAddr(hostListBean.getData().getSnlist().get(i).getIpAddr());
                                        snlistBean.setUsername(hostListBean.getData().getSnlist().get(i).getUsername());
                                        snlistBean.setDefDesc(hostListBean.getData().getSnlist().get(i).getDefDesc());
                                        snlistBean.setLocation(hostListBean.getData().getSnlist().get(i).getLocation());
                                        snlistBean.setBindtime(hostListBean.getData().getSnlist().get(i).getBindtime());
                                        snlistBean.setVedio(hostListBean.getData().getSnlist().get(i).getVedio());
                                        snlistBean.setDevtype(hostListBean.getData().getSnlist().get(i).getDevtype());
                                        snlistBean.setGnss(hostListBean.getData().getSnlist().get(i).getGnss());
                                        snlistBean.setActConfigNew(list[j]);
                                        datas.add(snlistBean);
                                    }
                                }
                            }
                        }
                        return datas;
                    }
                })
                .subscribe(new BaseObserver<ArrayList<HostListBean.DataBean.SnlistBean>>() {
                    @Override
                    public void onNext(ArrayList<HostListBean.DataBean.SnlistBean> snlistBeans) {
                        super.onNext(snlistBeans);
                        mView.getControlListSuccess(snlistBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The view gets a fixed message instead of the exception's details.
                        mView.error("网络错误");
                    }
                });
    }

    @Override
    public void saveActConfig(String userId, String token, String object, String content) {
        // Content is normalized by DeviceUtils.checkActConfig before it is sent, with "ConfigVary"
        // as the fixed operation name.
        String con = DeviceUtils.checkActConfig(content);
        apiService.saveActConfig(userId, token, "ConfigVary", object, con)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SetActConfigBean>() {
                    @Override
                    public void onNext(SetActConfigBean setActConfigBean) {
                        super.onNext(setActConfigBean);
                        // Success is read from the status inside data, not from a top-level
                        // status. A status other than 0 goes to fail, and a transport error goes
                        // to error, both with the same text.
                        if (setActConfigBean.getData().getStatus() == 0) {
                            mView.saveConfigSuccess();
                        } else {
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
