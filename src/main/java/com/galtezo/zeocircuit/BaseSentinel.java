/*
 * Empty abstract base type with no members, state or behavior.
 */
package com.galtezo.zeocircuit;

public abstract class BaseSentinel {
}
