package com.solvibex.tms.server;

/**
 * Stand-in server paths: profile, certification, vehicles, contract, evaluations (helper mine).
 */
final class MineApi {

    private MineApi() {
    }

    static void register(StandInServer s) {
    }
}
