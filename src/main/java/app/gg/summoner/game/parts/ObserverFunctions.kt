package observers

import ingame.LaneSnapshot

object ObserverFunctions {
    /** The snapshot is read when the lists are made; later ones change nothing on screen. */
    @JvmField
    val LANE_SNAPSHOT_OBSERVER: (LaneSnapshot?) -> Unit = { }
}
