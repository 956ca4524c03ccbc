/*
 * Inflates a new WebFragmentBinding from the assigned fragment's inflater on each call, so
 * fragment must be set first.
 */
package com.tools.app.ui

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import app.ui.binding.WebFragmentBinding

class X5FragmentBindingInflater protected constructor() :
    ()->ViewBinding {
    lateinit var fragment: Fragment

    override fun invoke(): ViewBinding {
        return WebFragmentBinding.inflate(fragment.layoutInflater)
    }

}
