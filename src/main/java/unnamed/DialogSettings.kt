package unnamed

/** Where web dialogs are served from. */
object DialogSettings {
    @JvmStatic
    fun getDialogAuthority(): String = String.format("m.%s", "facebook.com")
}
