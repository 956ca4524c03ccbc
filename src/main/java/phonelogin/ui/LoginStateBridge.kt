package phonelogin.ui

/**
 * Reaches the device udid store, created once on first use.
 */
internal object LoginStateBridge {
    /**
     * Every read goes through the same lazy holder, so one store serves all callers.
     */
    val instance: DeviceUuidStore
        get() = LazyLoginHolder.lazyHolder.value as DeviceUuidStore
}
