/*
 * Declares two no-argument callbacks, consent and disagree, for implementers to supply.
 */
package com.solvibex.tms.driver.contract;

public interface AuthorizationContract {

    void consent();

    void disagree();

}
