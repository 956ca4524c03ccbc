package com.tools.app.request

/** The picture translation response: ResponseBody2 under the name PicTranslateRequest reads. */
typealias PicTranslateResponse = ResponseBody2
