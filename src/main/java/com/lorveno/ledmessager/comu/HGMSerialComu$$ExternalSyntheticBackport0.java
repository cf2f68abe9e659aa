/*
 * Declares an empty public final class with no fields or methods.
 */
package com.lorveno.ledmessager.comu;

public final class HGMSerialComu$$ExternalSyntheticBackport0
{
}
