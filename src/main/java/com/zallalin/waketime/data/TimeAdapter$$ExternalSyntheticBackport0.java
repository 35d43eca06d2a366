/*
 * Declares an empty final class with no fields or methods, so nothing in it runs.
 */
package com.zallalin.waketime.data;

public final class TimeAdapter$$ExternalSyntheticBackport0
{
}
