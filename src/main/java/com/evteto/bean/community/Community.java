/*
 * Wraps one list of LanmulistBean entries behind a getter and setter; toString prints the list
 * through each entry's own toString.
 */
package com.evteto.bean.community;

import java.util.List;

public class Community {
	private List<LanmulistBean> lanmulistBean;

	public List<LanmulistBean> getLanmulistBean() {
		return lanmulistBean;
	}

	public void setLanmulistBean(List<LanmulistBean> lanmulistBean) {
		this.lanmulistBean = lanmulistBean;
	}

	@Override
	public String toString() {
		return "Community [lanmulistBean=" + lanmulistBean + "]";
	}
	
}
