/*
 * An empty final class with no fields or methods.
 */
package com.ralrevex.engine.util;

public final class Spare {}
