package settings

/** The game detail's settings (none read yet). */
class Settings
