package adapter

/**
 * Singleton built by AppComponent's SwitchingProvider; no screen injects it, so it has no members.
 */
class SettingsAdapter
