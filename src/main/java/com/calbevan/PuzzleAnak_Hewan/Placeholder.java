/*
 * Empty final class with no members, so it holds no state.
 */
package com.calbevan.PuzzleAnak_Hewan;

public final class Placeholder {}
