/*
 * Declares an unchecked exception type with no members of its own.
 */
package com.module.common.exception;

public class UserDroppedException extends RuntimeException {

}
