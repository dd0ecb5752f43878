/*
 * Holds one poll option: its id, description, vote count and percentage, all as strings exactly as
 * set. Percentage is not derived from Votes here, so a caller that changes one must update the
 * other itself.
 */
package com.calrovex.bytesofindia.pojo;

import java.io.Serializable;

public class PollDataOptions implements Serializable {


	private static final long serialVersionUID = 1L;
	String OptionId;
	String OptionDescription;
	String Votes;
	String Percentage;

	public String getOptionId() {
		return OptionId;
	}

	public void setOptionId(String optionId) {
		OptionId = optionId;
	}

	public String getOptionDescription() {
		return OptionDescription;
	}

	public void setOptionDescription(String optionDescription) {
		OptionDescription = optionDescription;
	}

	public String getVotes() {
		return Votes;
	}

	public void setVotes(String votes) {
		Votes = votes;
	}

	public String getPercentage() {
		return Percentage;
	}

	public void setPercentage(String percentage) {
		Percentage = percentage;
	}


}
