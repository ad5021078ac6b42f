/*
 * Fills TestDaggerActivity's mPresenter field. create wraps a presenter Provider. injectMembers
 * takes one presenter from it and hands it to injectMPresenter, which assigns the field.
 */
package com.valbezo.haihe.yangyubao.activity;

import com.valbezo.haihe.yangyubao.presenter.TestDaggerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestDaggerActivity_MembersInjector implements MembersInjector<TestDaggerActivity> {
  private final Provider<TestDaggerPresenter> mPresenterProvider;

  public TestDaggerActivity_MembersInjector(Provider<TestDaggerPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TestDaggerActivity> create(
      Provider<TestDaggerPresenter> mPresenterProvider) {
    return new TestDaggerActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TestDaggerActivity instance) {
    // Each call asks the provider again, so whether activities share one presenter depends on how
    // the provider is bound.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(TestDaggerActivity instance, TestDaggerPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
