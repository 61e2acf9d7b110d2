package ads

/** The app's ads; none load without an ad server, so the screens' ad slots stay empty. */
class AdRepository
