package com.solvovia.xs.model.publish;

/** Label of a match. */
public class TagsDetail {
}
