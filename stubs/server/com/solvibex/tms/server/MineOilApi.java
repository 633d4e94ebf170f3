package com.solvibex.tms.server;

/**
 * Stand-in server paths: oil cards, transfer, consumption, payment in my account (helper mineb).
 */
final class MineOilApi {

    private MineOilApi() {
    }

    static void register(StandInServer s) {
    }
}
