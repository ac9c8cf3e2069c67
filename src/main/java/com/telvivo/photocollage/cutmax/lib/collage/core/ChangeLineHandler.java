/*
 * Holds lines to insert into or remove from a LinePathImageLayout's line list, plus modes for the
 * change, its undo and its redo.
 */
package com.telvivo.photocollage.cutmax.lib.collage.core;

import java.util.List;

public class ChangeLineHandler {
	public enum ChangeMode{
		ADD,DEL
	}
	public LinePathImageLayout imageLayout;
	public LayoutLine line;
	public List<LayoutLine> lines;
	public boolean limitFromY;
	public float offset,limit;
	public void addLines(){
		if(lines!=null){
			List<LayoutLine> lineList=imageLayout.getLineList();
			// Skipped when the first line is already listed. Each line goes right after its
			// previousLine, or at index 0 if that line is absent.
			if(lineList.indexOf(lines.get(0))==-1){
				for (LayoutLine layoutLine : lines) {
					lineList.add(lineList.indexOf(layoutLine.previousLine)+1, layoutLine);
				}
			}
		}
	}
	public void removeLines(){
		if(lines!=null){
			List<LayoutLine> lineList=imageLayout.getLineList();
			for (LayoutLine layoutLine : lines) {
				if(lineList.indexOf(layoutLine)!=-1){
					lineList.remove(layoutLine);
				}
			}
		}
	}
	public ChangeMode mode,undoMode,redoMode;
}
