package com.calbevan.PuzzleAnak_Hewan;

import java.util.ArrayList;

/**
 * One level, read from a line of the raw data: the word's drawable and sound name, the picture,
 * its alternate, the nine piece drawable names and the top-left of each piece in the picture. The
 * outline name is read from the line but nothing shows it.
 */
public class PuzzleItem {

	String wordName, imageName, altImageName;
	ArrayList<String> pieceNames;
	ArrayList<Point> pieceCoords;

	public PuzzleItem(String wordName, String imageName, String altImageName, String outlineName,
			ArrayList<String> pieceNames, ArrayList<Point> pieceCoords) {
		this.wordName = wordName;
		this.imageName = imageName;
		this.altImageName = altImageName;
		this.pieceNames = pieceNames;
		this.pieceCoords = pieceCoords;
	}

	public String getWordName() {
		return wordName;
	}

	public String getImageName() {
		return imageName;
	}

	public String getAltImageName() {
		return altImageName;
	}

	public ArrayList getPieceNames() {
		return pieceNames;
	}

	public ArrayList getPieceCoords() {
		return pieceCoords;
	}
}
