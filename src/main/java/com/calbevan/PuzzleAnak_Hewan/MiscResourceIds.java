/*
 * Holds only static int constants. Their names are in alphabetical order, and their values rise by
 * one from 0x7f050000 to 0x7f05001a, so no two names share a value.
 */
package com.calbevan.PuzzleAnak_Hewan;

/**
 * Marked final with only static fields, so it cannot be subclassed and needs no instance.
 */
public final class MiscResourceIds {
	public static final int a=0x7f050000;
	public static final int b=0x7f050001;
	public static final int ba=0x7f050002;
	public static final int bb=0x7f050003;
	public static final int bc=0x7f050004;
	public static final int bd=0x7f050005;
	public static final int be=0x7f050006;
	public static final int bf=0x7f050007;
	public static final int bg=0x7f050008;
	public static final int bh=0x7f050009;
	public static final int bi=0x7f05000a;
	public static final int bj=0x7f05000b;
	public static final int bk=0x7f05000c;
	public static final int bl=0x7f05000d;
	public static final int c=0x7f05000e;
	public static final int d=0x7f05000f;
	/**
	 * data and datatwo share names with the raw files the loaders open, but the loaders reach
	 * those files through R.raw.
	 */
	public static final int data=0x7f050010;
	public static final int datatwo=0x7f050011;
	public static final int e=0x7f050012;
	public static final int f=0x7f050013;
	public static final int fix_sound=0x7f050014;
	public static final int g=0x7f050015;
	public static final int h=0x7f050016;
	public static final int i=0x7f050017;
	public static final int j=0x7f050018;
	public static final int k=0x7f050019;
	public static final int l=0x7f05001a;
}
