package com.example.module_core.base

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.gyf.immersionbar.ImmersionBar

/**
 * A data-binding page: sets getLayoutId() as its content, binds getViewModel() to the layout's
 * variable getViewModelId() and then calls initView.
 */
abstract class BaseActivity<VB : ViewDataBinding?, VM : BaseViewModel?> : AppCompatActivity() {
    var mBinding: VB? = null
    var mViewModel: VM? = null
    var immersionBar: ImmersionBar? = null

    abstract fun getLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    /** The BR id of the layout's view-model variable. */
    abstract fun getViewModelId(): Int

    abstract fun getViewModel(): VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        immersionBar = ImmersionBar.with(this)
        mBinding = DataBindingUtil.setContentView<ViewDataBinding>(this, getLayoutId()) as VB
        mViewModel = getViewModel()
        mViewModel?.activity = this
        mBinding?.setVariable(getViewModelId(), mViewModel)
        mBinding?.executePendingBindings()
        initView(savedInstanceState)
    }

    fun toastShow(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }
}
