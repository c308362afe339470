/*
 * Declares an empty class with no fields or methods.
 */
package com.calterio.muskmelon.utils;

public class CommonParamsHelper {}
