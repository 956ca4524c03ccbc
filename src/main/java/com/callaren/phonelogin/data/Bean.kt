package com.callaren.phonelogin.data

/**
 * Marks the phone-login SDK's own classes (helper, pages, beans).
 */
interface Bean
