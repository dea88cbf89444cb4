package com.solvovia.xs.model.mine;

/** Fan of a member. */
public class FanModel {
}
