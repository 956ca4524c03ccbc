/*
 * Opens the phone-number login screen. jump starts it with the Alipay-entry flag and the open type
 * as Intent extras. onCreate registers the activity in ListHolder.sharedList, sets the layout and
 * runs initNavigation. initNavigation reports the open type, picks the bottom background, puts the
 * flag into the navigation graph's arguments and slides the content up from the bottom. finish
 * plays the reverse slide before the activity really closes, and onDestroy undoes the registration
 * and the keyboard listener.
 */
package com.callaren.phonelogin.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.NavArgument
import androidx.navigation.fragment.NavHostFragment
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.data.PlPageListener
import app.login.NoteLoginLayoutInflater
import phonelogin.ui.AnimatorEndCallbackListener
import phonelogin.ui.KeyboardUtils
import phonelogin.ui.ListHolder
import phonelogin.ui.Logger
import ui.WindowSetup

class PlNoteLoginActivity : AppCompatActivity(), PlPageListener,Bean {
    companion object{
        // 定义 Intent 额外数据的键值，用于接收上一页面传递的是否显示一键登录
        const val STATE_EXTRA = "is_show_ali_login"
        const val STATE_EXTRA_OPEN_TYPE = "open_type"
        const val  TYPE_EXTRA="type_extra"

        /**
         * 打开短信登录页：showAli 是否显示支付宝登录入口，openType 打开方式
         */
        fun jump(context: Context?, showAli: Boolean, openType: String) {
            // If context is null, nothing is started.
            context?.startActivity(Intent(context, PlNoteLoginActivity::class.java)
                .putExtra(STATE_EXTRA, showAli).putExtra(STATE_EXTRA_OPEN_TYPE, openType))
        }
    }


    /**
     * 页面布局视图持有对象，懒加载创建
     */
    private val binding by lazy(NoteLoginLayoutInflater(this))


    /**
     * 初始化导航控制器，把 Intent 中传递的数据作为导航图参数的默认值
     */
    private fun initNavigation() {
        // 从上一个页面获取传递的额外数据
        val showAliLogin = intent.getBooleanExtra(STATE_EXTRA, false)
        // A missing extra falls back to "dire_open", so onTypeSelected always receives a non-null
        // type.
        val openType = intent.getStringExtra(STATE_EXTRA_OPEN_TYPE)?:"dire_open"//获取打开方式

        Logger.logError("PhoneLoginHelper","openType:$openType")
        PhoneLoginHelper.mPlCallback?.onTypeSelected(openType)

        // Only "one_login_open" gets color 0, which is fully transparent; every other type,
        // including the default, gets the dimmed color resource.
        if (openType == "one_login_open"){
            binding.bottomLayout.setBackgroundColor(0)
        }else{
            binding.bottomLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_b3000000))
        }

        // 通过 FragmentManager 查找 NavHostFragment
        val navHostFragment = this.supportFragmentManager.findFragmentById(R.id.pl_nav_host_fragment)
                as NavHostFragment
        val navController = navHostFragment.navController
        // 获取导航图
        val pageDestination = navController.graph

         // 将是否显示一键登录作为导航图参数的默认值
        val args = Bundle().apply {
            // The flag is wrapped in a Bundle, so code reading TYPE_EXTRA must unwrap the Bundle
            // and then read STATE_EXTRA inside it.
            putBoolean(STATE_EXTRA, showAliLogin)
        }
        val pageArgs=NavArgument.Builder().setDefaultValue(args).build()
        // Adding the argument to the graph, not to one destination, makes the default value
        // visible to the graph's destinations.
        pageDestination.addArgument(TYPE_EXTRA,pageArgs)

        // 页面内容从底部滑入
        binding.fragmentContainer.post {
            // Runs in post because height is only known after layout; before that it is 0 and the
            // view would not start off-screen.
            binding.fragmentContainer.translationY = binding.fragmentContainer.height.toFloat()
            binding.fragmentContainer.alpha = 1f

            binding.fragmentContainer.animate()?.translationY(0f)
                ?.setDuration(200)?.start()
        }
    }

    override fun finish() {
        // 滑出动画结束后再真正关闭页面
        val callback = { super.finish() }
        // finish is delayed, not skipped: super.finish is handed to AnimatorEndCallbackListener,
        // so the activity only closes when that listener invokes it after the 200 ms slide-down.
        binding.fragmentContainer.animate().translationY(binding.fragmentContainer.height.toFloat())
            .setListener(AnimatorEndCallbackListener(callback))
            .setDuration(200).start()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate to turn off the system window transition, so the custom
        // slide is the only motion seen.
        overridePendingTransition(0,0)
        super.onCreate(savedInstanceState)

        // 初始化窗口样式
        WindowSetup.configure(this)

        // 注册页面监听
        val contains = ListHolder.sharedList.contains(this)
        Logger.logError("PhoneLoginHelper","register:$contains")
        // The contains check keeps the same activity from being added twice.
        if (!contains){
            ListHolder.sharedList.add(this)
        }

        // 设置Activity的内容视图
        setContentView(binding.rootPlLoginFloatLayout)


        // 初始化导航图，基于传入的参数动态设置
        initNavigation()
    }

    override fun onDestroy() {
        // Removes the keyboard listener that the verify fragment registers on this activity's
        // window.
        KeyboardUtils.removeKeyboardListener(window)
        val contains = ListHolder.sharedList.contains(this)
        Logger.logError("PhoneLoginHelper","unRegister:$contains")
        if (contains){
            ListHolder.sharedList.remove(this)
        }
        super.onDestroy()
    }

    override fun onListener() {
        // Goes through the overridden finish, so closing from a listener also plays the slide-out.
        this.finish()
    }

}
