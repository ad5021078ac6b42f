package com.valbezo.haihe.yangyubao.di.components;

import com.valbezo.haihe.yangyubao.MyApplication;
import com.valbezo.haihe.yangyubao.Net.ApiService;
import com.valbezo.haihe.yangyubao.di.modules.AppModule;

import dagger.Component;

/**
 * The app-wide component that screen components depend on; MyApplication holds the one instance.
 */
@Component(modules = AppModule.class)
public interface AppComponent {
    MyApplication application();

    ApiService apiService();
}
