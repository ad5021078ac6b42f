// Written by hand in the form of Dagger 2.16's output for AppComponent (the build runs no annotation processor).
package com.valbezo.haihe.yangyubao.di.components;

import com.valbezo.haihe.yangyubao.MyApplication;
import com.valbezo.haihe.yangyubao.Net.ApiService;
import com.valbezo.haihe.yangyubao.di.modules.AppModule;

import dagger.internal.Preconditions;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Every provision delegates to this module, so each call to application or apiService asks the
   * module again; nothing is cached here.
   */
  private final AppModule appModule;

  private DaggerAppComponent(Builder builder) {
    this.appModule = builder.appModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public MyApplication application() {
    return appModule.provideApplication();
  }

  @Override
  public ApiService apiService() {
    return appModule.provideApiService();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      if (appModule == null) {
        // Fails fast when appModule was never set, because the module needs the app instance and
        // cannot be made without it.
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // A null module throws NullPointerException here, at once, instead of passing the check in
      // build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
