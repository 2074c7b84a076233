/*
 * Base fragment that inflates its view binding in onCreateView and then runs a fixed sequence of
 * optional init hooks in onViewCreated.
 */
package com.fenvaro.screen.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    /**
     * Assigned in onCreateView, so reading it before the view is created throws.
     */
    lateinit var binding: VB
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding(inflater, container)
        return binding.root
    }

    open fun initArguments() {}
    open fun initToolbar() {}
    open fun initAdapters() {}

    open fun initBackPress() {}
    open fun initLoadData() {}
    open fun initObservers() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hook order: arguments, adapters, toolbar, back press, data loading, then observers.
        // Adapters exist before loading starts.
        initArguments()
        initAdapters()
        initToolbar()
        initBackPress()
        initLoadData()
        initObservers()
    }
}
