/*
 * Reports whether an object can be measured or resized, and its size.
 */
package com.solvovia.xs.base.emoji;

public interface Measurable {
		boolean canMeasure();

		boolean needResize();

		int getWidth();
		int getHeight();
}
