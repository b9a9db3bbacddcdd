/*
 * Keeps each app's gatekeepers in concurrent maps; every set call replaces that app's whole set.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperRegistry {
    private val appGateKeepers = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    fun getGateKeepers(appId: String): List<GateKeeper>? {
        return appGateKeepers[appId]?.map { it.value }
    }

    fun setGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val map = ConcurrentHashMap<String, GateKeeper>()
        // Duplicate names keep the last entry; getGateKeepers returns null for unknown apps.
        gateKeeperList.forEach {
            map[it.name] = it
        }
        appGateKeepers[appId] = map
    }
}
