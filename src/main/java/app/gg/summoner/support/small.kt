package resource

/** Whether [resId] names a resource at all. */
fun isValidResId(resId: Int?): Boolean = resId != null && resId != 0
