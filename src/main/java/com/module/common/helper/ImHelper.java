/*
 * Declares an empty class with no fields or methods.
 */
package com.module.common.helper;

public class ImHelper {

}
