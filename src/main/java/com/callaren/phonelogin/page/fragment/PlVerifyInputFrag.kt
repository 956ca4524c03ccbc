/*
 * Shows the verification-code page: the user enters the SMS code, submits it, or asks for a resend
 * after a countdown. onCreateView wraps the layout views in an InputPageHolder. onViewCreated
 * styles them from the VerifyPage attributes of PhoneLoginHelper.mVerifyStyleRes, falling back to
 * defaults, and then starts the countdown. It also wires the close, submit and resend clicks and
 * registers a keyboard listener. It must read the styled retry time into countDownSeconds before
 * it starts the countdown. Submit and resend run their submitters in lifecycleScope, and
 * showLoading/hideLoading switch between an external loading callback and a page-owned
 * LoadingDialog.
 */
package com.callaren.phonelogin.page.fragment

import android.content.res.TypedArray
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.databinding.PlFragInputVerifyLayoutBinding
import app.bridge.LoadingDialog
import app.login.CountDownEndAction
import app.login.CountDownStartAction
import app.login.CountDownTickAction
import app.login.FlowCollectLauncher
import app.login.VerifyCodeSubmitter
import app.login.VerifyCodeSubmitter2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import phonelogin.ui.ButtonEnableWatcher
import phonelogin.ui.DisplayUtils
import phonelogin.ui.InputPageHolder
import phonelogin.ui.KeyboardHeightCallback
import phonelogin.ui.KeyboardUtils
import phonelogin.ui.Logger
import phonelogin.ui.NetworkChecker
import phonelogin.ui.PhoneCipher
import phonelogin.ui.SpaceRejectFilter

/**
 * 验证码输入页面 Fragment，负责验证码的输入、提交和倒计时重发功能
 */
class PlVerifyInputFrag : Fragment(), Bean {


    companion object {
        const val EXTRA_PHONE = "extra_phone"        // 电话号码在参数中的键名
    }
    // 视图绑定对象，用于访问布局中的所有视图组件
    private var binding: InputPageHolder? = null

    // 文本输入监听器，用于监控输入框内容变化
    private var textWatcher: ButtonEnableWatcher? = null

    // 从导航参数中获取手机号，进行懒加载初始化
    private val phone by lazy { requireArguments().getString(com.callaren.phonelogin.page.fragment.PlVerifyInputFrag.Companion.EXTRA_PHONE, "") }


    // 页面自定义 loading
    private var loadingDialog: LoadingDialog? = null

    //重试文本资源id
    internal var retryTextResId:Int?=null
    /**
     * Null until onViewCreated reads it from the style; it then holds a string resource id and is
     * never null again.
     */
    internal var retryEndTextResId:Int?=null

