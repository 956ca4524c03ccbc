package phonelogin.ui

/**
 * The device udid store; its single instance is LazyLoginHolder's.
 */
internal abstract class BaseLoginHolder : DeviceUuidStore()
