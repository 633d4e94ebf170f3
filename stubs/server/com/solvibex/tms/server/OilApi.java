package com.solvibex.tms.server;

/**
 * Stand-in server paths: oil stations, paying for fuel, trip planning (helper oil).
 */
final class OilApi {

    private OilApi() {
    }

    static void register(StandInServer s) {
    }
}
