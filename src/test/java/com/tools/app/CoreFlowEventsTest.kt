package com.tools.app

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.tools.app.flowbus.observeEvent
import com.tools.app.flowbus.postEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The flow-bus events the screens post and observe under different names, without a value, as they all do. */
@RunWith(RobolectricTestRunner::class)
class CoreFlowEventsTest {
    @Test
    fun postsWithoutAValueReachTheObserversOfTheJoinedNames() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val seen = mutableListOf<String>()
        // DocTranslateResultActivity listens; DocRecordActivity posts when a record is opened.
        activity.observeEvent(FlowBusKeys.docRecordChanged) { seen += "docRecordChanged" }
        // Lets the observer's registration run before anything is posted.
        shadowOf(Looper.getMainLooper()).idle()
        postEvent(FlowBusKeys.docTranslateDone)
        // Data posts configLoaded before VipActivity opens; its sticky agreementChanged still sees it.
        postEvent(FlowEvents.configLoaded)
        shadowOf(Looper.getMainLooper()).idle()
        // Registered after configLoaded was posted; being sticky, it still receives that last
        // post.
        activity.observeEvent(FlowEvents.agreementChanged, sticky = true) { seen += "agreementChanged" }
        shadowOf(Looper.getMainLooper()).idle()
        // Each observer fires exactly once.
        assertEquals(listOf("docRecordChanged", "agreementChanged"), seen)
    }
}
