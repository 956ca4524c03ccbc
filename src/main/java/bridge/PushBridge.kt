package bridge

/**
 * The host's side of push: handed to PushInitializer's click and message handlers.
 */
interface PushBridge
