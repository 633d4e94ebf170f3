/*
 * Stand-in for the app's backend (the services in com.module.common.net), which can't be had: a
 * small HTTP server on 127.0.0.1 under /tms/, its state in memory loaded from seed.json, every reply
 * computed from that state and the request.
 */
package com.solvibex.tms.server;

/**
 * One path of the stand-in server: computes the reply (a JsonElement, or anything Gson turns into
 * JSON, e.g. from {@link Reply}) from the server's state and the request.
 */
public interface Handler {

    Object handle(Request r) throws Exception;
}
