package phonelogin.ui

/**
 * A mainland China mobile number: 11 digits starting with 13 to 19.
 */
object PhoneNumberValidator {
    /**
     * matches needs the whole string: "13812345678" passes; "+8613812345678" and "12812345678"
     * fail.
     */
    private val pattern = Regex("1[3-9]\\d{9}")

    fun isValid(phone: String) = pattern.matches(phone)
}
