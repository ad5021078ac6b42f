/*
 * Binds an admin settings layout to a model taken from AdminActivityPresenter and forwards the
 * user's choices to the presenter. onCreate creates the presenter with this activity, binds its
 * mModel and this handler to the layout, and listens to the radio group. Radio changes go to
 * doFlagChange, while confirm and reset call the presenter, then finish and end the whole process.
 */
package com.valbezo.haihe.yangyubao.activity

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup

import androidx.databinding.DataBindingUtil

import com.valbezo.haihe.yangyubao.Base.BaseActivity
import com.valbezo.haihe.yangyubao.R
import com.valbezo.haihe.yangyubao.contract.AdminActivityContract
import com.valbezo.haihe.yangyubao.databinding.ActivityAdminBinding
import com.valbezo.haihe.yangyubao.presenter.AdminActivityPresenter

class AdminActivity<T> : BaseActivity(), AdminActivityContract.View<T>, RadioGroup.OnCheckedChangeListener {
    /**
     * Assigned only in setPresenter; since it is lateinit, any use before that call throws.
     */
    private lateinit var mPresenter: AdminActivityContract.Presenter<T>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityAdminBinding>(this, R.layout.activity_admin)
        binding.adminModel = AdminActivityPresenter<T>(this@AdminActivity, this).mModel
        binding.handler = this
        binding.radioGroup.setOnCheckedChangeListener(this)
    }

    override fun setPresenter(presenter: AdminActivityContract.Presenter<T>) {
        mPresenter = presenter!!
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        mPresenter.doFlagChange(checkedId)
    }

    fun doConfirmClick(flag : Int) {
        mPresenter.doConfirm(flag)
        finish()
        System.exit(0)
    }

    fun doResetClick(view: View) {
        mPresenter.doReset()
        finish()
        System.exit(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.unSubscribe()
    }

    override fun succeed(t: T) {
    }

    override fun failed(t: T) {}

    override fun error(e: Throwable) {
    }
}
