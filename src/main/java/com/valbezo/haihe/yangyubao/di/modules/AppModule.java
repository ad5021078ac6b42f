package com.valbezo.haihe.yangyubao.di.modules;

import com.valbezo.haihe.yangyubao.MyApplication;
import com.valbezo.haihe.yangyubao.Net.ApiService;
import com.valbezo.haihe.yangyubao.Net.ApiStrategy;

import dagger.Module;
import dagger.Provides;

/**
 * What the whole app hands to the screens' components: the app and its server interface.
 */
@Module
public class AppModule {
    private final MyApplication application;

    public AppModule(MyApplication application) {
        this.application = application;
    }

    @Provides
    public MyApplication provideApplication() {
        return application;
    }

    @Provides
    public ApiService provideApiService() {
        return ApiStrategy.getApiService();
    }
}
