/*
 * Groups a list of CompetitionBanner, a list of CompetitionList and one headImage string. Each
 * starts null, and the getters return the stored references, so edits to a returned list change
 * this object.
 */
package com.evteto.bean.video.homelist;

import java.util.List;

public class Video {
	private List<CompetitionBanner> competitionBanner;
	private List<CompetitionList> competitionList;
	/**
	 * This name is camel-case, unlike headimage in CompetitionList and ColumnList, so the bean
	 * property names differ: headImage versus headimage.
	 */
	private String headImage;
	public List<CompetitionBanner> getCompetitionBanner() {
		return competitionBanner;
	}
	public void setCompetitionBanner(List<CompetitionBanner> competitionBanner) {
		this.competitionBanner = competitionBanner;
	}
	public List<CompetitionList> getCompetitionList() {
		return competitionList;
	}
	public void setCompetitionList(List<CompetitionList> competitionList) {
		this.competitionList = competitionList;
	}
	public String getHeadImage() {
		return headImage;
	}
	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}
	@Override
	public String toString() {
		// Each list's toString calls its elements' toString, so banner and entry fields appear
		// nested.
		return "Video [competitionBanner=" + competitionBanner + ", competitionList=" + competitionList + ", headImage="
				+ headImage + "]";
	}
	
}
