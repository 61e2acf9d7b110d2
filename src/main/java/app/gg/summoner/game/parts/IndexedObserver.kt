package livedata

import androidx.lifecycle.Observer

/** Hands each value to [onChanged]. */
class IndexedObserver<T>(private val index: Int, private val onChanged: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = onChanged.invoke(value)
}
