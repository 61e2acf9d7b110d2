/*
 * Process-wide singleton map from names to arbitrary values, created lazily through a nested
 * holder object, with getInstance as the static accessor for Java callers. Entries stay until they
 * are overwritten or clear() is called.
 */
package gg.op.base.adapter

class ExtendedDataHolder private constructor() {
    
    private val extras = HashMap<String, Any?>()
    
    companion object {
        @get:JvmName("instanceValue")
        val instance: ExtendedDataHolder by lazy {
            Holder.INSTANCE
        }

        @JvmStatic
        fun getInstance(): ExtendedDataHolder = instance
    }
    
    fun clear() {
        extras.clear()
    }
    
    fun getExtra(name: String): Any? = extras[name]
    
    /**
     * Unlike getExtra, tells a name stored with null apart from an absent name.
     */
    fun hasExtra(name: String) = extras.containsKey(name)
    
    fun putExtra(name: String, value: Any?) {
        extras[name] = value
    }
    
    private object Holder {
        val INSTANCE = ExtendedDataHolder()
    }
}
