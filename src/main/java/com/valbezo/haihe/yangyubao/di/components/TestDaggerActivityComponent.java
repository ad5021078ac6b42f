/*
 * Declares a component that needs the app component and the test screen's module, and that injects
 * the test activity.
 */
package com.valbezo.haihe.yangyubao.di.components;

import com.valbezo.haihe.yangyubao.activity.TestDaggerActivity;
import com.valbezo.haihe.yangyubao.di.modules.TestDaggerActivityModule;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = TestDaggerActivityModule.class)
public interface TestDaggerActivityComponent {
    void inject(TestDaggerActivity activity);
}
