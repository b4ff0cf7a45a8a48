/*
 * Declares an empty class with no members or behavior.
 */
package com.evdaro.androidwallet

class `Pass$$ExternalSyntheticBackport0`
