package com.tools.app

/** Names of the flow-bus events; a post and its observers meet on the same name. */
object AppEvent {
    const val INITIALIZED = "app_initialized"
}

object AppEvents {
    const val FINISH_PAGE = "finish_page"
}

object FlowEvents {
    /**
     * FINISH, FlowEvents2.finishEvent and AppEvents.FINISH_PAGE are one string, so all three reach
     * the same observers.
     */
    const val FINISH = AppEvents.FINISH_PAGE
    const val configLoaded = "config_loaded"
    /** VipActivity's agreement checkbox follows the loaded config. */
    const val agreementChanged = configLoaded
}

object FlowEvents2 {
    const val finishEvent = AppEvents.FINISH_PAGE
    /**
     * This string differs from FlowBusKeys.docRecordChanged, so the two never meet despite sharing
     * a name.
     */
    const val docRecordChanged = "doc_record_saved"
    const val recordChanged = "pic_record_changed"
    /**
     * recordUpdated and recordChanged are one event.
     */
    const val recordUpdated = recordChanged
}

object FlowBusKeys {
    const val SAVE_RESULT = "save_result"
    const val docRecordChanged = "doc_record_changed"
    /** Opening a document record tells an unsaved result screen to save itself. */
    const val docTranslateDone = docRecordChanged
    const val FINISH_PIC_TRANSLATION_RECORD = "finish_pic_translation_record"
}

/** Posted by the About screen's triple tap; keyed by its class name. */
object EventKeys

/** Posted by the dark translate title bar when a language is picked; keyed by its class name. */
object AiTranslateEvent
