package com.solvovia.xs.app.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for counters (the match "heat" score).
 */
public class Calculation {

    /**
     * v1 * v2 without binary rounding error, e.g. mul(3, 10.0) = 30.0.
     */
    public double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public double mul(int v1, double v2) {
        return mul((double) v1, v2);
    }

    /**
     * A blank or non-numeric string counts as 0.
     */
    public double mul(String v1, double v2) {
        return mul(parse(v1), v2);
    }

    /**
     * Sum of all the values, e.g. sum(100, 50, 40, 30, 20) = 240.
     */
    public int sum(int... values) {
        int total = 0;
        for (int value : values) {
            total += value;
        }
        return total;
    }

    private static double parse(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return new BigDecimal(value.trim()).doubleValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