    //默认是120s
    private var countDownSeconds = 120
    /**
     * 创建Fragment的视图，使用ViewBinding技术绑定布局文件 R.layout.pl_frag_input_verify_layout
     * @param inflater 布局填充器
     * @param container 父容器
     * @param savedInstanceState 保存的实例状态
     * @return 创建的视图
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The view is inflated without attaching to container, because the fragment manager
        // attaches the returned root. The holder is stored in binding as a side effect of apply.
        return PlFragInputVerifyLayoutBinding.inflate(inflater, container, false).apply {

            binding= InputPageHolder(
                rootHideBordView,
                btnGetSubmit,
                etInputVerify,
                ivClose,
                llInputArea,
                llVerifyParent,
                rootHideBordView,
                tvPhoneInfo,
                tvResetGetVerify,
                tvTitle)


        }.root
    }

    /**
     * 视图销毁时清理资源，避免内存泄漏
     */
    override fun onDestroyView() {
        // 移除输入框的文本变化监听器
        binding?.inputEdit?.removeTextChangedListener(textWatcher)
        // The watcher is detached before the view goes away, so it no longer receives edits from
        // the old EditText.
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fires each time the view is created, including after returning from the back stack.
        PhoneLoginHelper.mPlCallback?.onStart()

        // If the style cannot be resolved, the array is null. Every styled block below is then
        // skipped, and the ?: fallbacks supply the retry texts and time.
        val verifyTypedArray: TypedArray? = try {
            requireContext().obtainStyledAttributes( PhoneLoginHelper.mVerifyStyleRes, R.styleable.VerifyPage)
        } catch (e: Exception) {
            null
        }

        binding?.apply {

            verifyTypedArray?.getDrawable( R.styleable.VerifyPage_pn_back_icon)?.let {
                closeIcon.setImageDrawable(it)
            }
            verifyTypedArray?.getString(R.styleable.VerifyPage_pn_title_name)?.takeIf { it.isNotBlank() }?.let {
                titleText.text = it
            }
            verifyTypedArray?.getColorStateList(R.styleable.VerifyPage_pn_title_color)?.let {
                titleText.setTextColor(it)
            }
            verifyTypedArray?.getColorStateList(R.styleable.VerifyPage_pn_title_info_color)?.let {
                phoneInfoText.setTextColor(it)
            }
            verifyTypedArray?.getString(R.styleable.VerifyPage_pn_input_text_hint_info)?.takeIf { it.isNotBlank() }?.let {
                inputEdit.hint = it
            }
            verifyTypedArray?.getColorStateList(R.styleable.VerifyPage_pn_input_text_hint_color)?.let {
                inputEdit.setHintTextColor(it)
            }
            // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX. The
            // default is also run through dpToPx, so both paths give a pixel value.
            verifyTypedArray?.getDimension(R.styleable.VerifyPage_pn_input_text_size, DisplayUtils.dpToPx(14f).toFloat())?.let {
                inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }
            verifyTypedArray?.getColorStateList(R.styleable.VerifyPage_pn_input_text_color)?.let {
                inputEdit.setTextColor(it)
            }
            verifyTypedArray?.getDrawable(R.styleable.VerifyPage_pn_input_area_bg)?.let {
                inputArea.background = it
            }

            // getResourceId returns the given default when the attribute is unset, and ?: covers a
            // null array, so both paths give a valid id.
            retryTextResId = verifyTypedArray?.getResourceId(R.styleable.VerifyPage_pn_verify_retry_text, R.string.str_pl_count_time_reset)?:R.string.str_pl_count_time_reset
            retryEndTextResId = verifyTypedArray?.getResourceId(R.styleable.VerifyPage_pn_verify_retry_end_text, R.string.str_pl_et_phone_code_text)?:R.string.str_pl_et_phone_code_text
            // Before the countdown starts, the retry view shows the end-state text.
            retryText.text = getString(retryEndTextResId?: R.string.str_pl_et_phone_code_text)

            verifyTypedArray?.getDimension(R.styleable.VerifyPage_pn_verify_retry_text_size, DisplayUtils.dpToPx(14f).toFloat())?.let {
                retryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }
            verifyTypedArray?.getColorStateList(R.styleable.VerifyPage_pn_verify_retry_text_color)?.let {
                retryText.setTextColor(it)
            }

            // This must be set before startVerifyCountDown runs a few lines down, because that
            // call reads countDownSeconds.
            countDownSeconds = verifyTypedArray?.getInt(R.styleable.VerifyPage_pn_verify_retry_time, 120)?:120

            verifyTypedArray?.getString(R.styleable.VerifyPage_pn_button_text)?.takeIf { it.isNotBlank() }?.let {
                submitButton.text = it
            }
            verifyTypedArray?.getDimension(R.styleable.VerifyPage_pn_button_text_size, DisplayUtils.dpToPx(16f).toFloat())?.let {
                submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }
            verifyTypedArray?.getColorStateList(R.styleable.VerifyPage_pn_button_text_color)?.let {
                submitButton.setTextColor(it)
            }
            verifyTypedArray?.getDrawable( R.styleable.VerifyPage_pn_button_bg)?.let {
                submitButton.background = it
            }

            // 启动重发验证码的倒计时
            startVerifyCountDown()

            // 创建输入监听器并绑定到输入框
            textWatcher = ButtonEnableWatcher(this)
            // The watcher gets the whole holder, so it can react to edits using any of the page's
            // views.
            inputEdit.addTextChangedListener(textWatcher)

            // 追加 SpaceRejectFilter 输入过滤器
            val filters = inputEdit.filters.toMutableList()
            // Appending keeps any filters already on the EditText, such as a length limit from the
            // layout.
            filters.add(SpaceRejectFilter())
            inputEdit.filters = filters.toTypedArray()

            // 替换手机号敏感信息（中间4位隐藏）
            val pattern = "(\\d{3})\\d{4}(\\d{4})".toRegex()
            // This masks the middle four digits of eleven consecutive digits, for example
            // "12345678901" becomes "123****8901". A number with fewer than eleven digits is left
            // unchanged.
            val messageStr = phone.replace(pattern, "$1****$2")

            // If the style array is null this block never runs, and the phone info text keeps the
            // layout's text.
            verifyTypedArray?.getResourceId(R.styleable.VerifyPage_pn_title_info_text, R.string.str_pl_code_verify_phone_text)?.let {
                phoneInfoText.text = getString(it,"86$messageStr")
            }

            // 设置关闭按钮点击事件
            closeIcon.setOnClickListener {
                // Any exception from findNavController or popBackStack is swallowed, so a tap with
                // no usable NavController does nothing.
                try{ findNavController().popBackStack() }catch(e:Exception){}
            }

            // 设置登录提交按钮点击事件
            submitButton.setOnClickListener {
                // A null Editable becomes an empty string, which the blank check below then
                // rejects.
                val entryCode = inputEdit.text?.toString() ?: ""
                val entryPhone = PhoneCipher.encryptPhone(phone)

                // 防止空值提交
                if (entryCode.isBlank() || entryPhone.isNullOrBlank()) return@setOnClickListener
                Logger.logError("PhoneLoginHelper","netState:${NetworkChecker.getInstance().isConnectedCached()}")
                // Submission runs in the fragment's lifecycleScope, so it is cancelled when the
                // fragment is destroyed.
                lifecycleScope.launch { VerifyCodeSubmitter2(this@PlVerifyInputFrag,entryPhone,entryCode).submit() }
            }

            // 设置重发验证码点击事件
            retryText.setOnClickListener{
                Logger.logError("PhoneLoginHelper","phone:$phone")
                val entry = PhoneCipher.encryptPhone(phone)
                Logger.logError("PhoneLoginHelper","entry:\n$entry\n")
                Logger.logError("PhoneLoginHelper","netState:${NetworkChecker.getInstance().isConnectedCached()}")
                // Resend passes the encrypted phone to VerifyCodeSubmitter. Unlike submit, it does
                // not check the value for blank first.
                lifecycleScope.launch { VerifyCodeSubmitter(this@PlVerifyInputFrag,entry).submit() }
            }
        }
        // 初始化键盘高度监听，实现输入框位置动态调整
        setupKeyboardListener()
        // The array is recycled only after its last read. The click lambdas above do not read it,
        // so recycling here does not affect them.
        verifyTypedArray?.recycle()
    }

