/*
 * Builds TestDaggerPresenter instances from three providers, one each for the contract view, the
 * application and the API service. The instance method get hands the stored providers to the
 * static provideInstance, which asks each provider for its value at call time, so every get call
 * constructs a new presenter. create wraps a set of providers in a factory, and
 * newTestDaggerPresenter skips providers and builds a presenter from values already in hand.
 */
package com.valbezo.haihe.yangyubao.presenter;

import com.valbezo.haihe.yangyubao.MyApplication;
import com.valbezo.haihe.yangyubao.Net.ApiService;
import com.valbezo.haihe.yangyubao.contract.TestDaggerContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TestDaggerPresenter_Factory implements Factory<TestDaggerPresenter> {
  private final Provider<TestDaggerContract.View> mViewProvider;

  private final Provider<MyApplication> mContextProvider;

  private final Provider<ApiService> mApiserviceProvider;

  public TestDaggerPresenter_Factory(
      Provider<TestDaggerContract.View> mViewProvider,
      Provider<MyApplication> mContextProvider,
      Provider<ApiService> mApiserviceProvider) {
    this.mViewProvider = mViewProvider;
    this.mContextProvider = mContextProvider;
    this.mApiserviceProvider = mApiserviceProvider;
  }

  @Override
  public TestDaggerPresenter get() {
    return provideInstance(mViewProvider, mContextProvider, mApiserviceProvider);
  }

  public static TestDaggerPresenter provideInstance(
      Provider<TestDaggerContract.View> mViewProvider,
      Provider<MyApplication> mContextProvider,
      Provider<ApiService> mApiserviceProvider) {
    // Provider values are read in view, application, service order, matching the constructor's
    // parameter order, so reordering either side silently mismatches arguments.
    return new TestDaggerPresenter(
        mViewProvider.get(), mContextProvider.get(), mApiserviceProvider.get());
  }

  public static TestDaggerPresenter_Factory create(
      Provider<TestDaggerContract.View> mViewProvider,
      Provider<MyApplication> mContextProvider,
      Provider<ApiService> mApiserviceProvider) {
    return new TestDaggerPresenter_Factory(mViewProvider, mContextProvider, mApiserviceProvider);
  }

  public static TestDaggerPresenter newTestDaggerPresenter(
      TestDaggerContract.View mView, MyApplication mContext, ApiService mApiservice) {
    return new TestDaggerPresenter(mView, mContext, mApiservice);
  }
}
