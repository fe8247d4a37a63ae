/*
 * Groups a list of ColumnList entries with a single LoveSongCompetitionInfo. Both stay null until
 * their setters run, and the getters hand back the stored references, so changes to the returned
 * list show up in this object.
 */
package com.evteto.bean.video.detalis;

import java.util.List;

public class Detalis {
	private List<ColumnList> columnList;
	private LoveSongCompetitionInfo loveSongCompetitionInfo;
	public List<ColumnList> getColumnList() {
		return columnList;
	}
	public void setColumnList(List<ColumnList> columnList) {
		this.columnList = columnList;
	}
	public LoveSongCompetitionInfo getLoveSongCompetitionInfo() {
		return loveSongCompetitionInfo;
	}
	public void setLoveSongCompetitionInfo(LoveSongCompetitionInfo loveSongCompetitionInfo) {
		this.loveSongCompetitionInfo = loveSongCompetitionInfo;
	}
	@Override
	public String toString() {
		// The list's own toString renders each ColumnList through its toString, so the output
		// nests every entry's fields.
		return "Detalis [columnList=" + columnList + ", loveSongCompetitionInfo=" + loveSongCompetitionInfo + "]";
	}
	
}
