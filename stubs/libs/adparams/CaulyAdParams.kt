// Stand-in for the Cauly ad SDK's ad parameters (no registry serves the SDK): the app code and the options the
// adapters set.
package adparams

class CaulyAdParams(val appCode: String?) {
    val options = HashMap<String, Any?>()

    fun setSizeMode(mode: String) {
        options["sizeMode"] = mode
    }

    fun setReloadMode(mode: String) {
        options["reloadMode"] = mode
    }
}
