/*
 * Holds the view handed in by the screen and provides that same instance whenever the component
 * needs a TestDaggerContract.View.
 */
package com.valbezo.haihe.yangyubao.di.modules;

import com.valbezo.haihe.yangyubao.contract.TestDaggerContract;

import dagger.Module;
import dagger.Provides;

@Module
public class TestDaggerActivityModule {
    private final TestDaggerContract.View view;

    public TestDaggerActivityModule(TestDaggerContract.View view) {
        this.view = view;
    }

    @Provides
    public TestDaggerContract.View provideView() {
        return view;
    }
}