    /**
     * 显示加载框，优先使用外部设置的加载回调
     */
    internal fun showLoading() {
        // requireActivity throws once the fragment is detached; the catch turns showing the
        // loading dialog into a silent no-op in that case.
        try {
            val act = requireActivity()
            val callback = PhoneLoginHelper.mLoadDialogCallback
            if (callback != null) {
                callback.showLoading(act)
            } else {
                // The dialog is created once and reused until hideLoading clears it.
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog(act)
                }
                loadingDialog?.show()
            }
        } catch (e: Exception) {}
    }

    /**
     * 隐藏加载框，未设置外部加载回调时关闭页面自带的加载框
     */
    internal fun hideLoading() {
        // The run block runs when mLoadDialogCallback is null, or when its hideLoading call yields
        // null. It then dismisses the page's own dialog and clears it, so the next showLoading
        // builds a new one.
        PhoneLoginHelper.mLoadDialogCallback?.hideLoading() ?: run {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    /**
     * 启动重发验证码的倒计时
     */
    internal fun startVerifyCountDown() {
        // Does nothing if the view is not bound. The countdown is started with one second less
        // than configured, for example 120 becomes 119.
        binding?.retryText?.let { retryText ->
            countDown(
                countDownSeconds - 1,
                CountDownStartAction(retryText,this@PlVerifyInputFrag),
                CountDownEndAction(retryText,this@PlVerifyInputFrag),
                CountDownTickAction(retryText,this@PlVerifyInputFrag)
            )
        }
    }


    /**
     * 设置键盘高度变化监听器，使输入框能够随键盘弹出而上移
     */
    private fun setupKeyboardListener() {
        // 移除窗口之前可能存在的监听器，避免重复注册
        KeyboardUtils.removeKeyboardListener(requireActivity().window)
        // 添加新的键盘高度监听回调
        val activity = requireActivity()
        // Removing first and then adding keeps at most one listener from this page on the window;
        // the activity removes it in onDestroy.
        KeyboardUtils.addKeyboardListener(activity.window, KeyboardHeightCallback { keyboardHeight ->
            binding?.apply {
                Logger.logError("PhoneLoginHelper","height:$keyboardHeight")

                // 根布局高度
                val rootHeight = hideBordView.height
                // getLocationInWindow fills index 0 with x and index 1 with y, and only y is used
                // here.
                val location = IntArray(2)
                submitButton.getLocationInWindow(location)
                val btnHeight = submitButton.height
                val rootTop = location[1] // 提交按钮在窗口中的顶部位置
                Logger.logError("PhoneLoginHelper","rootHeight:$rootHeight -- btnHeight:$btnHeight")
                Logger.logError("PhoneLoginHelper","top:$rootTop")

                // A positive height means the keyboard is showing; zero or less means it is
                // hidden.
                if (keyboardHeight > 0) {
                    // 键盘弹出时调整输入框布局位置
                    val kHeight = rootHeight-keyboardHeight
                    val btnBottom = btnHeight+rootTop
                    Logger.logError("PhoneLoginHelper","kHeight:$kHeight -- btnDistance:$btnBottom")
                    // For example, with rootHeight 2000 and a keyboard of 800, kHeight is 1200. A
                    // button with top 1100 and height 150 has its bottom at 1250, so the content
                    // moves up 50 px. If the button is already above the keyboard, translationY is
                    // left unchanged.
                    if (btnBottom>kHeight){
                        llVerifyParent.translationY = -(btnBottom-kHeight).toFloat() // 上移距离
                    }

                } else {
                    // 键盘隐藏时恢复输入框原始位置
                    llVerifyParent.translationY = 0f
                }
            }
        })
    }


    /**
     * 通用的倒计时
     * @param seconds 倒计时秒数，正在倒计时时传入 countDownSeconds - 1
     * @param start 倒计时开始时的回调
     * @param end 倒计时结束后的回调
     * @param next 每次倒计时变化时的回调
     */
    fun countDown(seconds: Int = 5, start:(CoroutineScope)->Unit, end:()->Unit, next: (Int) -> Unit) {
        // Each call launches a separate coroutine in lifecycleScope and passes its scope to
        // FlowCollectLauncher. The default of 5 seconds applies only when a caller omits seconds.
        lifecycleScope.launch { FlowCollectLauncher(seconds,start,end,next).launch(this) }
    }

}
