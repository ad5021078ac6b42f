// Written by hand in the form of Dagger 2.16's output for TestDaggerActivityComponent (the build runs no annotation processor); it uses the checked-in TestDaggerPresenter_Factory and TestDaggerActivity_MembersInjector.
package com.valbezo.haihe.yangyubao.di.components;

import com.valbezo.haihe.yangyubao.activity.TestDaggerActivity;
import com.valbezo.haihe.yangyubao.activity.TestDaggerActivity_MembersInjector;
import com.valbezo.haihe.yangyubao.di.modules.TestDaggerActivityModule;
import com.valbezo.haihe.yangyubao.presenter.TestDaggerPresenter;
import com.valbezo.haihe.yangyubao.presenter.TestDaggerPresenter_Factory;

import dagger.internal.Preconditions;

/**
 * Builds the test screen's presenter from the screen's own module and the app-wide component, then
 * injects it into the activity.
 */
public final class DaggerTestDaggerActivityComponent implements TestDaggerActivityComponent {
  private final TestDaggerActivityModule testDaggerActivityModule;

  private final AppComponent appComponent;

  private DaggerTestDaggerActivityComponent(Builder builder) {
    this.testDaggerActivityModule = builder.testDaggerActivityModule;
    this.appComponent = builder.appComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Makes a new presenter on each call. The view comes from the module, and the application and
   * ApiService come from the app component. A null from either app-component method throws
   * NullPointerException with the message shown.
   */
  private TestDaggerPresenter getTestDaggerPresenter() {
    return TestDaggerPresenter_Factory.newTestDaggerPresenter(
        testDaggerActivityModule.provideView(),
        Preconditions.checkNotNull(
            appComponent.application(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.apiService(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(TestDaggerActivity activity) {
    // Only mPresenter is set, so the activity must call inject before using the presenter, or the
    // field stays null.
    TestDaggerActivity_MembersInjector.injectMPresenter(activity, getTestDaggerPresenter());
  }

  public static final class Builder {
    private TestDaggerActivityModule testDaggerActivityModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both parts are required. A missing one fails here with IllegalStateException naming its
     * class, rather than later inside inject.
     */
    public TestDaggerActivityComponent build() {
      if (testDaggerActivityModule == null) {
        throw new IllegalStateException(
            TestDaggerActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTestDaggerActivityComponent(this);
    }

    public Builder testDaggerActivityModule(TestDaggerActivityModule testDaggerActivityModule) {
      this.testDaggerActivityModule = Preconditions.checkNotNull(testDaggerActivityModule);
      return this;
    }

    /**
     * Takes the app-wide component whose application and apiService calls feed the presenter's
     * constructor.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
