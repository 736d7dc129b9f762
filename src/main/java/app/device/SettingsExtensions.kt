/*
 * Returns the stored secure string, or computes the default, stores it and returns it when none
 * exists.
 */
package app.device

fun SecureStorage.getOrPutSetting(colorBox: ColorBox, key: String, defaultValue: () -> String): String {
    var value = this.getSecureStringDefaulted(colorBox, key)
    if(null == value) {
        value = defaultValue()
        this.putSecureString(colorBox, key, value)
    }
    return value
}
