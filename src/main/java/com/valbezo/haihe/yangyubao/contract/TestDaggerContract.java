/*
 * Pairs a test screen with a presenter whose getMovie fetches a MovieBean. The view gets that bean
 * on success or an error message.
 */
package com.valbezo.haihe.yangyubao.contract;

import com.valbezo.haihe.yangyubao.Base.BasePresenter;
import com.valbezo.haihe.yangyubao.Base.BaseView;
import com.valbezo.haihe.yangyubao.javaBean.MovieBean;

public interface TestDaggerContract {
    interface View extends BaseView<Presenter> {
        void getMovieSuccess(MovieBean movieBean);

        void error(String msg);
    }

    interface Presenter extends BasePresenter {
        void getMovie();
    }
}
