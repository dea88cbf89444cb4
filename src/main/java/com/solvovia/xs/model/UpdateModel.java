package com.solvovia.xs.model;

/** App version check result. */
public class UpdateModel {
}
