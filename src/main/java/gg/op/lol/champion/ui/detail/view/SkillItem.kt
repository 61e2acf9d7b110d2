package cr

/** A champion skill as its video sheet shows it. */
data class SkillItem(
    val name: String,
    val key: String,
    val description: String,
    val videoUrl: String,
)
