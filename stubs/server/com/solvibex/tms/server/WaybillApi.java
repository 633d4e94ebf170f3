package com.solvibex.tms.server;

/**
 * Stand-in server paths: waybills and their steps, reports, appeals, receipts (helper waybill).
 */
final class WaybillApi {

    private WaybillApi() {
    }

    static void register(StandInServer s) {
    }
}
