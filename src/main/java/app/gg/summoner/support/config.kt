package config

/** The app settings the summoner list reads. */
class ConfigStore
