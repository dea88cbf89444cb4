/*
 * One-method contract that supplies a domain URL as a string.
 */
package com.solvovia.xs.http.base;

public interface BuilderI {

    String getDomainUrl();

}
