// Stand-in for Votifier's com.vexsoftware.votifier.model.Vote: a vote that a vote site reports.
package com.vexsoftware.votifier.model;

public class Vote {

	/**
	 * Votifier's Vote also lets the address and time stamp be read back.
	 */
	private String username, serviceName, address, timeStamp;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
}
