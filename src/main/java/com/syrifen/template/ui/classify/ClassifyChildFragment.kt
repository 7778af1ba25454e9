/*
 * Shows the product section of a shared layout that matches the "type" string it was created with.
 * getInstance stores that string in the arguments bundle, and initView reveals the matching
 * LinearLayout.
 */
package com.syrifen.template.ui.classify

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.syrifen.template.R
import com.template.common.base.BaseFragment

class ClassifyChildFragment: BaseFragment() {

    companion object{
        /**
         * Putting the type in arguments rather than a field lets Android restore it when it
         * recreates the fragment.
         */
        fun getInstance(type:String): ClassifyChildFragment {
            val fragment = ClassifyChildFragment()
            val bundle = Bundle()
            bundle.putString("type",type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(view: View) {
        // arguments!! throws if the fragment was built without getInstance. A type matching no
        // branch leaves every section hidden.
        when(arguments!!.getString("type")){
            "家务手套" -> {
                requireView().findViewById<LinearLayout>(R.id.llJiaWu).visibility = View.VISIBLE
            }
            "尼龙手套" -> {
                requireView().findViewById<LinearLayout>(R.id.llNiLong).visibility = View.VISIBLE
            }
            "橡胶指套" -> {
                requireView().findViewById<LinearLayout>(R.id.llXiangJiao).visibility = View.VISIBLE
            }
            "电焊手套" ->{
                requireView().findViewById<LinearLayout>(R.id.llDianHan).visibility = View.VISIBLE
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_classify_child
    }
}
