package com.calbevan.PuzzleAnak_Hewan;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class AlternateDataLoader {

	Context context;
	
	public AlternateDataLoader(Context context) {
		this.context = context;
	}
	
	/**
	 * Reads datatwo with the same layout: fields 0 to 3 go to PuzzleItem, fields 4 to 12 are nine
	 * piece names, and x;y pairs follow. A line with fewer than 13 fields or a bad number throws
	 * out of this method.
	 */
	public ArrayList loadPuzzles(){
		ArrayList puzzles = new ArrayList();
		InputStream raw = context.getResources().openRawResource(R.raw.datatwo);
		BufferedReader reader = new BufferedReader(new InputStreamReader(raw));
		String inputLine;
		try {
			while ((inputLine = reader.readLine()) != null) {
				String data[] = inputLine.split(";");
				ArrayList<String> pieceNames = new ArrayList<String>();
				ArrayList<Point> points = new ArrayList<Point>();
				
				for (int i = 4; i < 13; i++)
				{
					pieceNames.add(data[i]);
				}
				
				// remaining fields are x;y pairs
				int current_x = 0, count = 0;
				// For example, trailing fields "10;20;30" give only (10,20), because the unpaired
				// 30 is ignored.
				for (int i = 13; i < data.length; i++)
				{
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
