/*
 * Groups a user's competition entries with that user's info in one parsed response; toString
 * relies on the toString of CompetitionList and UserInfo for its output.
 */
package com.evteto.bean.video.user;

import java.util.List;

/**
 * 网络大赛个人中心：用户的参赛视频列表和用户信息
 */
public class VdeioUser {
	private List<CompetitionList> competitionList;
	private UserInfo userInfo;
	
	
	public List<CompetitionList> getCompetitionList() {
		return competitionList;
	}
	public void setCompetitionList(List<CompetitionList> competitionList) {
		this.competitionList = competitionList;
	}
	public UserInfo getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	@Override
	public String toString() {
		return "VdeioUser [competitionList=" + competitionList + ", userInfo=" + userInfo + "]";
	}
	
}
