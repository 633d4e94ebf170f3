package com.solvibex.tms.server;

/**
 * Stand-in server paths: goods sources, preferred lines, home page orders, transfer (helper home).
 */
final class GoodsApi {

    private GoodsApi() {
    }

    static void register(StandInServer s) {
    }
}
