// The per-fragment component interfaces the Hilt_X bases cast to (Hilt's X_GeneratedInjector); nothing is injected through them.
package components

interface SplashFragmentComponent
