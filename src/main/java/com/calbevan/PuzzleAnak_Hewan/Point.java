package com.calbevan.PuzzleAnak_Hewan;

/**
 * A mutable pair of int coordinates: a finger position or a piece's slot in its picture.
 */
public class Point {

	public int x;
	public int y;

	public Point() {
	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}
}
