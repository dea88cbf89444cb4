/*
 * Empty class with no members, state or behavior.
 */
package com.solvovia.xs.view.adapter;

public class UserPageAdapter {
}
