package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.jpfyg.translator.tool.R
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    /** Each layout inflates through its binding, every bound view is found, and the root is attached to the parent. */
    @Test
    fun everyBindingInflatesItsLayout() {
        val bindings: List<(LayoutInflater, ViewGroup) -> ViewBinding> = listOf(
            { i, p -> AboutActivityBinding.inflate(i, p, true) },
            { i, p -> ActivityRealtimeBinding.inflate(i, p, true) },
            { i, p -> ActivityVipBinding.inflate(i, p, true) },
            { i, p -> AiFragmentBinding.inflate(i, p, true) },
            { i, p -> CameraFragmentBinding.inflate(i, p, true) },
            { i, p -> ChooseLangBinding.inflate(i, p, true) },
            { i, p -> HomeFragmentBinding.inflate(i, p, true) },
            { i, p -> ImageResultBinding.inflate(i, p, true) },
            { i, p -> LayoutAiVipGuideBinding.inflate(i, p, true) },
            { i, p -> LayoutDocTransUploadBinding.inflate(i, p, true) },
            { i, p -> LayoutFeedbackBinding.inflate(i, p, true) },
            { i, p -> MeFragmentBinding.inflate(i, p, true) },
            { i, p -> OcrResultFooterBinding.inflate(i, p, true) },
            { i, p -> PdfFragmentBinding.inflate(i, p, true) },
            { i, p -> PicTransImageItemBinding.inflate(i, p, true) },
            { i, p -> PicTransRecordItemBinding.inflate(i, p, true) },
            { i, p -> PopBinding.inflate(i, p, true) },
            { i, p -> PrivacyStep1Binding.inflate(i, p, true) },
            { i, p -> RealtimeHeaderItemBinding.inflate(i, p, true) },
            { i, p -> RealtimeItemBinding.inflate(i, p, true) },
            { i, p -> RecentItemBinding.inflate(i, p, true) },
            { i, p -> RecordTagItemBinding.inflate(i, p, true) },
            { i, p -> ShareBinding.inflate(i, p, true) },
            { i, p -> SplashBinding.inflate(i, p, true) },
            { i, p -> TextResultBinding.inflate(i, p, true) },
            { i, p -> TextShowBinding.inflate(i, p, true) },
            { i, p -> VipAgreeBinding.inflate(i, p, true) },
            { i, p -> VoiceBinding.inflate(i, p, true) },
            { i, p -> WebFragmentBinding.inflate(i, p, true) },
        )
        for (inflate in bindings) {
            val parent = FrameLayout(context)
            assertSame(parent, inflate(inflater, parent).root.parent)
        }
    }

    /** Merge layouts attach their views to the custom view's own layout, which is then the binding's root. */
    @Test
    fun mergeBindingsBindTheirParent() {
        val merges: List<(ConstraintLayout) -> ViewBinding> = listOf(
            { TitleBarBinding.inflate(inflater, it) },
            { EmptyBinding.inflate(inflater, it) },
            { TopBarTranslateBinding.inflate(inflater, it) },
            { View.inflate(context, R.layout.layout_lang_bar, it); LangBarBinding.bind(it) },
        )
        for (inflate in merges) {
            val parent = ConstraintLayout(context)
            assertSame(parent, inflate(parent).root)
        }
    }
}
