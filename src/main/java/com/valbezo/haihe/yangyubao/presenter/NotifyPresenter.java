/*
 * Fetches notification messages for a view. getNotifyMessage posts the given map through
 * ApiMethods with a ProgressObserver that wraps the shared listener. The listener sends the bean
 * to the view's succeed callback when its status is 0, to failed for any other status, and to
 * error when an exception is thrown. The constructor registers this presenter on the view, and
 * unsubscribe calls dismissProgressDialog on the latest request's observer.
 */
package com.valbezo.haihe.yangyubao.presenter;

import android.content.Context;

import com.valbezo.haihe.yangyubao.Net.ApiMethods;
import com.valbezo.haihe.yangyubao.Net.ObserverOnNextListener;
import com.valbezo.haihe.yangyubao.Net.ProgressObserver;
import com.valbezo.haihe.yangyubao.contract.NotifyContract;
import com.valbezo.haihe.yangyubao.javaBean.NotifyMessageBean;

import java.util.Map;

public class NotifyPresenter implements NotifyContract.Presenter{

    private Context context;
    private NotifyContract.View view;
    /**
     * Holds only the most recent request's observer so unsubscribe can reach it; each call to
     * getNotifyMessage replaces it.
     */
    private ProgressObserver getNotifyMessagePo;

    public NotifyPresenter(Context context, NotifyContract.View view) {
        this.context = context;
        this.view = view;
        this.view.setPresenter(this);
    }

    private ObserverOnNextListener<NotifyMessageBean> notifyListener = new ObserverOnNextListener<NotifyMessageBean>() {
        @Override
        public void onNext(NotifyMessageBean notifyMessageBean) {
            if(notifyMessageBean.getStatus() == 0){
                view.succeed(notifyMessageBean);
            }else {
                view.failed(notifyMessageBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            view.error(e);
        }
    };

    @Override
    public void getNotifyMessage(Map<String,String> map){
        ApiMethods.postNotifyMessage(getNotifyMessagePo = new ProgressObserver<NotifyMessageBean>(context,notifyListener,false),map);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if(getNotifyMessagePo != null){
            getNotifyMessagePo.dismissProgressDialog();
        }
    }
}
