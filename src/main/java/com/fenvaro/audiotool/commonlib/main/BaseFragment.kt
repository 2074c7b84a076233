package com.fenvaro.audiotool.commonlib.main

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.util.Logger

/**
 * Base of the tools' screens: a tag for the log and a back hook. The system back goes to
 * [onBackPressed] while the screen is shown; by default it goes up in the navigation graph, or
 * closes the activity at the graph's start.
 */
abstract class BaseFragment : Fragment() {
    abstract fun getFragmentTag(): String

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.d(getFragmentTag(), "onCreate")
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    open fun onBackPressed() {
        if (!findNavController().navigateUp()) activity?.finish()
    }
}
