package com.callaren.phonelogin.data

/**
 * The login server's answer: message.code 200 on success, else an error code with messageInfo
 * naming the reason (e.g. "H4002": verify codes requested too close together).
 */
class OneKeyLoginResultBean(val message: Message?) : Bean {
    /**
     * message itself may be null, so check it before reading code.
     */
    class Message(val code: Int, val messageInfo: String?)
}
