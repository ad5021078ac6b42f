/*
 * Test screen whose presenter comes from Dagger. onCreate builds DaggerTestDaggerActivityComponent
 * from the application's component and a module holding this activity, and inject fills
 * mPresenter. start asks the presenter for a movie, and getMovieSuccess shows its title as a
 * toast. error and setPresenter do nothing.
 */
package com.valbezo.haihe.yangyubao.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valbezo.haihe.yangyubao.MyApplication;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.ToastUtil;
import com.valbezo.haihe.yangyubao.contract.TestDaggerContract;
import com.valbezo.haihe.yangyubao.di.components.DaggerTestDaggerActivityComponent;
import com.valbezo.haihe.yangyubao.di.modules.TestDaggerActivityModule;
import com.valbezo.haihe.yangyubao.javaBean.MovieBean;
import com.valbezo.haihe.yangyubao.presenter.TestDaggerPresenter;

import javax.inject.Inject;

public class TestDaggerActivity extends AppCompatActivity implements TestDaggerContract.View {

    @Inject
    TestDaggerPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_dagger);

        //构建Component并注入依赖
        DaggerTestDaggerActivityComponent.
                builder().appComponent(MyApplication.getInstance().getAppComponent()).
                testDaggerActivityModule(new TestDaggerActivityModule(this)).build().inject(this);
    }

    /**
     * Public with a single View parameter, the shape a layout click handler needs.
     */
    public void start(View view) {
        mPresenter.getMovie();
    }

    @Override
    public void getMovieSuccess(MovieBean movieBean) {
        ToastUtil.showToast(movieBean.getTitle());
    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void setPresenter(TestDaggerContract.Presenter presenter) {

    }
}
