/*
 * Turns each line of the raw data file into a PuzzleItem. The line splits on semicolons, fields 0
 * to 3 go straight to the item, the next nine become piece names, and the rest pair up into
 * Points.
 */
package com.calbevan.PuzzleAnak_Hewan;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class PuzzleDataLoader {

	Context context;
	
	public PuzzleDataLoader(Context context) {
		this.context = context;
	}
	
	public ArrayList loadPuzzles() {
		ArrayList puzzles = new ArrayList();
		InputStream raw = context.getResources().openRawResource(R.raw.data);
		BufferedReader reader = new BufferedReader(new InputStreamReader(raw));
		String inputLine;
		try {
			while ((inputLine = reader.readLine()) != null) {
				String data[] = inputLine.split(";");
				ArrayList<String> pieceNames = new ArrayList<String>();
				ArrayList<Point> points = new ArrayList<Point>();
				
				// A line with fewer than 13 fields throws ArrayIndexOutOfBoundsException, and a
				// non-numeric coordinate throws NumberFormatException; the IOException catch stops
				// neither.
				for (int i = 4; i < 13; i++)
				{
					pieceNames.add(data[i]);
				}
				
				// remaining fields are x;y pairs
				int current_x = 0, count = 0;
				for (int i = 13; i < data.length; i++)
				{
					// With an odd number of trailing fields, the last x never becomes a Point:
					// 5;6;7;8;9 gives (5,6) and (7,8).
					if (count % 2 == 0) {
						current_x = Integer.parseInt(data[i]);
					} else if (count % 2 == 1) {
						points.add(new Point(current_x, Integer.parseInt(data[i])));
					}
					count++;
				}
				
				puzzles.add(new PuzzleItem(data[0], data[1], data[2],data[3],pieceNames,points));
			}
		
		} catch (IOException e) {
		} finally {
			try {
				raw.close();	
			} catch (IOException e) {}
		}		
		return puzzles;
	}
}
