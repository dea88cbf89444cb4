/*
 * Empty class with no fields or methods, so an instance carries nothing but its type.
 */
package com.solvovia.xs.model;

public class RegisterEvent {
}
