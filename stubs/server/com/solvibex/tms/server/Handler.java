package com.solvibex.tms.server;

/**
 * One path of the stand-in server: computes the reply (a JsonElement, or anything Gson turns into
 * JSON, e.g. from {@link Reply}) from the server's state and the request.
 */
public interface Handler {

    Object handle(Request r) throws Exception;
}
